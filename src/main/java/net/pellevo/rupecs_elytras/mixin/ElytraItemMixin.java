/*
 * Replaces the result of the elytra flight check for players with one computed from the player's
 * flight time capability, while other entities keep the original result. The injection runs at
 * return, so the original check has already run and its value is overwritten whenever the entity
 * is a player. Only stacks whose item is a ModElytraItem can allow flight. Any other item, or a
 * player without the capability, yields false.
 */
package net.pellevo.rupecs_elytras.mixin;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ElytraItem.class)
public abstract class ElytraItemMixin {

    @Shadow public abstract EquipmentSlot m_40402_();

    @Unique
    private Item item = (Item)(Object)this;

    @Inject(method = "canElytraFly", at = @At(value = "RETURN"), cancellable = true, remap = false)
    public void canCustomElytraFly(ItemStack stack, LivingEntity entity, CallbackInfoReturnable<Boolean> cir){

        if(entity instanceof Player player)
            cir.setReturnValue(player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).map(playerFlightTimeData -> {
                PlayerFlightTimeEntry playerFlightTimeEntry = playerFlightTimeData.getPlayerFlightTimeEntry();
                Item item = stack.m_41720_();
                if(item instanceof ModElytraItem modElytraItem){
                    // Flight needs remaining flight time, unlimited flight, ending time or active thrust, and no water or lava
                    boolean canFly = playerFlightTimeEntry != null
                            && (playerFlightTimeEntry.getFlightTime() > 0 || playerFlightTimeEntry.getMaxFlightTime() == -2 || playerFlightTimeEntry.getEndingTime() > 0 || (playerFlightTimeEntry.getThrustStrength() > 0 && playerFlightTimeEntry.getStartThrustTime() > -1))
                            && !player.m_5842_()
                            && !player.m_20069_() && !player.m_20077_();

                    // Refusing flight also clears the entry's flying flag, so the stored state
                    // stops reporting flight once this check fails. A null entry is skipped
                    // because there is nothing to update.
                    if (!canFly && playerFlightTimeEntry != null) {
                        playerFlightTimeEntry.setFlying(false);
                    }
                    return canFly;
                }
                return false;
            }).orElse(false));
    }
}
