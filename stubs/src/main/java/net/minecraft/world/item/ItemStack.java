// Stand-in for Minecraft's ItemStack
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack of(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.getString("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.getByte("Count"));
        if (tag.m_128425_("tag", 10)) stack.tag = tag.m_128469_("tag").copy();
        return stack;
    }

    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", ForgeRegistries.ITEMS.getKey(m_41720_()).toString());
        tag.putByte("Count", (byte) count);
        // No ForgeCaps entry is written, unlike the game's save.
        if (this.tag != null) tag.m_128365_("tag", this.tag.copy());
        return tag;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_255036_(taken);
        m_41774_(taken);
        return part;
    }

    public int m_41741_() {
        return m_41720_().getMaxStackSize(this);
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        // Copies item, count and tag only; the game's copy also carries Forge capability data and
        // the pop time.
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public boolean canElytraFly(LivingEntity entity) {
        return m_41720_().canElytraFly(this, entity);
    }

    public boolean elytraFlightTick(LivingEntity entity, int flightTicks) {
        return m_41720_().elytraFlightTick(this, entity, flightTicks);
    }

    @Override
    public String toString() {
        // Appends the tag when present; the game's toString shows only count and item.
        return m_41613_() + " " + m_41720_() + (tag == null ? "" : tag);
    }
}
