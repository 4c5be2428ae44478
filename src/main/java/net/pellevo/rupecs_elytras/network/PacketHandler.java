/*
 * Owns the mod's one network channel, rupecs_elytras:main. register gives each of the three
 * server-to-client packets an index along with its encoder, decoder and handler. sendToClient
 * delivers any of them to a single player, and register must run before it is used.
 */
package net.pellevo.rupecs_elytras.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.pellevo.rupecs_elytras.network.packet.AddVelocityPacket;
import net.pellevo.rupecs_elytras.network.packet.FlightTimeSyncPacket;
import net.pellevo.rupecs_elytras.network.packet.SetVelocityPacket;

public class PacketHandler {
    /**
     * Both sides must report this same string; a peer with any other version fails the equals
     * checks below.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("rupecs_elytras", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * Called once, in common setup. The message indices follow the order below. Only the server
     * sends these, so each is registered for the client and one that a client sends is dropped.
     */
    public static void register() {
        // Indices are handed out from 0 in call order: sync is 0, set velocity is 1 and add
        // velocity is 2. Reordering these lines changes the ids on the wire, and both sides must
        // agree on them.
        int id = 0;
        INSTANCE.registerMessage(id++, FlightTimeSyncPacket.class, FlightTimeSyncPacket::toBytes, FlightTimeSyncPacket::new, FlightTimeSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id++, SetVelocityPacket.class, SetVelocityPacket::toBytes, SetVelocityPacket::new, SetVelocityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id++, AddVelocityPacket.class, AddVelocityPacket::toBytes, AddVelocityPacket::new, AddVelocityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static <MSG> void sendToClient(MSG message, ServerPlayer player) {
        // PacketDistributor.PLAYER, given a supplier of this player, targets that player's
        // connection alone.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
