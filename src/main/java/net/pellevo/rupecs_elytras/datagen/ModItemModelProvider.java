/*
 * Generates a flat item model for each elytra item and the Aerial Core when data is generated.
 * registerModels hands each registry entry to simpleItem, which names the model after
 * item.getId().m_135815_() and points its one texture layer at that same name under item/ in the
 * rupecs_elytras namespace, so each listed item needs a texture of that name.
 */
package net.pellevo.rupecs_elytras.datagen;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.item.ModItems;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The namespace given here sets where the models are written, and it matches the namespace
        // simpleItem uses for textures.
        super(output, "rupecs_elytras", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        simpleItem(ModItems.TORN_WINGS_ELYTRA);
        simpleItem(ModItems.LEAVES_ELYTRA);
        simpleItem(ModItems.LEATHER_ELYTRA);
        simpleItem(ModItems.BONE_ELYTRA);
        simpleItem(ModItems.FLOWER_ELYTRA);
        simpleItem(ModItems.LIGHT_ELYTRA);
        simpleItem(ModItems.REINFORCED_ELYTRA);
        simpleItem(ModItems.SLIME_ELYTRA);
        simpleItem(ModItems.GLIDED_ELYTRA);
        simpleItem(ModItems.TATTERED_CLOTH_ELYTRA);
        simpleItem(ModItems.LIVING_PLANT_ELYTRA);
        simpleItem(ModItems.CLOTH_ELYTRA);
        simpleItem(ModItems.LIFELIGHT_ELYTRA);
        simpleItem(ModItems.GODFABRIC_ELYTRA);
        simpleItem(ModItems.SILK_SURGE_ELYTRA);
        simpleItem(ModItems.RAGWEED_COATED_ELYTRA);
        simpleItem(ModItems.CARBON_FIBER_ELYTRA);
        simpleItem(ModItems.RAY_ELYTRA);

        simpleItem(ModItems.AERIAL_CORE);
    }

    /**
     * Parents the model on vanilla item/generated, which draws layer0 as a flat sprite: for an id
     * path p, the model is p and its texture is rupecs_elytras:item/p.
     */
    private void simpleItem(RegistryObject<Item> item) {
        withExistingParent(item.getId().m_135815_(),
                new ResourceLocation("item/generated")).texture("layer0",
                new ResourceLocation("rupecs_elytras",
                        "item/" + item.getId().m_135815_()));
    }
}
