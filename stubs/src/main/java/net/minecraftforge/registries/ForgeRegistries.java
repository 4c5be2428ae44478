// Stand-in for Forge's ForgeRegistries, and the vanilla creative tab registry; blocks come before items
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Registries iterate in creation order, so RegisterEvent fires in declaration order; Forge
     * fixes its own order, blocks and items first.
     */
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final ForgeRegistry<Block> BLOCKS = create("block");
    public static final ForgeRegistry<Item> ITEMS = create(Keys.ITEMS);
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");
    public static final ForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = create("recipe_serializer");
    static {
        create(Registries.f_279569_);
    }

    private static <V> ForgeRegistry<V> create(String name) {
        return create(ResourceKey.createRegistryKey(new ResourceLocation(name)));
    }

    private static <V> ForgeRegistry<V> create(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.get(key);
    }

    public static Collection<ForgeRegistry<?>> all() {
        return ALL.values();
    }

    public static class Keys {
        public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.createRegistryKey(new ResourceLocation("item"));
    }
}
