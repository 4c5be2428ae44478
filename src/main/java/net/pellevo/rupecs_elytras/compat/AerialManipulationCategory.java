/*
 * Defines the JEI recipe category that displays aerial manipulator recipes, with a cropped region
 * of the GUI texture as background and the aerial manipulator block as icon. setRecipe lays out up
 * to five NBT-conditioned inputs at fixed coordinates, an optional special input in its own slot,
 * and the output. For each input, createDisplayStacks builds the shown stacks and writes example
 * tag values that meet the ingredient's conditions. The static AERIAL_MANIPULATION_TYPE is the key
 * the plugin uses to register recipes, the catalyst and the click area against this category.
 */
package net.pellevo.rupecs_elytras.compat;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.recipe.AerialManipulatorRecipe;
import net.pellevo.rupecs_elytras.recipe.IngredientWithNbt;
import net.pellevo.rupecs_elytras.recipe.NbtCondition;

import org.jetbrains.annotations.Nullable;

public class AerialManipulationCategory implements IRecipeCategory<AerialManipulatorRecipe> {

    /**
     * UID is both the category id and the id inside AERIAL_MANIPULATION_TYPE, so changing it
     * changes the key every registration in the plugin refers to.
     */
    public static final ResourceLocation UID = new ResourceLocation("rupecs_elytras", "aerial_manipulation");
    public static final ResourceLocation TEXTURE = new ResourceLocation("rupecs_elytras", "textures/gui/aerial_manipulator_gui.png");
    public static final RecipeType<AerialManipulatorRecipe> AERIAL_MANIPULATION_TYPE = new RecipeType<>(UID, AerialManipulatorRecipe.class);

    // Position item inputs (x, y) do JEI
    private static final List<int[]> INPUT_POSITIONS = List.of(
            new int[]{31, 26},
            new int[]{51, 41},
            new int[]{75, 47},
            new int[]{99, 41},
            new int[]{119, 26}
    );

    private final IDrawable background;
    private final IDrawable icon;

    public AerialManipulationCategory(IGuiHelper helper) {
        // Crops a 166x75 area starting at (5, 5) of the texture; the slot coordinates in setRecipe
        // are placed on this cropped area, so changing the offset shifts the artwork under every
        // slot.
        this.background = helper.createDrawable(TEXTURE, 5, 5, 166, 75);
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.AERIAL_MANIPULATOR.get()));
    }

    @Override
    public RecipeType<AerialManipulatorRecipe> getRecipeType() {
        return AERIAL_MANIPULATION_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("block.rupecs_elytras.aerial_manipulator");
    }

    @Nullable
    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Nullable
    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, AerialManipulatorRecipe recipe, IFocusGroup focusGroup) {
        // Ingredienti con condizioni NBT, al massimo uno per ogni posizione disponibile
        List<IngredientWithNbt> ingredientsWithNbt = recipe.getIngredientsWithNbt();

        // Stops at whichever list is shorter: a recipe with seven ingredients shows only indices 0
        // to 4, and one with two leaves the last three positions without slots.
        for (int i = 0; i < ingredientsWithNbt.size() && i < INPUT_POSITIONS.size(); i++) {
            int[] pos = INPUT_POSITIONS.get(i);
            IngredientWithNbt ingredient = ingredientsWithNbt.get(i);


            // Crea le ItemStack appropriate per il display JEI
            List<ItemStack> displayStacks = createDisplayStacks(ingredient);
            // The slot receives every candidate stack of the ingredient, so a tag-based ingredient
            // shows several alternatives in one slot.
            builder.addSlot(RecipeIngredientRole.INPUT, pos[0], pos[1])
                    .addItemStacks(displayStacks);
        }

        Ingredient specialIngredient = recipe.getSpecialIngredientMatcher();
        // The special ingredient is optional; when it is null, no slot is added at (145, 9).
        if (specialIngredient != null) {
            List<ItemStack> specialStacks = new ArrayList<>();
            for (ItemStack baseStack : specialIngredient.m_43908_()) {
                ItemStack specialStack = baseStack.m_41777_();
                // Each candidate is given the recipe's special count, not a count stored on the
                // ingredient.
                specialStack.m_41764_(recipe.getSpecialCount());
                specialStacks.add(specialStack);
            }
            builder.addSlot(RecipeIngredientRole.INPUT, 145, 9).addItemStacks(specialStacks);
        }

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, 75, 17)
                .addItemStack(recipe.m_8043_(RegistryAccess.f_243945_));
    }

    /**
     * Crea ItemStack per il display JEI che rappresentano le condizioni nbt
     */
    private List<ItemStack> createDisplayStacks(IngredientWithNbt ingredient) {
        // One display stack is produced per base stack of the ingredient, so an ingredient with no
        // stacks yields an empty list and an empty slot.
        List<ItemStack> displayStacks = new ArrayList<>();
        List<NbtCondition> conditions = ingredient.getNbtConditions();


        for (ItemStack baseStack : ingredient.getIngredient().m_43908_()) {
            // Crea una copia della stack base
            ItemStack displayStack = baseStack.m_41777_();
            displayStack.m_41764_(ingredient.getCount());

            // Null conditions leave each stack with only its count applied; condition types
            // without a case below also leave the stack unchanged.
            if (conditions != null) {
                // Applica le condizioni NBT alla stack
                for (NbtCondition condition : conditions) {
                    // Mostriamo il valore "ideale" che soddisfa la condizione
                    switch (condition.getType()) {
                        // An equality condition writes exactly the required value under the
                        // condition's key.
                        case INT_EQUAL:
                            displayStack.m_41784_().m_128405_(condition.getKey(), condition.getIntValue());
                            break;
                        case INT_LOWER:
                            // Se deve essere < 2, mostriamo 1
                            displayStack.m_41784_().m_128405_(condition.getKey(), condition.getIntValue() - 1);
                            break;
                        case INT_HIGHER:
                            // Se deve essere > 2, mostriamo 3
                            displayStack.m_41784_().m_128405_(condition.getKey(), condition.getIntValue() + 1);
                            break;
                        // A required tag gets true written under its own key; when the key must be
                        // absent, the required key is left unset and only the "jei_missing_tag"
                        // marker is written.
                        case TAG_EXISTS:
                            if (condition.isExists())
                                displayStack.m_41784_().m_128379_(condition.getKey(), true);
                            else
                                displayStack.m_41784_().m_128379_("jei_missing_tag", true);
                            break;
                    }
                }
            }

            // Every stack is added, whether or not any condition changed it.
            displayStacks.add(displayStack);
        }

        return displayStacks;
    }
}
