// Stand-in for Minecraft's SimpleCookingRecipeBuilder: writes a cooking recipe of the given serializer's type
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    private final Ingredient ingredient;
    private final RecipeCategory category;
    private final Item result;
    private final float experience;
    private final int cookingTime;
    private final RecipeSerializer<? extends AbstractCookingRecipe> serializer;
    private String group;
    private boolean unlockable;

    private SimpleCookingRecipeBuilder(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime,
                                       RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        this.ingredient = ingredient;
        this.category = category;
        this.result = result.m_5456_();
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.serializer = serializer;
    }

    public static SimpleCookingRecipeBuilder m_247607_(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience,
                                                       int cookingTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        return new SimpleCookingRecipeBuilder(ingredient, category, result, experience, cookingTime, serializer);
    }

    public SimpleCookingRecipeBuilder m_126145_(String group) {
        this.group = group;
        return this;
    }

    /** The game turns criteria into the recipe's advancement, which the stand-in does not write. */
    public SimpleCookingRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        unlockable = true;
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(Consumer<FinishedRecipe> writer, ResourceLocation id) {
        if (!unlockable) throw new IllegalStateException("No way of obtaining recipe " + id);
        writer.accept(new FinishedRecipe() {
            @Override
            public void m_7917_(JsonObject json) {
                if (group != null) json.addProperty("group", group);
                // The game writes a cooking book category picked from the serializer and result
                // item (food, blocks or misc), not the lowercased RecipeCategory name written
                // here.
                json.addProperty("category", category.name().toLowerCase());
                json.add("ingredient", ingredient.m_43942_());
                json.addProperty("result", ForgeRegistries.ITEMS.getKey(result).toString());
                json.addProperty("experience", experience);
                json.addProperty("cookingtime", cookingTime);
            }

            @Override
            public ResourceLocation m_6445_() {
                return id;
            }

            @Override
            public RecipeSerializer<?> m_6637_() {
                return serializer;
            }
        });
    }
}
