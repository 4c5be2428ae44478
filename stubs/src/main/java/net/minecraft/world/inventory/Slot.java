// Stand-in for Minecraft's Slot
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    private final Container container;
    public final int x, y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        container.setChanged();
    }

    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public ItemStack remove(int amount) {
        // The game removes through the container's removeItem; this splits the slot's stack in
        // place.
        ItemStack taken = m_7993_().split(amount);
        m_6654_();
        return taken;
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }
}
