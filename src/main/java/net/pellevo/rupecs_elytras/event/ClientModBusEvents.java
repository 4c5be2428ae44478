/*
 * Registers client-only visuals on the mod bus: the glide HUD overlay, and the screen that opens
 * for the aerial manipulator menu type.
 */
package net.pellevo.rupecs_elytras.event;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.pellevo.rupecs_elytras.client.GlideHudOverlay;
import net.pellevo.rupecs_elytras.screen.AerialManipulatorScreen;
import net.pellevo.rupecs_elytras.screen.ModMenuTypes;

/**
 * Client-only subscriber on the mod bus, where GUI overlays and menu screens are registered during
 * client setup.
 */
@Mod.EventBusSubscriber(modid = "rupecs_elytras", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModBusEvents {


    @SubscribeEvent
    public static void registerGuiOverlay(RegisterGuiOverlaysEvent event) {
        // Registered above all other overlays under the id glide, so the glide HUD draws on top of
        // the vanilla HUD elements.
        event.registerAboveAll("glide", GlideHudOverlay.HUD_GLIDE);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Links the menu type to its screen constructor, so opening that menu on the client builds
        // an AerialManipulatorScreen.
        MenuScreens.register(ModMenuTypes.AERIAL_MANIPULATOR_MENU.get(), AerialManipulatorScreen::new);
    }
}
