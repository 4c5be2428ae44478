// Stand-in for Minecraft's Item, with the Forge hooks the mod and the host call
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Holder.Reference<Item> builtInRegistryHolder = new Holder.Reference<>();

    /**
     * The properties are ignored; the game takes rarity, stack size and more from them.
     */
    public Item(Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public Holder.Reference<Item> m_204114_() {
        return builtInRegistryHolder;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = builtInRegistryHolder.m_205785_().location();
        return "item." + id.namespace() + "." + id.path();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public int getMaxStackSize(ItemStack stack) {
        // Fixed at 64; the game returns the stack size set in the item's properties.
        return 64;
    }

    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return false;
    }

    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        return false;
    }

    @Override
    public String toString() {
        return builtInRegistryHolder.m_205785_().location().path();
    }

    public static class Properties {
        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
