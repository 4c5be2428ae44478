// Stand-in for Minecraft's ItemTags (with Forge's create)
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemTags {
    public static final TagKey<Item> f_13143_ = create(new ResourceLocation("leaves"));
    public static final TagKey<Item> f_13149_ = create(new ResourceLocation("flowers"));

    public static TagKey<Item> create(ResourceLocation name) {
        return TagKey.create(ForgeRegistries.Keys.ITEMS, name);
    }
}
