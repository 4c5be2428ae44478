// Stand-in for Minecraft's RecipeBuilder
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game's, it declares no unlockedBy or group.
 */
public interface RecipeBuilder {
    Item getResult();

    void save(Consumer<FinishedRecipe> writer, ResourceLocation id);

    default void m_176498_(Consumer<FinishedRecipe> writer) {
        save(writer, ForgeRegistries.ITEMS.getKey(getResult()));
    }

    default void m_176500_(Consumer<FinishedRecipe> writer, String id) {
        ResourceLocation location = new ResourceLocation(id);
        if (location.equals(ForgeRegistries.ITEMS.getKey(getResult()))) {
            throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        }
        save(writer, location);
    }

    /** A recipe whose type has no serializer registered in the stand-in, so it names its type itself. */
    abstract class UnregisteredTypeResult implements FinishedRecipe {
        private final String type;
        private final ResourceLocation id;

        protected UnregisteredTypeResult(String type, ResourceLocation id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public JsonObject m_125966_() {
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            m_7917_(json);
            return json;
        }

        @Override
        public ResourceLocation m_6445_() {
            return id;
        }

        @Override
        public RecipeSerializer<?> m_6637_() {
            throw new UnsupportedOperationException(type + " has no serializer in the stand-in");
        }
    }
}
