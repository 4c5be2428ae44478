/*
 * Recipe ingredient with a required count and optional NBT conditions, written out as recipe JSON
 * by toJson. AerialManipulationRecipeBuilder merges the ingredient's own fields into the same
 * object, and each NbtCondition writes itself into an array.
 */
package net.pellevo.rupecs_elytras.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.crafting.Ingredient;
import net.pellevo.rupecs_elytras.datagen.AerialManipulationRecipeBuilder;

// Classe per l'ingrediente base con NBT
public class IngredientWithNbt {
    public final Ingredient ingredient;
    /**
     * Nothing checks count; zero or negative values are stored and written out unchanged.
     */
    public final int count;
    @Nullable
    public final List<NbtCondition> nbtConditions;

    public IngredientWithNbt(Ingredient ingredient, int count, @Nullable List<NbtCondition> nbtConditions) {
        this.ingredient = ingredient;
        this.count = count;
        // The caller's list is stored itself, not copied, so later changes to that list show up in
        // toJson.
        this.nbtConditions = nbtConditions;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public List<NbtCondition> getNbtConditions() {
        return nbtConditions;
    }

    /**
     * Example: an ingredient {"item":"minecraft:stick"} with count 2 becomes
     * {"count":2,"item":"minecraft:stick"}. "nbt_conditions" is appended only when present.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // count is added before the merge, so it comes first in the object, ahead of the
        // ingredient's keys, as in the example above.
        json.addProperty("count", this.count);
        AerialManipulationRecipeBuilder.mergeIngredientJson(this.ingredient, json);

        // Null conditions and an empty list both leave out the "nbt_conditions" key.
        if (this.nbtConditions != null && !this.nbtConditions.isEmpty()) {
            var conditionsArray = new JsonArray();
            for (NbtCondition condition : this.nbtConditions) {
                // Conditions keep their list order in the array.
                conditionsArray.add(condition.toJson());
            }
            json.add("nbt_conditions", conditionsArray);
        }
        return json;
    }
}
