// Stand-in for Forge's registry of one kind of game object, with the tags bound to it
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ForgeRegistry<V> implements Registry<V>, Iterable<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();
    private final Map<ResourceLocation, List<V>> tags = new HashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    /** A name registered again is taken over by the new value, as Forge's overrides are. */
    public void register(ResourceLocation name, V value) {
        V old = byName.put(name, value);
        if (old != null) names.remove(old);
        names.put(value, name);
        if (value instanceof Item item) item.m_204114_().bindKey(ResourceKey.create(ForgeRegistries.Keys.ITEMS, name));
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        return names.get(value);
    }

    @Nullable
    public V getValue(ResourceLocation name) {
        // An unknown name gives null for every registry here; Forge's defaulted registries, such
        // as blocks and items, return their default value instead.
        return byName.get(name);
    }

    @Override
    public Iterator<V> iterator() {
        return byName.values().iterator();
    }

    public List<V> getTag(TagKey<V> tag) {
        return tags.getOrDefault(tag.location(), List.of());
    }

    public void bindTag(ResourceLocation tag, List<V> values) {
        tags.put(tag, values);
    }
}
