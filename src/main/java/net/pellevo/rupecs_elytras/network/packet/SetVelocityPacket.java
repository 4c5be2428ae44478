/*
 * Carries a player UUID and a Vec3 between sides and, on receipt, hands that Vec3 to m_20256_ on
 * the receiving side's player. Decoding mirrors toBytes field for field, and the player change
 * runs later on the context's work queue.
 */
package net.pellevo.rupecs_elytras.network.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SetVelocityPacket {

    private final UUID playerUUID;
    private final Vec3 velocity;

    public SetVelocityPacket(UUID playerUUID, Vec3 velocity) {
        this.playerUUID = playerUUID;
        this.velocity = velocity;
    }

    /**
     * The three doubles must be read in the order toBytes wrote them, or the vector's components
     * would be swapped.
     */
    public SetVelocityPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        this.velocity = new Vec3(x, y, z);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        buf.writeDouble(velocity.f_82479_);
        buf.writeDouble(velocity.f_82480_);
        buf.writeDouble(velocity.f_82481_);
    }

    /**
     * Which player is changed depends only on the reception side: the local client player, or the
     * sender on the server. The UUID field is not consulted. A null player makes the packet a
     * no-op, yet it is still marked handled.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                if(player != null)
                    player.m_20256_(velocity);
            } else {
                ServerPlayer player = context.getSender();
                if (player != null) {
                    player.m_20256_(velocity);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
