/*
 * Tracks, on each server-side END tick, which ModElytraItem a player wears, and runs that player's
 * flight-time bookkeeping. Each tick first compares the stack from getEquippedElytra with the one
 * remembered in lastElytraMap. On a change it posts ON_EQUIP or ON_UNEQUIP and loads or zeroes the
 * PlayerFlightTimeEntry held in the player's capability. It then syncs the entry to the client
 * and, while player.m_21255_() holds, spends start thrust, flight time and ending time in that
 * order. On other ticks it may refill them every seventh tick. wasOnGroundPlayers carries a flag
 * between these two branches across ticks and decides when START_FLYING fires.
 */
package net.pellevo.rupecs_elytras.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.pellevo.rupecs_elytras.effectProviders.ElytraEffectProvider;
import net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.network.packet.FlightTimeSyncPacket;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "rupecs_elytras")
public class ElytraEquipmentListener {

    /**
     * Keyed by player UUID. A missing key falls back to ItemStack.f_41583_ in
     * checkForEquipmentChange, and this class never removes entries.
     */
    private static final ConcurrentHashMap<UUID, ItemStack> lastElytraMap = new ConcurrentHashMap<>();  // ThreadSafety

    // Poprawnie zainicjalizowana mapa dla wasOnGroundPlayers
    private static Map<UUID, Boolean> wasOnGroundPlayers = new HashMap<>();

