/*
 * Entry point of the rupecs_elytras mod. Its constructor attaches the item, block, block entity,
 * menu, recipe and creative-tab registers to the mod event bus, then subscribes the instance
 * itself so that its two handlers fire. Networking is set up in common setup, and capability
 * registration is handed on to ModEvents.
 */
package net.pellevo.rupecs_elytras;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.block.entity.ModBlockEntities;
import net.pellevo.rupecs_elytras.event.ModEvents;
import net.pellevo.rupecs_elytras.item.ModCreativeModTabs;
import net.pellevo.rupecs_elytras.item.ModItems;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.recipe.ModRecipes;
import net.pellevo.rupecs_elytras.screen.ModMenuTypes;

@Mod(RupecsElytras.MOD_ID)
public class RupecsElytras {
    public static final String MOD_ID = "rupecs_elytras";

    public RupecsElytras() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModCreativeModTabs.register(modEventBus);

        // Both commonSetup and registerCapabilities are instance methods, so without registering
        // this object on the mod bus neither would ever be called.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // The channel messages are registered here, after construction, so PacketHandler.register
        // runs once per load and before any packet is sent.
        PacketHandler.register();
    }

    /**
     * RegisterCapabilitiesEvent is fired on the mod bus, where ModEvents (a Forge bus subscriber) is not.
     */
    @SubscribeEvent
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        ModEvents.onRegisterCapabilities(event);
    }
}
