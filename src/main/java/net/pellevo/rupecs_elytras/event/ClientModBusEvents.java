package net.pellevo.rupecs_elytras.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pellevo.rupecs_elytras.client.GlideHudOverlay;

/**
 * Client-only subscriber on the mod bus, where GUI overlays are registered during client setup.
 */
@Mod.EventBusSubscriber(modid = "rupecs_elytras", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModBusEvents {


    @SubscribeEvent
    public static void registerGuiOverlay(RegisterGuiOverlaysEvent event) {
        // Registered above all other overlays, so the glide HUD draws on top.
        event.registerAboveAll("glide", GlideHudOverlay.HUD_GLIDE);
    }
}