    /**
     * checkForEquipmentChange runs before the capability block, so values it sets on equip are
     * already in place when the same tick reads them.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Client ticks stop here, so every later LogicalSide.SERVER check in this method is
            // always true.
            if(event.side == LogicalSide.CLIENT)
            {
                return;
            }


            Player player = event.player;

            // Sprawdzenie zmiany ekwipunku
            checkForEquipmentChange(player);

            // Nothing below runs without the capability, and a null entry skips every step until
            // updateFlightDataOnEquip creates one on the server.
            player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
                PlayerFlightTimeEntry entry = data.getPlayerFlightTimeEntry();



                // Sends the whole entry on every tick, before this tick's clamp and countdown, so
                // the client receives the values left by the previous tick.
                if(event.side == LogicalSide.SERVER) {
                    if (entry != null) {
                        // Wysyłanie danych do klienta
                        PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), entry), (ServerPlayer) player);





                    }
                }

                // Przytnij flightTime do maxFlightTime, jeśli przekroczono
                if (entry != null && entry.getFlightTime() > entry.getMaxFlightTime()) {
                    // Example: maxFlightTime 200 with flightTime 250 becomes 200. Lower values,
                    // including -1, -2 and -3, which the countdown treats specially, are left
                    // unchanged.
                    entry.setFlightTime(entry.getMaxFlightTime());
                }

                // Przetwarzanie, jeśli gracz leci na elytrach
                if (entry != null && player.m_21255_()) {
                    // The countdown below runs only when the chest slot or a Curios slot holds a
                    // ModElytraItem.
                    Item equippedItem = getEquippedElytra(player).m_41720_();
                    if (equippedItem instanceof ModElytraItem) {
                        ModElytraItem modElytra = (ModElytraItem) equippedItem;

                        // Wysyłanie eventu startu lotu, jeśli gracz właśnie wystartował
                        if (wasOnGroundPlayers.getOrDefault(player.m_20148_(), false)) {
                            // The flag is true only if an earlier non-m_21255_ tick saw m_20096_()
                            // true. The put below resets it, so START_FLYING is posted once per
                            // such transition.
                            MinecraftForge.EVENT_BUS.post(new ElytraBehaviorEvent(player, modElytra.m_7968_(), ElytraBehaviorEvent.Action.START_FLYING));
                        }
                        wasOnGroundPlayers.put(player.m_20148_(), false);
                        // Marks the glide, so STOP_FLYING is posted once it ends on the ground.
                        entry.setFlying(true);

                        // Effects are applied on every tick in this branch, before the countdown
                        // and whatever time remains.
                        ElytraEffectProvider.provideElytraEffects(modElytra, player);


                        float time = entry.getFlightTime();
                        float startThrustTime = entry.getStartThrustTime();
                        float endingTime = entry.getEndingTime();

                        // Example: startThrustTime 2 and flightTime 100. Three ticks take
                        // startThrustTime to 1, 0 and -1, and only the fourth tick lowers
                        // flightTime, to 99.
                        if (startThrustTime > -1) {
                            // Wydłużenie lotu – czas początkowy jeszcze nie skończony
                            entry.setStartThrustTime(startThrustTime - 1);
                        } else if (time > 0 || time == -1 || time == -2 || time == -3) {
                            // -1, -2 and -3 keep this branch and ON_FLIGHT active. -1 becomes -2,
                            // then -3, and -3 is never decremented, so it lasts indefinitely. A
                            // positive value such as 1 reaches 0, and the next tick falls through
                            // to the ending countdown.
                            if (event.side == LogicalSide.SERVER) {
                                // Normalny czas lotu
                                if(entry.getFlightTime() != -3) {
                                    entry.setFlightTime(time - 1);
                                }
                                MinecraftForge.EVENT_BUS.post(new ElytraBehaviorEvent(player, modElytra.m_7968_(), ElytraBehaviorEvent.Action.ON_FLIGHT));
                            }
                        } else {
                            // Reached when flightTime is 0 or a negative value other than -1, -2
                            // and -3. endingTime stops at 0, and no event is posted.
                            if (endingTime > 0) {
                                // Odliczanie czasu zakończenia lotu
                                entry.setEndingTime(endingTime - 1);
                            }
                        }

                    }
                }
                else
                {
                    // Zakończenie lotu
                    if(entry != null) {
                        // Runs when the player is not m_21255_, provided the entry exists.
                        Item equippedItem = getEquippedElytra(player).m_41720_();
                        if (equippedItem instanceof ModElytraItem) {
                            ModElytraItem modElytra = (ModElytraItem) equippedItem;

                            // Nothing in this branch clears the flag, so once m_20096_() was seen,
                            // refilling continues on later ticks until the flying branch stores
                            // false.
                            if (player.m_20096_()) {
                                wasOnGroundPlayers.put(player.m_20148_(), true);
                            }

                            // Regeneracja flightTime tylko, jeśli gracz wystartował z ziemi
                            if (wasOnGroundPlayers.getOrDefault(player.m_20148_(), false))
                            {
                                // Each qualifying tick refills one resource: flightTime first,
                                // then startThrustTime, then endingTime. A later resource starts
                                // only once each earlier one is at its maximum.
                                float maxTime = entry.getMaxFlightTime();
                                float currentTime = entry.getFlightTime();
                                float currentStartThrustTime = entry.getStartThrustTime();
                                float maxStartThrustTime = entry.getMaxStartThrustTime();
                                float maxEndingTime = entry.getMaxEndingTime();
                                float endingTime = entry.getEndingTime();

                                // Regeneracja flightTime co 7 tików
                                if (player.f_19797_ % 7 == 0) {
                                    // Example: maxTime 1000 and currentTime 900. 15% is 150, which
                                    // is capped by the remaining gap to 100, giving 1000. With
                                    // maxTime 100, the 15 is raised to 20, and with maxTime 3000,
                                    // the 450 is lowered to 300.
                                    if (currentTime < maxTime) {
                                        // Dynamiczna regeneracja - 15% maksymalnego czasu, ale między 20 a 300 tików
                                        float regenAmount = Math.min(Math.max(Math.min(maxTime * 0.15f, 300f), 20f), maxTime - currentTime);
                                        entry.setFlightTime(currentTime + regenAmount);
                                        PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), entry), (ServerPlayer) player);
                                    } else if (currentStartThrustTime < maxStartThrustTime) {
                                        // Regeneracja startThrustTime co 7 tików
                                        float regenAmount = Math.min(20f, maxStartThrustTime - currentStartThrustTime);
                                        // Example: from -1 with a maximum of 40, the value becomes
                                        // 19, then 39, then 40. No packet is sent here, and the
                                        // per-tick sync at the top carries the change on the next
                                        // tick.
                                        entry.setStartThrustTime(currentStartThrustTime + regenAmount);
                                    }else if(endingTime < maxEndingTime){
                                        // Example: endingTime 0 with maxEndingTime 30 becomes 20,
                                        // then 30.
                                        float regenAmount = Math.min(20f, maxEndingTime - endingTime);
                                        entry.setEndingTime(endingTime + regenAmount);
                                        PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), entry), (ServerPlayer) player);
                                    }
                                }
                            }

                            // Posted on the first such tick after a flying tick set isFlying,
                            // whether or not the ground flag is set, but only while a
                            // ModElytraItem is still found.
                            if (entry.isFlying()) {
                                MinecraftForge.EVENT_BUS.post(new ElytraBehaviorEvent(player, modElytra.m_7968_(), ElytraBehaviorEvent.Action.STOP_FLYING));
                                entry.setFlying(false);
                            }
                        }
                    }
                }
            });
        }
    }



    /**
     * Sprawdzanie zmiany ekwipunku gracza.
     */
    private static void checkForEquipmentChange(Player player) {
        UUID playerId = player.m_20148_();
        ItemStack currentElytra = getEquippedElytra(player);
        // Until a player has a stored stack, the comparison is against ItemStack.f_41583_.
        ItemStack lastElytra = lastElytraMap.getOrDefault(playerId, ItemStack.f_41583_);

        // handleEquipmentChange receives the old stack before the map entry is replaced. The map
        // is updated only when m_150942_ reports a difference.
        if (!ItemStack.m_150942_(currentElytra, lastElytra)) {
            handleEquipmentChange(player, currentElytra, lastElytra);
            lastElytraMap.put(playerId, currentElytra.m_41777_());
        }
    }


