/*
 * Registers the aerial manipulation category with JEI, which finds this plugin through @JeiPlugin
 * and calls each register method. It registers the category, the aerial manipulator block as its
 * catalyst, a clickable region on AerialManipulatorScreen, and the recipes. Recipes are read from
 * the client's recipe manager at registration time, so they appear only if f_91073_ is set when
 * JEI calls registerRecipes.
 */
package net.pellevo.rupecs_elytras.compat;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.recipe.AerialManipulatorRecipe;
import net.pellevo.rupecs_elytras.screen.AerialManipulatorScreen;

@JeiPlugin
public class JEIRupecElytrasPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("rupecs_elytras", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // The category needs the GUI helper at construction to build its background and icon
        // drawables.
        registration.addRecipeCategories(new AerialManipulationCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Ties the block item to the category so JEI lists these recipes for it.
        registration.addRecipeCatalyst(new ItemStack(ModBlocks.AERIAL_MANIPULATOR.get()), AerialManipulationCategory.AERIAL_MANIPULATION_TYPE);
    }

    /**
     * The click area is the 70x8 rectangle at the screen's top-left corner (0, 0); clicking it
     * opens this recipe type.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Area cliccabile nella schermata che apre le ricette in JEI
        registration.addRecipeClickArea(
                AerialManipulatorScreen.class,
                0, 0, 70, 8,
                AerialManipulationCategory.AERIAL_MANIPULATION_TYPE
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // When f_91073_ is null, registration returns without adding anything and the category has
        // no recipes.
        if(Minecraft.m_91087_().f_91073_ == null) return;
        RecipeManager recipeManager = Minecraft.m_91087_().f_91073_.m_7465_();
        // All recipes of AerialManipulatorRecipe.Type.INSTANCE are passed to JEI unfiltered.
        List<AerialManipulatorRecipe> recipes =  recipeManager.m_44013_(AerialManipulatorRecipe.Type.INSTANCE);
        registration.addRecipes(AerialManipulationCategory.AERIAL_MANIPULATION_TYPE, recipes);
    }
}
