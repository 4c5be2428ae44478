/*
 * Forge data generator for block states and models under the rupecs_elytras namespace, whose
 * registerStatesAndModels registers no blocks.
 */
package net.pellevo.rupecs_elytras.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "rupecs_elytras", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {

    }

    /**
     * Builds a block state and matching item model from one cube model that uses a single texture
     * on all six faces.
     */
    private void blockWithItem(RegistryObject<Block> blockRegistryObject){
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}
