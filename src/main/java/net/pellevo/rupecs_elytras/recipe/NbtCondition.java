/*
 * Holds one test on an item's NBT compound and can write that test out as JSON. The test either
 * compares an integer stored under a key with a fixed value or checks whether the key is present.
 * Each of the three constructors accepts only the condition types it can fill and throws
 * IllegalArgumentException for any other type, so the fields a type does not use keep fixed
 * defaults of 0 or false. matches checks a compound against the stored test, and toJson writes the
 * key, a lowercase type name and only the fields that type uses.
 */
package net.pellevo.rupecs_elytras.recipe;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

// NBT Condition e relative classi helper
public class NbtCondition {
    private final String key;
    private final int intValue;
    /**
     * For TAG_EXISTS, whether the key must be present (true) or absent (false); the other
     * constructors set it to false.
     */
    private final boolean exists;
    /**
     * Stored and written to JSON for INT_EQUAL only; matches never reads it, so it does not change
     * the result.
     */
    private final boolean exact;
    private final ConditionType type;

    // Costruttore per condizioni su interi
    public NbtCondition(String key, int intValue, boolean exact, ConditionType type) {
        if (type != ConditionType.INT_EQUAL) {
            throw new IllegalArgumentException("Use another constructor for " + type);
        }
        this.key = key;
        this.intValue = intValue;
        this.exists = false;
        this.exact = exact;
        this.type = type;
    }

    // Costruttore per comparazione numerico lower/higher
    public NbtCondition(String key, int intValue, ConditionType type) {
        if (type != ConditionType.INT_LOWER && type != ConditionType.INT_HIGHER) {
            throw new IllegalArgumentException("Use another constructor for " + type);
        }
        this.key = key;
        this.intValue = intValue;
        this.exists = false;
        this.exact = false;
        this.type = type;
    }

    // Costruttore per condizioni sull'esistenza dei tag
    public NbtCondition(String key, boolean exists, ConditionType type) {
        if (type != ConditionType.TAG_EXISTS) {
            throw new IllegalArgumentException("Use another constructor for " + type);
        }
        this.key = key;
        this.intValue = 0;
        this.exists = exists;
        this.exact = false;
        this.type = type;
    }

    // Metodi per testare condizioni
    public boolean matches(@Nullable CompoundTag nbt) {
        // A missing compound fails every type, including TAG_EXISTS with exists false, which would
        // otherwise pass for an absent key.
        if (nbt == null) return false;

        return switch (type) {
            // Each integer case first checks the key with tag type 3, NBT's int type, so a missing
            // key or a key of another type fails instead of being compared; with intValue 5, a
            // stored int 5 matches and a missing key does not.
            case INT_EQUAL -> nbt.m_128425_(key, 3) && nbt.m_128451_(key) == intValue;
            // Both comparisons are strict: with intValue 10, a stored 10 fails both INT_LOWER and
            // INT_HIGHER.
            case INT_LOWER -> nbt.m_128425_(key, 3) && nbt.m_128451_(key) < intValue;
            case INT_HIGHER -> nbt.m_128425_(key, 3) && nbt.m_128451_(key) > intValue;
            // Passes when the key's presence equals exists, so exists false matches only a
            // compound that lacks the key.
            case TAG_EXISTS -> nbt.m_128441_(key) == exists;
        };
    }

    // Getter
    public String getKey() { return key; }
    public ConditionType getType() { return type; }
    public int getIntValue() { return intValue; }
    public boolean isExists() { return exists; }
    public boolean isExact() { return exact; }

    /**
     * Fields a type does not use are left out; for example, INT_LOWER with key "a" and value 3
     * gives {"key":"a","type":"int_lower","value":3}.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("key", this.key);
        switch (this.type) {
            case INT_EQUAL -> {
                json.addProperty("type", "int_equal");
                json.addProperty("value", this.intValue);
                json.addProperty("exact", this.exact);
            }
            case INT_LOWER -> {
                json.addProperty("type", "int_lower");
                json.addProperty("value", this.intValue);
            }
            case INT_HIGHER -> {
                json.addProperty("type", "int_higher");
                json.addProperty("value", this.intValue);
            }
            case TAG_EXISTS -> {
                json.addProperty("type", "tag_exists");
                json.addProperty("exists", this.exists);
            }
        }
        return json;
    }

}
