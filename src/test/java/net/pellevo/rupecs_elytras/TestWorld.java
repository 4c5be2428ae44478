package net.pellevo.rupecs_elytras;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeData;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;
import standin.Host;

/** The stand-in game, started once for all tests, and a fresh player for each. */
final class TestWorld {
    static final List<ElytraBehaviorEvent.Action> ACTIONS = new ArrayList<>();

    public static class Recorder {
        @SubscribeEvent
        public void on(ElytraBehaviorEvent event) {
            ACTIONS.add(event.getAction());
        }
    }

    static synchronized void start() throws Exception {
        if (Host.jei == null) MinecraftForge.EVENT_BUS.register(new Recorder());
        Host.start();
    }

    /** A player who just logged in with nothing worn, on the ground; the listener has seen the empty chest. */
    static ServerPlayer freshPlayer() {
        Host.loadPlayer(new CompoundTag());
        Host.serverPlayer.setOnGround(true);
        Host.tick();
        client().m_20256_(Vec3.ZERO);
        ACTIONS.clear();
        return Host.serverPlayer;
    }

    static LocalPlayer client() {
        return Minecraft.m_91087_().f_91074_;
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) Host.tick();
    }

    /** Wears the item and stays on the ground until its whole budget has regenerated. */
    static ServerPlayer wearRested(ItemStack elytra) {
        ServerPlayer player = freshPlayer();
        player.setItemSlot(EquipmentSlot.CHEST, elytra);
        tick(150);
        ACTIONS.clear();
        return player;
    }

    static PlayerFlightTimeData data(Player player) {
        return player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).orElse(null);
    }

    static PlayerFlightTimeEntry entry(Player player) {
        return data(player).getPlayerFlightTimeEntry();
    }
}
