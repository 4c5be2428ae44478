// Stand-in for Minecraft's ShapedRecipeBuilder: checks the pattern and writes a crafting_shaped recipe
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.m_5456_();
        this.count = count;
    }

    public static ShapedRecipeBuilder m_246608_(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    /**
     * No width check; the game throws IllegalArgumentException when rows differ in length.
     */
    public ShapedRecipeBuilder m_126130_(String row) {
        rows.add(row);
        return this;
    }

    /**
     * Overwrites a repeated symbol and accepts ' '; the game throws IllegalArgumentException for
     * both.
     */
    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        key.put(symbol, Ingredient.m_43929_(item));
        return this;
    }

    /**
     * Stored only to pass the check in save; the game also writes an advancement from it, which
     * this stub does not.
     */
    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        criteria.put(name, criterion);
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(Consumer<FinishedRecipe> writer, ResourceLocation id) {
        // Unlike the game, an empty pattern is not rejected here.
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) {
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + symbol + "'");
                unused.remove(symbol);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        writer.accept(new UnregisteredTypeResult("minecraft:crafting_shaped", id) {
            @Override
            public void m_7917_(JsonObject json) {
                json.addProperty("category", category.name().toLowerCase());
                JsonArray pattern = new JsonArray();
                rows.forEach(pattern::add);
                json.add("pattern", pattern);
                JsonObject keys = new JsonObject();
                key.forEach((symbol, ingredient) -> keys.add(String.valueOf(symbol), ingredient.m_43942_()));
                json.add("key", keys);
                JsonObject output = new JsonObject();
                output.addProperty("item", ForgeRegistries.ITEMS.getKey(result).toString());
                if (count > 1) output.addProperty("count", count);
                json.add("result", output);
            }
        });
    }
}
