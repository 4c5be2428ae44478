// Stand-in for Minecraft's CyclingSlotBackground: cycles icons in an empty slot every 30 ticks
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class CyclingSlotBackground {
    private final int slotIndex;
    private List<ResourceLocation> icons = List.of();
    private int tick;
    private int iconIndex;

    public CyclingSlotBackground(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void m_266287_(List<ResourceLocation> icons) {
        if (!this.icons.equals(icons)) {
            this.icons = List.copyOf(icons);
            this.iconIndex = 0;
        }
        if (!this.icons.isEmpty() && ++tick % 30 == 0) {
            iconIndex = (iconIndex + 1) % this.icons.size();
            tick = 0;
        }
    }

    /**
     * The game fades between the old and new icon using partialTick; this stub ignores partialTick
     * and blits only the current icon.
     */
    public void m_266270_(AbstractContainerMenu menu, GuiGraphics guiGraphics, float partialTick, int leftPos, int topPos) {
        Slot slot = menu.f_38839_.get(slotIndex);
        if (!icons.isEmpty() && !slot.m_6657_()) {
            guiGraphics.m_280218_(icons.get(iconIndex), leftPos + slot.x, topPos + slot.y, 0, 0, 16, 16);
        }
    }
}
