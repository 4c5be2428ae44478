/*
 * Elytra item whose flight parameters, tier and description are fixed per instance at construction
 * and exposed as public fields. It limits stacks to one, reports continued flight only for
 * players, and colors the item name by tier. Its tooltip shows the tier, description and base
 * flight time in seconds. On the client it also reads the local player's flight-time capability to
 * show a scaled personal time.
 */
package net.pellevo.rupecs_elytras.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pellevo.rupecs_elytras.item.WingTiers;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;

import org.jetbrains.annotations.Nullable;

public class ModElytraItem extends ElytraItem
{
    /**
     * Flight limit in ticks; values >= 0 are shown as seconds, -1, -2 and -3 as unlimited, and any
     * other negative value adds no flight line.
     */
    public final int maxFlightTimeTicks;
    public final int maxStartThrustTimeTicks;

    public final float thrustStrength;
    public final float endingTime;
    public final float endingThrustStrength;

    public WingTiers wingTier;
    public final String tooltip;

    public ModElytraItem(Item.Properties properties, int maxFlightTimeTicks, int maxStartThrustTimeTicks,
                         float thrustStrength, float endingTime, float endingThrustStrength, WingTiers wingTier, String tooltip)
    {
        super(properties);
        this.maxFlightTimeTicks = maxFlightTimeTicks;

        this.maxStartThrustTimeTicks = maxStartThrustTimeTicks;

        this.thrustStrength = thrustStrength;
        this.endingTime = endingTime;
        this.endingThrustStrength = endingThrustStrength;

        this.wingTier = wingTier;
        this.tooltip = tooltip;
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {return 1;}

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks)
    {
        // Returns true for any Player and false for every other living entity; the inherited
        // ElytraItem logic is not called.
        if(entity instanceof Player player)
        {
            return true;
        }
        return false;
    }

    @Override
    public Component m_7626_(ItemStack stack)
    {
        // Takes the inherited display name and applies the tier's color via m_130940_ to the
        // result of m_6881_.
        return super.m_7626_(stack).m_6881_().m_130940_(this.wingTier.getColor());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag)
    {
        tooltip.add(Component.m_237113_("Tier: " + this.wingTier.getName()).m_130940_(this.wingTier.getColor()));
        tooltip.add(Component.m_237113_(this.tooltip));

        // Worked value: 60 ticks gives 60 / 20.0 = 3.0, printed with one decimal as Base: 3.0s.
        if(maxFlightTimeTicks >= 0)
        {
            double baseSeconds = maxFlightTimeTicks / 20.0;
            tooltip.add(Component.m_237113_("Base: " + String.format("%.1f", baseSeconds) + "s")
                    .m_130940_(ChatFormatting.GRAY));

            // These checks keep the Dist.CLIENT helper from being reached unless level is non-null
            // and m_5776_ returns true.
            if(level != null && level.m_5776_()) addClientActualFlightTime(tooltip, maxFlightTimeTicks, level);
        }
        else if(maxFlightTimeTicks == -1 || maxFlightTimeTicks == -2 || maxFlightTimeTicks == -3) tooltip.add(Component.m_237113_("Flight time: Unlimited").m_130940_(ChatFormatting.GREEN));

        // Inherited tooltip lines are appended after this item's own lines.
        super.m_7373_(stack, level, tooltip, flag);
    }

    @OnlyIn(Dist.CLIENT)
    private void addClientActualFlightTime(List<Component> tooltip, float maxFlightTimeTicks, Level level)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        // When f_91074_ is null nothing is added; ifPresent then skips players lacking the
        // capability, and a null entry or a false canDisplay also adds nothing.
        if (minecraft.f_91074_ != null)
        {
            minecraft.f_91074_.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
                PlayerFlightTimeEntry entry = data.getPlayerFlightTimeEntry();

                if(entry != null && data.canDisplay())
                {
                    float multiplier = entry.getMaxFlightTimeMultiplier();
                    double actualSeconds = maxFlightTimeTicks / 20.0 * multiplier;
                    tooltip.add(Component.m_237113_("Your flight: " + String.format("%.1f", actualSeconds) + "s").m_130940_(ChatFormatting.GREEN));

                    // Example: 240 ticks with multiplier 2 shows Your flight: 24.0s and
                    // Multiplier: 2.0x; a multiplier of exactly 1 leaves out this second line.
                    if(multiplier != 1) tooltip.add(Component.m_237113_("Multiplier: " + String.format("%.1f", multiplier) + "x").m_130940_(ChatFormatting.BLUE));
                }});
        }
    }
}
