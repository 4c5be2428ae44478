/*
 * Fixed seven-step tier scale for elytras, each pairing a one-letter label with the text color
 * ModElytraItem uses for the item name and the tier tooltip line.
 */
package net.pellevo.rupecs_elytras.item;

import net.minecraft.ChatFormatting;

public enum WingTiers
{
    F("F", ChatFormatting.GREEN),
    E("E", ChatFormatting.BLUE),
    D("D", ChatFormatting.LIGHT_PURPLE),
    C("C", ChatFormatting.RED),
    B("B", ChatFormatting.YELLOW),
    A("A", ChatFormatting.AQUA),
    S("S", ChatFormatting.DARK_RED);

    private final String name;
    private final ChatFormatting chatFormatting;

    WingTiers(String name, ChatFormatting displayColor)
    {
        this.name = name;
        this.chatFormatting = displayColor;
    }

    /**
     * Returns the stored label, which for every constant equals its constant name.
     */
    public String getName()
    {
        return name;
    }

    public ChatFormatting getColor()
    {
        return chatFormatting;
    }
}
