// Stand-in for Minecraft's CriterionTriggerInstance: the trigger a recipe unlocks by
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    ResourceLocation getCriterion();
}
