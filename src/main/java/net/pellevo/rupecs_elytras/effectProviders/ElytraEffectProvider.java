/*
 * Converts a player's stored flight-time entry into velocity updates sent to that player's client.
 * There is one update for starting thrust and one for ending thrust, each built from the player's
 * look vector and the matching strength. The cast to ServerPlayer means it must run server-side.
 */
package net.pellevo.rupecs_elytras.effectProviders;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.network.packet.SetVelocityPacket;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;

public class ElytraEffectProvider {

    /**
     * Non-player entities, and players without the capability, get no effect.
     */
    public static void provideElytraEffects(ModElytraItem elytraItem, LivingEntity entity) {

        if (entity instanceof Player) {
            Player player = (Player) entity;

            player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(playerFlightTimeData -> {
                // Both checks below read this one entry and are not exclusive. For example, with
                // startThrustTime 0, thrustStrength 2, flightTime 0 and endingTime 5, the start
                // packet and then the ending packet are both sent in the same call.
                PlayerFlightTimeEntry entry = playerFlightTimeData.getPlayerFlightTimeEntry();

                // No effects if the entry is null
                if (entry != null) {
                    // Apply initial thrust power
                    if ((entry.getStartThrustTime() == 0.0f && entry.getThrustStrength() > 0.0f) || entry.getStartThrustTime() > 0.0f) {
                        // Apply initial thrust power in the player's look direction
                        PacketHandler.sendToClient(new SetVelocityPacket(player.m_20148_(), player.m_20154_().m_82541_().m_82490_(entry.getThrustStrength())), (ServerPlayer) player);
                    }

                    // Apply ending thrust power
                    if (entry.getFlightTime() == 0.0f && entry.getEndingTime() > 0.0f && entry.getStartThrustTime() <= 0.0f) {
                        // Apply ending thrust power in the player's look direction
                        PacketHandler.sendToClient(new SetVelocityPacket(player.m_20148_(), player.m_20154_().m_82541_().m_82490_(entry.getEndingThrustStrength())), (ServerPlayer) player);
                    }
                }
            });

        }
    }
}
