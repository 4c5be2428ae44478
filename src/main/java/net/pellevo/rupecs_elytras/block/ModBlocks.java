/*
 * Declares the mod's blocks in a deferred register under the rupecs_elytras namespace.
 * registerBlock pairs each block with a block item of the same name in ModItems.ITEMS, so both
 * registers must be attached to the mod bus for a block to be usable as an item.
 */
package net.pellevo.rupecs_elytras.block;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.block.custom.AerialManipulator;
import net.pellevo.rupecs_elytras.item.ModItems;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "rupecs_elytras");

    public static final RegistryObject<Block> AERIAL_MANIPULATOR = registerBlock("aerial_manipulator",
            () -> new AerialManipulator(BlockBehaviour.Properties.of()));

    /**
     * Each block also gets a block item of the same name in ModItems.ITEMS.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // The item's supplier calls toReturn.get() only when items are built, so it relies on the
        // block having been registered already.
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }

    public static void register(IEventBus eventBus) {
        // Attaching to the bus is what makes the deferred entries register; until then
        // AERIAL_MANIPULATOR holds no block.
        BLOCKS.register(eventBus);
    }
}
