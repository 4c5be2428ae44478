/*
 * Draws the aerial manipulator's GUI on the client: the background texture is centered in the
 * window, then a cycling hint icon is drawn over one machine slot. Initialization rebuilds the
 * list of hint icons, each container tick hands that list to the cycler, and the background pass
 * draws the current icon, so the list must be filled before ticks can pass it on.
 */
package net.pellevo.rupecs_elytras.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AerialManipulatorScreen extends AbstractContainerScreen<AerialManipulatorMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("rupecs_elytras",
                    "textures/gui/aerial_manipulator_gui.png");

    /**
     * 41 is the menu index of the itemium slot: 36 player slots plus machine slot 5.
     */
    private final CyclingSlotBackground templateIcon = new CyclingSlotBackground(41);
    private final List<ResourceLocation> ITEMIUMS_ICONS = new ArrayList<>();

    public AerialManipulatorScreen(AerialManipulatorMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first keeps repeated initialization, such as after a window resize, from adding
        // the same icon twice.
        ITEMIUMS_ICONS.clear();
        ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "item/aeriumite_grayscale");
        System.out.println(icon);
        ITEMIUMS_ICONS.add(icon);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centers the image: a 400-wide screen and a 176-wide image give x = (400 - 176) / 2 =
        // 112.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_);

        // Drawn after the background texture so the hint icon sits on top of it, offset from the
        // GUI's top-left corner.
        this.templateIcon.m_266270_(this.f_97732_, guiGraphics, partialTick, this.f_97735_, this.f_97736_);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background dimming comes first and hover tooltips last, so the tooltips overlay the
        // slots drawn by the base render.
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Skips the update until initialization has supplied at least one icon.
        if (!this.ITEMIUMS_ICONS.isEmpty()) {
            this.templateIcon.m_266287_(ITEMIUMS_ICONS);
        }
    }
}
