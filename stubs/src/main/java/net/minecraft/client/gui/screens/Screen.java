// Stand-in for Minecraft's Screen
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;

public class Screen {
    public int f_96543_, f_96544_;

    public void init(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    /** The game darkens what lies behind the screen; the GPU is not rebuilt here. */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public void tick() {
    }
}
