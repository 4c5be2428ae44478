/*
 * Adds tier and flight-time lines to an elytra tooltip, scaling the item's tick-based flight time
 * by a multiplier read from the current player's flight-time capability data. Nothing is added
 * when there is no player, when the capability is absent, or when either guard inside the
 * capability callback returns early.
 */
package net.pellevo.rupecs_elytras.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;

public class ElytraTooltipHelper {

    public static void addTooltip(ItemStack stack, List<Component> tooltip, ModElytraItem item) {

        Player player = Minecraft.m_91087_().f_91074_;

        if (player == null) return;

        player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {

            if (!player.m_9236_().f_46443_) return;

            if (!data.canDisplay()) return;

            float multiplier = data.getFlightTimeEntry().getMaxFlightTimeMultiplier();
            System.out.println(data.getFlightTimeEntry().getMaxFlightTimeMultiplier());
            // A negative tick count means unlimited flight time
            Double seconds = (item.maxFlightTimeTicks >= 0) ? item.maxFlightTimeTicks / 20.0 * multiplier : null;

            tooltip.add(Component.m_237113_("Tier: " + item.wingTier.getName()).m_130940_(item.wingTier.getColor()));
            // Ticks are converted at 20 per second and then scaled, so 200 ticks with a multiplier
            // of 1.5 gives 15.0 and shows as "15.0s", while a null value shows as "Endless".
            tooltip.add(Component.m_237113_("Flight time: " + (seconds != null ? String.format("%.1f", seconds) + "s" : "Endless")));
        });
    }
}
