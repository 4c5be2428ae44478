/*
 * Sends a snapshot of a player's flight-time entry as an NBT compound and applies it to the
 * receiving side's flight-time capability. The constructor serialises the entry immediately, so
 * later edits to that entry object are not carried. On receipt, handle runs on the context's work
 * queue and finds the player for its side. It then either refreshes the existing entry in place or
 * installs a new one built from the tag.
 */
package net.pellevo.rupecs_elytras.network.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;

public class FlightTimeSyncPacket {

    private final UUID playerUUID;
    private final CompoundTag data;

    /**
     * saveNBT is called here, so the entry must be non-null when the packet is built.
     */
    public FlightTimeSyncPacket(UUID playerUUID, PlayerFlightTimeEntry entry) {
        this.playerUUID = playerUUID;
        this.data = entry.saveNBT();
    }

    /**
     * Reads in the same order toBytes writes: the UUID first, then the compound.
     */
    public FlightTimeSyncPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        this.data = buf.m_130260_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        buf.m_130079_(data);
    }

    /**
     * Both branches merge the same way. loadNBTFromTag keeps the existing object, its adder map
     * and its flying state. loadNBT is used only when the slot holds null. If the capability is
     * absent, ifPresent skips the update, and a null player returns early; the packet is still
     * marked handled.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                LocalPlayer player = Minecraft.m_91087_().f_91074_;
                if(player == null) return;
                player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(playerData -> {
                    PlayerFlightTimeEntry entry = playerData.getPlayerFlightTimeEntry();
                    if(entry != null) {
                        entry.loadNBTFromTag(data);
                    } else {
                        playerData.setPlayerFlightTimeEntry(PlayerFlightTimeEntry.loadNBT(data));
                    }
                });
            } else {
                ServerPlayer player = context.getSender();
                if(player == null) return;
                player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(playerData -> {
                    PlayerFlightTimeEntry entry = playerData.getPlayerFlightTimeEntry();
                    if(entry != null) {
                        entry.loadNBTFromTag(data);
                    } else {
                        playerData.setPlayerFlightTimeEntry(PlayerFlightTimeEntry.loadNBT(data));
                    }
                });
            }
        });
        context.setPacketHandled(true);
    }
}
