/*
 * Keeps each player's flight-time capability alive across the player's lifecycle and replaces the
 * vanilla elytra item. On the Forge bus it attaches a fresh FlightTimeDataProvider to every player
 * and copies its data from the old to the new player entity when a player is cloned. It also
 * writes that data into the player's persistent NBT on save and reads it back on load, under the
 * key rupecs_elytras.flight_time_data. The nested class, on the mod bus, registers a ModElytraItem
 * under minecraft:elytra during item registration.
 */
package net.pellevo.rupecs_elytras.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent;
import net.pellevo.rupecs_elytras.item.WingTiers;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "rupecs_elytras", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {
    private static final Logger LOGGER = LogManager.getLogger();

    // Code to handle attaching Capabilities
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // AttachCapabilitiesEvent fires for every entity, so this filter limits the capability to
        // players. Each player gets its own provider instance and thus its own data.
        if(event.getObject() instanceof Player) {

            event.addCapability(ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "flight_time_data"), new FlightTimeDataProvider());
            LOGGER.debug("Attached flight_time_data capability to {}", event.getObject());
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        if (event.isWasDeath()) {
            // A dead player's capabilities are invalidated, so they are revived here first.
            // Without this, the ifPresent below would find nothing and the flight data would be
            // lost on respawn.
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(oldData -> {
                event.getEntity().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                });
            });
            // Invalidated again after copying, so the discarded entity stops exposing the
            // capability.
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Register the capability type
        event.register(PlayerFlightTimeData.class);
        LOGGER.info("Registered PlayerFlightTimeData capability");
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {}

    /**
     * Runs for every clone, including non-death cases such as returning from the End, so the data
     * also carries over there. On death, both clone handlers copy the same data.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        event.getOriginal().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(oldData -> {
            event.getEntity().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(newData -> {
                newData.copyFrom(oldData);
            });
        });
    }

    @SubscribeEvent
    public static void onPlayerSave(PlayerEvent.SaveToFile event) {
        event.getEntity().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
            // Forge's persistent data tag is saved along with the player, so the flight data
            // reaches disk through it.
            CompoundTag playerTag = event.getEntity().getPersistentData();
            // A fresh tag is built on each save, so fields no longer written by saveNBTData do not
            // linger from earlier saves.
            CompoundTag saveTag = new CompoundTag();
            data.saveNBTData(saveTag); // Save data to the NBT
            playerTag.m_128365_("rupecs_elytras.flight_time_data", saveTag); // Store the saved data in the player's persistent NBT
        });
    }

    @SubscribeEvent
    public static void onPlayerLoad(PlayerEvent.LoadFromFile event) {
        // Load player data from the persistent NBT and apply it
        CompoundTag playerTag = event.getEntity().getPersistentData();

        // The capability is loaded only when a tag under this key was saved earlier. A new player
        // skips this and keeps the data its provider was created with.
        if (playerTag.m_128441_("rupecs_elytras.flight_time_data")) {
            CompoundTag loadTag = playerTag.m_128469_("rupecs_elytras.flight_time_data");
            event.getEntity().getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
                data.loadNBTData(loadTag); // Load the data from the NBT
            });
        }
    }

    @SubscribeEvent
    public static void onElytraEvent(ElytraBehaviorEvent event) {
    }

    @Mod.EventBusSubscriber(modid = "rupecs_elytras", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        // This method is to register any custom items to the games registries during startup
        @SubscribeEvent
        public static void onRegisterItems(RegisterEvent event) {
            // The item is constructed inside this ITEMS callback, while the registry is open.
            // Registering it under the vanilla id means stacks and recipes naming minecraft:elytra
            // resolve to this item.
            event.register(ForgeRegistries.Keys.ITEMS, registry -> {
                // Registering a custom elytra item to "override" the regular elytra item's id in the registry
                ResourceLocation elytraRegistryName = ResourceLocation.fromNamespaceAndPath("minecraft", "elytra");
                Item customElytra = new ModElytraItem(new Item.Properties().m_41497_(Rarity.RARE), 2000, 0, 0f, 0f, 0f, WingTiers.C, "No Special Effects");
                // In this case registering a custom special elytra item 'overides' the regular elytra and works as a regular elytra, but with data attributes.
                registry.register(elytraRegistryName, customElytra);
            });
        }
    }
}
