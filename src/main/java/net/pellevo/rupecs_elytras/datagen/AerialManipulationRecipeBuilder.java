/*
 * Builds aerial manipulation recipes for data generation and writes them as JSON. Chained requires
 * calls append ingredients in order, each with a count and an optional list of NBT conditions
 * gathered by IngredientNbtBuilder. requiresSpecial sets one special ingredient, and later calls
 * replace earlier ones. The with methods fill a JsonObject of result NBT. save validates the
 * builder, then hands a Result to the consumer, which writes "ingredients", an optional
 * "specialIngredient" and "output" for the serializer.
 */
package net.pellevo.rupecs_elytras.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellevo.rupecs_elytras.recipe.ConditionType;
import net.pellevo.rupecs_elytras.recipe.IngredientWithNbt;
import net.pellevo.rupecs_elytras.recipe.ModRecipes;
import net.pellevo.rupecs_elytras.recipe.NbtCondition;

/**
 * Builder avanzato per ricette di manipolazione aerea
 * Compatibile con sistema NBT avanzato
 */
public class AerialManipulationRecipeBuilder {

    private final Item result;
    private final int resultCount;
    /**
     * Insertion order is kept and becomes the order of the "ingredients" array, which the JEI
     * category uses to assign slot positions.
     */
    private final List<IngredientWithNbt> ingredientsWithNbt = new ArrayList<>();
    /**
     * Null until requiresSpecial is called; only one special ingredient is held, and a repeated
     * call replaces it.
     */
    @Nullable
    private SpecialIngredient specialIngredient = null;
    /**
     * Left null unless a with method runs, in which case no "nbt" key is written in the output.
     */
    @Nullable
    private JsonObject resultNbt = null;

    /**
     * resultCount is not checked here; validate rejects values below 1 when save is called.
     */
    public AerialManipulationRecipeBuilder(Item result, int resultCount) {
        this.result = result;
        this.resultCount = resultCount;
    }

    public static AerialManipulationRecipeBuilder aerialManipulation(Item result, int resultCount) {
        return new AerialManipulationRecipeBuilder(result, resultCount);
    }
    public static AerialManipulationRecipeBuilder aerialManipulation(Item result) {
        return new AerialManipulationRecipeBuilder(result, 1);
    }

    /**
     * Aggiunge un ingrediente con condizioni NBT opzionali
     */
    public AerialManipulationRecipeBuilder requires(Ingredient ingredient, int count, @Nullable Consumer<IngredientNbtBuilder> nbtBuilder) {
        // Checked at call time, so a bad count fails before the recipe id is known and the message
        // carries no id.
        if (count < 1) {
            throw new IllegalArgumentException("Ingredient count must be at least 1");
        }

        List<NbtCondition> nbtConditions = null;
        // A null consumer leaves the conditions null rather than an empty list; a consumer that
        // adds nothing yields an empty list.
        if (nbtBuilder != null) {
            IngredientNbtBuilder builder = new IngredientNbtBuilder();
            // A fresh builder per ingredient keeps conditions from carrying over to the next
            // ingredient.
            nbtBuilder.accept(builder);
            nbtConditions = builder.build();
        }

        this.ingredientsWithNbt.add(new IngredientWithNbt(ingredient, count, nbtConditions));
        return this;
    }

    // Metodi comodi per compatibilità e uso semplice
    public AerialManipulationRecipeBuilder requires(Ingredient ingredient, int count) {
        // Every requires overload funnels into the three-argument form, with a default count of 1
        // and no conditions, so the count check applies to all of them.
        return this.requires(ingredient, count, null);
    }

    public AerialManipulationRecipeBuilder requires(Ingredient ingredient) {
        return this.requires(ingredient, 1, null);
    }

    public AerialManipulationRecipeBuilder requires(Ingredient ingredient, Consumer<IngredientNbtBuilder> nbtModifier) {
        return this.requires(ingredient, 1, nbtModifier);
    }

    public AerialManipulationRecipeBuilder requires(Item item, int count) {
        return this.requires(Ingredient.m_43929_(item), count, null);
    }

    public AerialManipulationRecipeBuilder requires(Item item) {
        return this.requires(Ingredient.m_43929_(item), 1, null);
    }

    public AerialManipulationRecipeBuilder requires(Item item, int count, Consumer<IngredientNbtBuilder> nbtModifier) {
        return this.requires(Ingredient.m_43929_(item), count, nbtModifier);
    }

    public AerialManipulationRecipeBuilder requires(Item item, Consumer<IngredientNbtBuilder> nbtModifier) {
        return this.requires(Ingredient.m_43929_(item), 1, nbtModifier);
    }

    public AerialManipulationRecipeBuilder requires(TagKey<Item> tag, int count) {
        return this.requires(Ingredient.m_204132_(tag), count, null);
    }

