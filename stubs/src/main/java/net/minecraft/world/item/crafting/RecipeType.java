// Stand-in for Minecraft's RecipeType: what the recipe manager groups recipes by
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
