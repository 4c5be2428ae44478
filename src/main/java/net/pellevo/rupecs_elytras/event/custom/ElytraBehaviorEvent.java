/*
 * Forge bus event that ElytraEquipmentListener posts to report equip, unequip and flight phases of
 * a ModElytraItem. It carries the player, an elytra ItemStack and an Action, all fixed at
 * construction.
 */
package net.pellevo.rupecs_elytras.event.custom;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ElytraBehaviorEvent extends Event {
    private final Player player;
    private final ItemStack elytraItemStack;
    private final Action action;

    public ElytraBehaviorEvent(Player player, ItemStack elytraItemStack, Action action) {
        this.player = player;
        this.elytraItemStack = elytraItemStack;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getElytraItemStack() {
        // In events posted by ElytraEquipmentListener, this is modElytra.m_7968_(), not the stack
        // in the player's slot.
        return elytraItemStack;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        START_FLYING,
        ON_FLIGHT,
        STOP_FLYING,
        ON_EQUIP,
        ON_UNEQUIP,
        ON_WEAR
    }
}
