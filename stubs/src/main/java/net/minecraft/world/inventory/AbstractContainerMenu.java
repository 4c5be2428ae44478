// Stand-in for Minecraft's AbstractContainerMenu: slots, the player's clicks and shift-click moves
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        // The containerId is dropped; the game keeps it in a public containerId field.
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static void m_38869_(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected Slot m_38897_(Slot slot) {
        // The game also sets the slot's index and adds sync entries for it; this only appends.
        f_38839_.add(slot);
        return slot;
    }

    /** The game syncs these values to the client's menu; no job here reads them. */
    protected void m_38884_(ContainerData data) {
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).m_60734_() == block
                && player.distanceToSqr(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5) <= 64.0, true);
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** A click with nothing carried: PICKUP takes the slot's stack, QUICK_MOVE shift-clicks it. */
    public void clicked(int slotId, ClickType type, Player player) {
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) moved = m_7648_(player, slotId);
        } else if (carried.m_41619_() && slot.m_6657_()) {
            // Always takes the whole stack; the game's clicked also takes a mouse button, and a
            // right click there takes half, rounded up.
            carried = slot.remove(slot.m_7993_().m_41613_());
            slot.m_142406_(player, carried);
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                int max = Math.min(slot.getMaxStackSize(), stack.m_41741_());
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target) && target.m_41613_() < max) {
                    int added = Math.min(stack.m_41613_(), max - target.m_41613_());
                    stack.m_41774_(added);
                    target.m_41764_(target.m_41613_() + added);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize())));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
