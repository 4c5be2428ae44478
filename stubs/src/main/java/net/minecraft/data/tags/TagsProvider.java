// Stand-in for Minecraft's TagsProvider: writes the tags the provider fills as JSON
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistry;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final ForgeRegistry<T> registry;
    private final String folder;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<ResourceLocation, List<T>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ForgeRegistry<T> registry, String folder, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.registry = registry;
        this.folder = folder;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag.location(), key -> new ArrayList<>()));
    }

    @Override
    public void run() throws IOException {
        builders.clear();
        // join blocks this thread; the game's run instead chains on the lookup future and returns
        // a future.
        m_6577_(lookupProvider.join());
        for (Map.Entry<ResourceLocation, List<T>> tag : builders.entrySet()) {
            JsonArray values = new JsonArray();
            tag.getValue().forEach(value -> values.add(registry.getKey(value).toString()));
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveStable(json, output.json("data", tag.getKey(), "tags/" + folder));
        }
    }

    public static class TagAppender<T> {
        private final List<T> values;

        TagAppender(List<T> values) {
            this.values = values;
        }

        public TagAppender<T> m_255245_(T value) {
            values.add(value);
            return this;
        }
    }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<ResourceLocation>>> {
        static <T> TagLookup<T> empty() {
            return tag -> Optional.empty();
        }
    }
}
