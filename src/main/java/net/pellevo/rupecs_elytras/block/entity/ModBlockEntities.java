/*
 * Registers the aerial manipulator's block entity type in a deferred register for the
 * rupecs_elytras namespace, bound to the AERIAL_MANIPULATOR block from ModBlocks.
 */
package net.pellevo.rupecs_elytras.block.entity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.block.ModBlocks;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "rupecs_elytras");

    /**
     * Only the AERIAL_MANIPULATOR block may hold this entity type.
     */
    public static final RegistryObject<BlockEntityType<AerialManipulatorBlockEntity>> AERIAL_MANIPULATOR = BLOCK_ENTITIES.register("aerial_manipulator",
            () -> BlockEntityType.Builder.m_155273_(AerialManipulatorBlockEntity::new,
                    ModBlocks.AERIAL_MANIPULATOR.get()).m_58966_(null));

    /**
     * Hooks the deferred register onto the given bus so the type is created during registration.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
