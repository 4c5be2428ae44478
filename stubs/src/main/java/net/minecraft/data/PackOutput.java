// Stand-in for Minecraft's PackOutput: the folder datagen writes into
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path root;

    public PackOutput(Path root) {
        this.root = root;
    }

    /** e.g. ("data", rupecs_elytras:x, "recipes") gives data/rupecs_elytras/recipes/x.json */
    public Path json(String pack, ResourceLocation id, String kind) {
        return root.resolve(pack + "/" + id.namespace() + "/" + kind + "/" + id.path() + ".json");
    }
}
