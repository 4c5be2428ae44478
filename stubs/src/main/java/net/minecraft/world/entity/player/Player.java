// Stand-in for Minecraft's Player: its inventory, open menu, tick and glide start
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;

    public Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean tryToStartFallFlying() {
        // The game also refuses while the player has levitation; this stub has no effects to
        // check.
        if (m_20096_() || fallFlying || m_20069_() || !m_6844_(EquipmentSlot.CHEST).canElytraFly(this)) return false;
        fallFlying = true;
        return true;
    }

    public void tick() {
        LogicalSide side = m_9236_().f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, side, this));
        f_19797_++;
        if (side == LogicalSide.SERVER) updateFallFlying();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, side, this));
    }
}
