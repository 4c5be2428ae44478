// Stand-in for rupecs_itemiums' items: those the mod names, with each of the five aerial tiers held by at least one
package net.hubert.rupecs_itemiums.item;

import static net.hubert.rupecs_itemiums.item.ItemiumTypes.AERIAL;
import static net.hubert.rupecs_itemiums.item.ItemiumTypes.AQUATIC;
import static net.hubert.rupecs_itemiums.item.ItemiumTypes.INFERNAL;
import static net.hubert.rupecs_itemiums.item.ItemiumTypes.TERRAN;
import static net.hubert.rupecs_itemiums.item.ItemiumTypes.VITAL;

import java.util.EnumSet;

import net.hubert.rupecs_itemiums.item.custom.ItemiumItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rupecs_itemiums");

    public static final RegistryObject<Item> AERIUMITE = ITEMS.register("aeriumite", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DOVE_WING = itemium("dove_wing", EnumSet.of(AERIAL));
    public static final RegistryObject<Item> EAGLE_BEAK = itemium("eagle_beak", EnumSet.of(AERIAL));
    public static final RegistryObject<Item> GLASS_LUNG = itemium("glass_lung", EnumSet.of(AERIAL, AQUATIC));
    public static final RegistryObject<Item> SEED_POUCH = itemium("seed_pouch", EnumSet.of(AERIAL, TERRAN));
    public static final RegistryObject<Item> SUNRAY_BEAM = itemium("sunray_beam", EnumSet.of(AERIAL, INFERNAL, VITAL));
    public static final RegistryObject<Item> SUNLIGHT_SHARD = itemium("sunlight_shard", EnumSet.of(AERIAL, INFERNAL, VITAL, TERRAN));
    public static final RegistryObject<Item> COSMOS_ESSENCE = itemium("cosmos_essence", EnumSet.allOf(ItemiumTypes.class));
    public static final RegistryObject<Item> BONSAI = itemium("bonsai", EnumSet.of(TERRAN, VITAL));
    public static final RegistryObject<Item> VERDANT_CORE = itemium("verdant_core", EnumSet.of(TERRAN));
    public static final RegistryObject<Item> EARF = itemium("earf", EnumSet.of(TERRAN, AQUATIC));
    public static final RegistryObject<Item> MOONGLOW = itemium("moonglow", EnumSet.of(VITAL));
    public static final RegistryObject<Item> TANGLED_TAILS = itemium("tangled_tails", EnumSet.of(AQUATIC));
    public static final RegistryObject<Item> LIVING_MASS = itemium("living_mass", EnumSet.of(VITAL, INFERNAL));

    private static RegistryObject<Item> itemium(String name, EnumSet<ItemiumTypes> types) {
        return ITEMS.register(name, () -> new ItemiumItem(new Item.Properties(), types));
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
