// Stand-in for Minecraft's LivingEntity: equipment and fall flying
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected boolean fallFlying;
    private int fallFlyTicks;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    /** As the game does each tick: the glide goes on only while the chest item allows it. */
    protected void updateFallFlying() {
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
        ItemStack chest = m_6844_(EquipmentSlot.CHEST);
        fallFlying = fallFlying && !m_20096_() && chest.canElytraFly(this) && chest.elytraFlightTick(this, fallFlyTicks);
    }
}
