// Stand-in for rupecs_emblems' RealityManipulationRecipeBuilder: writes a reality_manipulation recipe as JSON
package net.hubert.rupecs_emblems.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class RealityManipulationRecipeBuilder {
    private final Item result;
    private final int count;
    private final List<Ingredient> ingredients = new ArrayList<>();
    private float successChance = 1;

    private RealityManipulationRecipeBuilder(Item result, int count) {
        this.result = result;
        this.count = count;
    }

    public static RealityManipulationRecipeBuilder realityManipulation(Item result, int count) {
        return new RealityManipulationRecipeBuilder(result, count);
    }

    public RealityManipulationRecipeBuilder requires(Item item) {
        ingredients.add(Ingredient.m_43929_(item));
        return this;
    }

    public RealityManipulationRecipeBuilder withSuccessChance(float chance) {
        this.successChance = chance;
        return this;
    }

    public void save(Consumer<FinishedRecipe> writer, String id) {
        writer.accept(new RecipeBuilder.UnregisteredTypeResult("rupecs_emblems:reality_manipulation", new ResourceLocation(id)) {
            @Override
            public void m_7917_(JsonObject json) {
                JsonArray inputs = new JsonArray();
                ingredients.forEach(ingredient -> inputs.add(ingredient.m_43942_()));
                json.add("ingredients", inputs);
                JsonObject output = new JsonObject();
                output.addProperty("item", ForgeRegistries.ITEMS.getKey(result).toString());
                output.addProperty("count", count);
                json.add("output", output);
                json.addProperty("success_chance", successChance);
            }
        });
    }
}
