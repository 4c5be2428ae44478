// Stand-in for Minecraft's AbstractCookingRecipe: only named as a type bound by the mod
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
}
