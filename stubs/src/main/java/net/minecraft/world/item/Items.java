// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their vanilla ids
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    /**
     * Mud, black wool, smooth stone, glowstone, coal block and crying obsidian are plain Items
     * here, not BlockItems as in the game, so BY_BLOCK lacks them and their description ids start
     * with item, not block.
     */
    public static final Item f_220216_ = register("mud", new Item(new Item.Properties()));
    public static final Item f_41938_ = register("black_wool", new Item(new Item.Properties()));
    public static final Item f_41994_ = register("smooth_stone", new Item(new Item.Properties()));
    public static final Item f_42054_ = register("glowstone", new Item(new Item.Properties()));
    public static final Item f_42200_ = register("coal_block", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42402_ = register("feather", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42516_ = register("paper", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties()));
    public static final Item f_42714_ = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item f_42741_ = register("elytra", new ElytraItem(new Item.Properties()));
    public static final Item f_42754_ = register("crying_obsidian", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
