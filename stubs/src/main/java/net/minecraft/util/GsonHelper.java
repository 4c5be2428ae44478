// Stand-in for Minecraft's GsonHelper: typed reads from JSON objects
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    private static JsonElement get(JsonObject json, String key, String type) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        return json.get(key);
    }

    private static JsonSyntaxException wrongType(String key, String type, JsonElement element) {
        return new JsonSyntaxException("Expected " + key + " to be a " + type + ", was " + element);
    }

    public static JsonObject m_13918_(JsonElement element, String name) {
        if (!element.isJsonObject()) throw wrongType(name, "JsonObject", element);
        return element.getAsJsonObject();
    }

    public static JsonObject m_13930_(JsonObject json, String key) {
        return m_13918_(get(json, key, "JsonObject"), key);
    }

    public static JsonArray m_13933_(JsonObject json, String key) {
        JsonElement element = get(json, key, "JsonArray");
        if (!element.isJsonArray()) throw wrongType(key, "JsonArray", element);
        return element.getAsJsonArray();
    }

    public static String m_13906_(JsonObject json, String key) {
        JsonElement element = get(json, key, "string");
        if (!element.isJsonPrimitive()) throw wrongType(key, "string", element);
        return element.getAsString();
    }

    public static int m_13927_(JsonObject json, String key) {
        JsonElement element = get(json, key, "Int");
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) throw wrongType(key, "Int", element);
        return element.getAsInt();
    }

    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? m_13927_(json, key) : fallback;
    }

    public static boolean m_13912_(JsonObject json, String key) {
        JsonElement element = get(json, key, "Boolean");
        // Only JSON booleans pass; the game accepts any primitive, so the string "true" reads as
        // true there.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isBoolean()) throw wrongType(key, "Boolean", element);
        return element.getAsBoolean();
    }

    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        return json.has(key) ? m_13912_(json, key) : fallback;
    }
}
