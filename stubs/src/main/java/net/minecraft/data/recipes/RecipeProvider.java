// Stand-in for Minecraft's RecipeProvider: writes each recipe the provider builds as JSON
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class RecipeProvider implements DataProvider {
    private final PackOutput output;

    public RecipeProvider(PackOutput output) {
        this.output = output;
    }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer);

    @Override
    public void run() throws IOException {
        Map<ResourceLocation, JsonObject> recipes = new LinkedHashMap<>();
        // The game's provider also saves each recipe's advancement JSON; only the recipe is
        // written here.
        m_245200_(recipe -> {
            if (recipes.put(recipe.m_6445_(), recipe.m_125966_()) != null) throw new IllegalStateException("Duplicate recipe " + recipe.m_6445_());
        });
        for (Map.Entry<ResourceLocation, JsonObject> recipe : recipes.entrySet()) {
            DataProvider.saveStable(recipe.getValue(), output.json("data", recipe.getKey(), "recipes"));
        }
    }

    protected static String m_176632_(ItemLike item) {
        return ForgeRegistries.ITEMS.getKey(item.m_5456_()).m_135815_();
    }

    protected static String m_176602_(ItemLike item) {
        return "has_" + m_176632_(item);
    }

    /**
     * Item ignored; the game builds an inventory-changed criterion matching it.
     */
    protected static CriterionTriggerInstance m_125977_(ItemLike item) {
        return () -> new ResourceLocation("inventory_changed");
    }
}
