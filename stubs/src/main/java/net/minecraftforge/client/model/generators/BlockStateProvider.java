// Stand-in for Forge's BlockStateProvider: writes the blockstates and models the provider builds as JSON
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<Path, JsonObject> files = new LinkedHashMap<>();

    /**
     * The file helper is ignored, so unlike Forge's provider this one never checks that the
     * textures its models name exist.
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerStatesAndModels();

    public ModelFile cubeAll(Block block) {
        ResourceLocation model = new ResourceLocation(modid, "block/" + ForgeRegistries.BLOCKS.getKey(block).path());
        JsonObject json = new JsonObject();
        json.addProperty("parent", "minecraft:block/cube_all");
        JsonObject textures = new JsonObject();
        textures.addProperty("all", model.toString());
        json.add("textures", textures);
        files.put(output.json("assets", model, "models"), json);
        return new ModelFile(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.location().toString());
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject blockstate = new JsonObject();
        blockstate.add("variants", variants);
        files.put(output.json("assets", id, "blockstates"), blockstate);
        JsonObject item = new JsonObject();
        item.addProperty("parent", model.location().toString());
        files.put(output.json("assets", id, "models/item"), item);
    }

    @Override
    public void run() throws IOException {
        files.clear();
        registerStatesAndModels();
        for (Map.Entry<Path, JsonObject> file : files.entrySet()) DataProvider.saveStable(file.getValue(), file.getKey());
    }
}