    /**
     * Obsługa zmiany ekwipunku
     */
    private static void handleEquipmentChange(Player player, ItemStack currentElytra, ItemStack lastElytra) {
        // A newly found ModElytraItem wins. Swapping one for another posts only ON_EQUIP for the
        // new item, with no ON_UNEQUIP for the old one, and reloads the entry from the new item's
        // fields.
        if (!currentElytra.m_41619_() && currentElytra.m_41720_() instanceof ModElytraItem) {
            ModElytraItem newElytra = (ModElytraItem) currentElytra.m_41720_();
            MinecraftForge.EVENT_BUS.post(new ElytraBehaviorEvent(player, newElytra.m_7968_(), ElytraBehaviorEvent.Action.ON_EQUIP));
            updateFlightDataOnEquip(player, newElytra);
        } else if (!lastElytra.m_41619_() && lastElytra.m_41720_() instanceof ModElytraItem) {
            ModElytraItem oldElytra = (ModElytraItem) lastElytra.m_41720_();
            // Reached when the last stack was a ModElytraItem and the current one is not. The
            // entry is zeroed only when the current stack is m_41619_().
            MinecraftForge.EVENT_BUS.post(new ElytraBehaviorEvent(player, oldElytra.m_7968_(), ElytraBehaviorEvent.Action.ON_UNEQUIP));

            // Jeśli gracz całkowicie zdjął Elytry
            if (currentElytra.m_41619_()) {
                clearFlightDataOnUnequip(player);
            }
        }
    }

