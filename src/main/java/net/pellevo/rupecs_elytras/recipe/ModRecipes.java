/*
 * Registers the aerial manipulation recipe serializer under the rupecs_elytras namespace through a
 * deferred register. The entry only takes effect once register attaches SERIALIZERS to an event
 * bus.
 */
package net.pellevo.rupecs_elytras.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "rupecs_elytras");

    /**
     * Supplies the shared Serializer.INSTANCE, so the registered serializer is the same object
     * that recipes return from m_7707_.
     */
    public static final RegistryObject<RecipeSerializer<AerialManipulatorRecipe>> AERIAL_MANIPULATION_SERIALIZER =
            SERIALIZERS.register("aerial_manipulation", () -> AerialManipulatorRecipe.Serializer.INSTANCE);

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
    }
}
