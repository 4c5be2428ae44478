// Stand-in for Minecraft's ElytraModel
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ElytraModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Ignores root, from which the game builds the wings.
     */
    public ElytraModel(ModelPart root) {
    }
}