    public AerialManipulationRecipeBuilder requires(TagKey<Item> tag) {
        return this.requires(Ingredient.m_204132_(tag), 1, null);
    }
    public AerialManipulationRecipeBuilder requires(TagKey<Item> tag, int count, Consumer<IngredientNbtBuilder> nbtModifier) {
        return this.requires(Ingredient.m_204132_(tag), count, nbtModifier);
    }
    public AerialManipulationRecipeBuilder requires(TagKey<Item> tag, Consumer<IngredientNbtBuilder> nbtModifier) {
        return this.requires(Ingredient.m_204132_(tag), 1, nbtModifier);
    }


    public AerialManipulationRecipeBuilder requiresSpecial(Ingredient ingredient, int count) {
        // Same lower bound as regular ingredients; the count is later written as "count" in the
        // special ingredient JSON.
        if (count < 1) {
            throw new IllegalArgumentException("Special ingredient count must be at least 1");
        }
        this.specialIngredient = new SpecialIngredient(ingredient, count);
        return this;
    }

    public AerialManipulationRecipeBuilder requiresSpecial(Item item, int count) {
        return this.requiresSpecial(Ingredient.m_43929_(item), count);
    }
    public AerialManipulationRecipeBuilder requiresSpecial(Item item) {
        return this.requiresSpecial(Ingredient.m_43929_(item), 1);
    }
    public AerialManipulationRecipeBuilder requiresSpecial(TagKey<Item> tag, int count) {
        return this.requiresSpecial(Ingredient.m_204132_(tag), count);
    }

    /**
     * Imposta NBT personalizzato per il risultato
     */
    public AerialManipulationRecipeBuilder withNbt(JsonObject nbt) {
        // Replaces any tags added earlier by the with methods, and later with calls add properties
        // into this same object rather than a copy.
        this.resultNbt = nbt;
        return this;
    }

    /**
     * Aggiunge singolo tag NBT al risultato
     */
    public AerialManipulationRecipeBuilder withIntTag(String key, int value) {
        // The object is created lazily so recipes without tags emit no "nbt" key; adding the same
        // key twice keeps the later value, as with Gson's JsonObject.
        if (this.resultNbt == null) {
            this.resultNbt = new JsonObject();
        }
        this.resultNbt.addProperty(key, value);
        return this;
    }
    public AerialManipulationRecipeBuilder withStringTag(String key, String value) {
        if (this.resultNbt == null) {
            this.resultNbt = new JsonObject();
        }
        this.resultNbt.addProperty(key, value);
        return this;
    }
    public AerialManipulationRecipeBuilder withBoolTag(String key, boolean value) {
        if (this.resultNbt == null) {
            this.resultNbt = new JsonObject();
        }
        this.resultNbt.addProperty(key, value);
        return this;
    }


    public void save(Consumer<FinishedRecipe> finishedRecipeConsumer, String modId, String path) {
        // Builds the id from a separate namespace and path.
        this.save(finishedRecipeConsumer, new ResourceLocation(modId, path));
    }

    public void save(Consumer<FinishedRecipe> finishedRecipeConsumer, String id) {
        // The single string is parsed by ResourceLocation, so a string without a namespace gets
        // the default "minecraft" namespace.
        this.save(finishedRecipeConsumer, new ResourceLocation(id));
    }

    public void save(Consumer<FinishedRecipe> finishedRecipeConsumer, ResourceLocation id) {
        // Validation runs before the Result exists, so a bad recipe throws instead of reaching the
        // consumer.
        this.validate(id);
        // List.copyOf snapshots the ingredient list so later requires calls don't alter this
        // Result; the special ingredient and resultNbt are passed by reference.
        finishedRecipeConsumer.accept(new AerialManipulationRecipeBuilder.Result(
                id,
                this.result,
                this.resultCount,
                List.copyOf(this.ingredientsWithNbt),
                this.specialIngredient,
                this.resultNbt
        ));
    }

    private void validate(ResourceLocation id) {
        // Checks in order: the result's registry key, Items.f_41852_ as the result, the result
        // count, and then at least one ingredient. A recipe with only a special ingredient passes.
        if (ForgeRegistries.ITEMS.getKey(this.result) == null) {
            throw new IllegalStateException("Unregistered result item in recipe " + id);
        } else if (this.result == Items.f_41852_) {
            throw new IllegalStateException("Recipe " + id + " has air as its result");
        } else if (this.resultCount < 1) {
            throw new IllegalStateException("Recipe " + id + " has a result count below 1");
        } else if (this.ingredientsWithNbt.isEmpty() && this.specialIngredient == null) {
            throw new IllegalStateException("Recipe " + id + " has no ingredients");
        }
    }

    // Builder per condizioni NBT degli ingredienti
    public static class IngredientNbtBuilder {
        /**
         * Conditions are collected in call order, and that order is kept in the built list.
         */
        private final List<NbtCondition> conditions = new ArrayList<>();

