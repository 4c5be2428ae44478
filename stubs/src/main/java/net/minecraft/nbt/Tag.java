// Stand-in for Minecraft's Tag: an NBT value, written in the NBT binary format
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    static byte idOf(Object value) {
        if (value instanceof Tag tag) return tag.getId();
        return value instanceof Byte ? (byte) 1 : value instanceof Integer ? (byte) 3 : value instanceof Float ? (byte) 5
                : value instanceof String ? (byte) 8 : (byte) 11;
    }

    static void writeValue(Object value, DataOutput out) throws IOException {
        if (value instanceof Tag tag) tag.write(out);
        else if (value instanceof Byte b) out.writeByte(b);
        else if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof Float f) out.writeFloat(f);
        else if (value instanceof String s) out.writeUTF(s);
        else {
            int[] ints = (int[]) value;
            out.writeInt(ints.length);
            for (int i : ints) out.writeInt(i);
        }
    }

    /**
     * Reads only ids 1, 3, 5, 8, 9, 10 and 11; ids the game also reads, such as short, long,
     * double and byte or long arrays, throw here.
     */
    static Object readValue(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 5: return in.readFloat();
            case 8: return in.readUTF();
            case 9: return ListTag.read(in);
            case 10: return CompoundTag.read(in);
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return ints;
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
