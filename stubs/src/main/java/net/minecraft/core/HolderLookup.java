// Stand-in for Minecraft's HolderLookup: what datagen hands the tag providers
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
