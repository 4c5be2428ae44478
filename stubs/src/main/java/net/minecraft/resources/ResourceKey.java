// Stand-in for Minecraft's ResourceKey: a registry's name plus an entry's name
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * Record equality replaces the game's interning; toString differs too.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("root"), location);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
