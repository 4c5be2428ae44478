// Stand-in for Minecraft's FriendlyByteBuf, over a netty buffer
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public void writeDouble(double value) {
        source.writeDouble(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public UUID m_130259_() {
        return new UUID(source.readLong(), source.readLong());
    }

    public void m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
    }

    public CompoundTag m_130260_() {
        try {
            return source.readByte() == 0 ? null : CompoundTag.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Omits the empty root name the game writes after the type byte.
     */
    public void m_130079_(CompoundTag tag) {
        source.writeByte(tag == null ? 0 : 10);
        try {
            if (tag != null) tag.write(new ByteBufOutputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[readInt()];
    }

    /**
     * Int ordinal; the game writes a VarInt.
     */
    public void m_130068_(Enum<?> value) {
        writeInt(value.ordinal());
    }

    public String m_130277_() {
        byte[] bytes = new byte[readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Int length, no cap; the game uses a capped VarInt length.
     */
    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(m_130277_())), readByte());
        stack.setTag(m_130260_());
        return stack;
    }

    /**
     * Item name here; the game writes a VarInt registry id.
     */
    public void m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return;
        m_130070_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        writeByte(stack.m_41613_());
        m_130079_(stack.m_41783_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    /**
     * Three ints; the game packs one long.
     */
    public void writeBlockPos(BlockPos pos) {
        writeInt(pos.x());
        writeInt(pos.y());
        writeInt(pos.z());
    }
}
