package net.pellevo.rupecs_elytras.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.pellevo.rupecs_elytras.network.packet.AddVelocityPacket;
import net.pellevo.rupecs_elytras.network.packet.FlightTimeSyncPacket;
import net.pellevo.rupecs_elytras.network.packet.SetVelocityPacket;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("rupecs_elytras", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * Called once, in common setup. The message indices follow the order below.
     */
    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(id++, FlightTimeSyncPacket.class, FlightTimeSyncPacket::toBytes, FlightTimeSyncPacket::new, FlightTimeSyncPacket::handle);
        INSTANCE.registerMessage(id++, SetVelocityPacket.class, SetVelocityPacket::toBytes, SetVelocityPacket::new, SetVelocityPacket::handle);
        INSTANCE.registerMessage(id++, AddVelocityPacket.class, AddVelocityPacket::toBytes, AddVelocityPacket::new, AddVelocityPacket::handle);
    }

    public static <MSG> void sendToClient(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