        /**
         * Richiede che l'item abbia un valore int specifico nel suo NBT
         */
        public IngredientNbtBuilder hasIntValue(String key, int value, boolean shouldBe) {
            // The two-argument form passes true for shouldBe.
            this.conditions.add(new NbtCondition(key, value, shouldBe, ConditionType.INT_EQUAL));
            return this;
        }
        public IngredientNbtBuilder hasIntValue(String key, int value) {
            return this.hasIntValue(key, value, true);
        }

        /**
         * Richiede che l'item abbia un valore inferiore
         */
        public IngredientNbtBuilder hasIntLower(String key, int value) {
            // Stores a single value; the JEI category shows one less than it as the example value.
            this.conditions.add(new NbtCondition(key, value, ConditionType.INT_LOWER));
            return this;
        }

        /**
         * Richiede che l'item abbia un valore superiore
         */
        public IngredientNbtBuilder hasIntHigher(String key, int value) {
            // The JEI category shows one more than the stored value as the example value.
            this.conditions.add(new NbtCondition(key, value, ConditionType.INT_HIGHER));
            return this;
        }

        /**
         * Richede che l'item abbia un determinato tag (shouldExists)
         */
        public IngredientNbtBuilder hasTag(String key, boolean shouldExists) {
            // shouldExists false means the key must be absent; the JEI display then writes only a
            // marker tag.
            this.conditions.add(new NbtCondition(key, shouldExists, ConditionType.TAG_EXISTS));
            return this;
        }

        private List<NbtCondition> build() {
            // Returns an unmodifiable copy, so the builder's list can't change a recipe's
            // conditions afterwards.
            return List.copyOf(this.conditions);
        }
    }


    public record SpecialIngredient(Ingredient ingredient, int count) {
        /**
         * The ingredient's top-level fields are merged flat into the object and "count" is added
         * after them, so a "count" field from the ingredient JSON would be replaced; e.g. an item
         * ingredient with count 2 gives its item field plus "count": 2.
         */
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            mergeIngredientJson(this.ingredient, json);
            json.addProperty("count", this.count);
            return json;
        }
    }


    public static class Result implements FinishedRecipe {

        private final ResourceLocation id;
        private final Item result;
        private final int count;
        private final List<IngredientWithNbt> ingredientsWithNbt;
        @Nullable
        private final SpecialIngredient specialIngredient;
        @Nullable
        private final JsonObject resultNbt;

        public Result(ResourceLocation id,
                      Item result,
                      int count,
                      List<IngredientWithNbt> ingredientsWithNbt,
                      @Nullable SpecialIngredient specialIngredient,
                      @Nullable JsonObject resultNbt) {
            this.id = id;
            this.result = result;
            this.count = count;
            this.ingredientsWithNbt = ingredientsWithNbt;
            this.specialIngredient = specialIngredient;
            this.resultNbt = resultNbt;
        }

        /**
         * The "ingredients" array is always written, even when empty; "specialIngredient" appears
         * only when one was set. toJson runs here, so a multi-entry special ingredient fails at
         * this point rather than in requiresSpecial.
         */
        @Override
        public void m_7917_(JsonObject json) {
            var ingredientsArray = new JsonArray();
            for (IngredientWithNbt ing : this.ingredientsWithNbt) {
                ingredientsArray.add(ing.toJson());
            }
            json.add("ingredients", ingredientsArray);

            if (this.specialIngredient != null) {
                json.add("specialIngredient", this.specialIngredient.toJson());
            }

            var outputJson = new JsonObject();
            // When the Result comes from save, validate has already confirmed the item has a
            // registry key, so getKey returns non-null here.
            outputJson.addProperty("item", ForgeRegistries.ITEMS.getKey(this.result).toString());
            outputJson.addProperty("count", this.count);
            if (this.resultNbt != null) {
                // The NBT is embedded as a JSON object, not as a string.
                outputJson.add("nbt", this.resultNbt);
            }
            json.add("output", outputJson);
        }

        @Override
        public ResourceLocation m_6445_() {
            return this.id;
        }

        @Override
        public RecipeSerializer<?> m_6637_() {
            // The serializer returned here must read the same keys that the method above writes.
            return ModRecipes.AERIAL_MANIPULATION_SERIALIZER.get();
        }

        @Nullable
        @Override
        public JsonObject m_5860_() {
            return null;
        }

        @Nullable
        @Override
        public ResourceLocation m_6448_() {
            return null;
        }
    }

    // Inserisce i campi di un ingrediente nel JSON
    public static void mergeIngredientJson(Ingredient ingredient, JsonObject target) {
        // If the element from m_43942_ is not a JSON object, this throws; otherwise each top-level
        // entry is copied into target, replacing any entry of the same name.
        JsonElement element = ingredient.m_43942_();
        if (!element.isJsonObject()) {
            throw new IllegalStateException("Multi-entry ingredients can't be serialized here; use a single item or a tag. Got: " + element);
        }
        element.getAsJsonObject().entrySet()
                .forEach(e ->  target.add(e.getKey(), e.getValue()));
    }
}