    /**
     * Aktualizacja danych o czasie lotu po zamontowaniu Elytr
     */
    private static void updateFlightDataOnEquip(Player player, ModElytraItem modElytra) {
        // An existing entry keeps its flightTime, clamped only to the new maximum, while
        // startThrustTime is set to -1 and endingTime to 0. So the flight countdown skips start
        // thrust until refilling restores it. Example: flightTime 500 with maxFlightTimeTicks 300
        // becomes 300.
        player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
            PlayerFlightTimeEntry entry = data.getPlayerFlightTimeEntry();

            if (entry != null) {
                // Aktualizacja danych, jeśli entry istnieje
                entry.setMaxFlightTime(modElytra.maxFlightTimeTicks);
                // Przycinanie flightTime, jeśli przekroczone
                if (entry.getFlightTime() > modElytra.maxFlightTimeTicks) {
                    entry.setFlightTime(entry.getMaxFlightTime());
                }


                entry.setMaxStartThrustTime(modElytra.maxStartThrustTimeTicks);
                entry.setStartThrustTime(-1);

                entry.setThrustStrength(modElytra.thrustStrength);
                entry.setEndingThrustStrength(modElytra.endingThrustStrength);
                entry.setMaxEndingTime(modElytra.endingTime);
                entry.setEndingTime(0);

                // The ServerPlayer check guards the cast that sendToClient needs.
                if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer) {
                    // Wysłanie zaktualizowanych danych do klienta
                    PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), entry), (ServerPlayer) player);
                }

            } else {
                // Tworzenie nowego obiektu PlayerFlightTimeEntry
                if (!player.m_9236_().f_46443_) {
                    // A new entry gets each of the flight, start thrust and ending times twice
                    // from one item field, plus both thrust strengths. This differs from the
                    // update path, which leaves startThrustTime at -1 and endingTime at 0.
                    PlayerFlightTimeEntry newEntry = new PlayerFlightTimeEntry(
                            modElytra.maxFlightTimeTicks,
                            modElytra.maxFlightTimeTicks,
                            modElytra.thrustStrength,
                            modElytra.maxStartThrustTimeTicks,
                            modElytra.maxStartThrustTimeTicks,
                                modElytra.endingThrustStrength,
                            modElytra.endingTime,
                            modElytra.endingTime
                    );

                    System.out.println(modElytra.thrustStrength);

                    // Created and stored only when m_9236_().f_46443_ is false, so a call on the
                    // other side leaves the entry null.
                    data.setPlayerFlightTimeEntry(newEntry);

                    if (player instanceof ServerPlayer) {
                        // Wysłanie danych do klienta
                        PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), newEntry), (ServerPlayer) player);
                    }
                }
            }
        });
    }

    /**
     * Resetowanie danych lotu po zdjęciu Elytr
     */
    private static void clearFlightDataOnUnequip(Player player) {
        player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
            PlayerFlightTimeEntry entry = data.getPlayerFlightTimeEntry();

            // The entry object is kept, so the next equip takes the update path above instead of
            // constructing a new entry. With maxFlightTime 0, refilling in onPlayerTick cannot
            // raise flightTime.
            if (entry != null) {
                entry.setFlightTime(0);
                entry.setMaxFlightTime(0);
                entry.setStartThrustTime(0);
                entry.setMaxStartThrustTime(0);
                entry.setThrustStrength(0);
                entry.setEndingTime(0);
                entry.setMaxEndingTime(0);

                if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer) {
                    // Synchronizacja danych z klientem
                    PacketHandler.sendToClient(new FlightTimeSyncPacket(player.m_20148_(), entry), (ServerPlayer) player);
                }
            }
        });
    }

    /**
     * Pobieranie aktualnie zamontowanych Elytr
     */
    private static ItemStack getEquippedElytra(Player player) {
        // The chest slot is checked before Curios. Among Curios slots, the lowest index holding a
        // ModElytraItem is returned.
        ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);

        if (chestStack.m_41720_() instanceof ModElytraItem) {
            return chestStack;
        }

        // Sprawdzanie slotów Curios
        if (ModList.get().isLoaded("curios")) {
            // Any exception from the Curios lookup is caught, and the method falls through to
            // return ItemStack.f_41583_.
            try {
                LazyOptional<IItemHandlerModifiable> curiosOptional = CuriosApi.getCuriosHelper().getEquippedCurios(player);

                if (curiosOptional.isPresent()) {
                    IItemHandlerModifiable handler = curiosOptional.orElse(null);
                    if (handler != null) {
                        int slotCount = handler.getSlots();
                        for (int i = 0; i < slotCount; i++) {
                            ItemStack stack = handler.getStackInSlot(i);
                            if (stack.m_41720_() instanceof ModElytraItem) {
                                return stack;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {}
        }

        return ItemStack.f_41583_;
    }
}
