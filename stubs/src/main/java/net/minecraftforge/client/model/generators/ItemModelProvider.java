// Stand-in for Forge's ItemModelProvider: writes the item models the provider builds as JSON
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    protected final String modid;
    private final ExistingFileHelper existingFileHelper;
    private final Map<String, ItemModelBuilder> builders = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /**
     * Forge requires the parent model to exist; this stub does not check the parent.
     */
    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        ItemModelBuilder builder = new ItemModelBuilder(parent, existingFileHelper);
        builders.put(name, builder);
        return builder;
    }

    @Override
    public void run() throws IOException {
        builders.clear();
        registerModels();
        for (Map.Entry<String, ItemModelBuilder> model : builders.entrySet()) {
            DataProvider.saveStable(model.getValue().toJson(), output.json("assets", new ResourceLocation(modid, model.getKey()), "models/item"));
        }
    }
}
