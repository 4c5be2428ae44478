// Stand-in for Minecraft's CompoundTag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * The game also accepts 99 for any numeric type; here 99 matches nothing.
     */
    public boolean m_128425_(String key, int type) {
        return values.containsKey(key) && Tag.idOf(values.get(key)) == type;
    }

    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public byte getByte(String key) {
        return values.get(key) instanceof Number number ? number.byteValue() : 0;
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number number ? number.floatValue() : 0;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        values.put(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID m_128342_(String key) {
        int[] ints = (int[]) values.get(key);
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeByte(Tag.idOf(entry.getValue()));
            out.writeUTF(entry.getKey());
            Tag.writeValue(entry.getValue(), out);
        }
        out.writeByte(0);
    }

    /**
     * No depth or size limit, unlike the game's reader, which throws on too deep or too large
     * input.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, Tag.readValue(id, in));
        }
        return tag;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key,
                value instanceof Tag tag ? tag.copy() : value instanceof int[] ints ? ints.clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.keySet().equals(tag.values.keySet())
                && values.keySet().stream().allMatch(key -> Objects.deepEquals(values.get(key), tag.values.get(key)));
    }

    @Override
    public int hashCode() {
        // Hashes keys only, unlike the game, so tags with equal keys and different values collide.
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Prints the map, so an int array appears as an array reference, not the game's SNBT text.
        return values.toString();
    }
}
