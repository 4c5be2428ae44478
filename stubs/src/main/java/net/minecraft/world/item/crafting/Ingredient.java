// Stand-in for Minecraft's Ingredient: items and item tags, read and written as JSON and over the network
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    /** Each value is an Item or a TagKey of items. */
    private final List<Object> values;

    private Ingredient(List<Object> values) {
        this.values = values;
    }

    /**
     * Air and other empty items are kept; the game's of filters empty stacks out, so an ingredient
     * of only air is empty there.
     */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(item -> (Object) item.m_5456_()).toList());
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(tag));
    }

    @SuppressWarnings("unchecked")
    public ItemStack[] m_43908_() {
        // Tags are resolved anew on each call; the game builds this array once and caches it.
        return values.stream()
                .flatMap(value -> value instanceof TagKey<?> tag ? ForgeRegistries.ITEMS.getTag((TagKey<Item>) tag).stream() : Stream.of((Item) value))
                .map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.m_41619_();
        for (ItemStack item : m_43908_()) {
            if (item.m_150930_(stack.m_41720_())) return true;
        }
        return false;
    }

    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject()) return new Ingredient(List.of(valueFromJson(json.getAsJsonObject())));
        if (!json.isJsonArray()) throw new JsonSyntaxException("Expected item to be object or array of objects");
        JsonArray array = json.getAsJsonArray();
        if (array.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        List<Object> values = new ArrayList<>();
        for (JsonElement element : array) values.add(valueFromJson(GsonHelper.m_13918_(element, "item")));
        return new Ingredient(values);
    }

    private static Object valueFromJson(JsonObject json) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) return ShapedRecipe.itemFromJson(json);
        if (json.has("tag")) return ItemTags.create(new ResourceLocation(GsonHelper.m_13906_(json, "tag")));
        throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    public JsonElement m_43942_() {
        if (values.size() == 1) return valueToJson(values.get(0));
        JsonArray array = new JsonArray();
        values.forEach(value -> array.add(valueToJson(value)));
        return array;
    }

    private static JsonObject valueToJson(Object value) {
        JsonObject json = new JsonObject();
        if (value instanceof TagKey<?> tag) json.addProperty("tag", tag.location().toString());
        else json.addProperty("item", ForgeRegistries.ITEMS.getKey((Item) value).toString());
        return json;
    }

    /** As in the game, tags are resolved to their items before they are sent. */
    public void m_43923_(FriendlyByteBuf buf) {
        ItemStack[] items = m_43908_();
        // An int count prefix; the game's writeCollection writes the size as a VarInt.
        buf.writeInt(items.length);
        for (ItemStack item : items) buf.m_130055_(item);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        List<Object> values = new ArrayList<>();
        // Keeps only each stack's item; the game keeps the received stacks whole.
        for (int i = buf.readInt(); i > 0; i--) values.add(buf.m_130267_().m_41720_());
        return new Ingredient(values);
    }
}
