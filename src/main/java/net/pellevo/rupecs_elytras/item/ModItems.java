/*
 * Declares all items of the mod through one DeferredRegister: eighteen ModElytraItem variants that
 * differ only in flight numbers, tier and description text, plus one plain item. Each supplier
 * runs only when Forge fires item registration after register has attached ITEMS to the mod event
 * bus. The creative tab reads both these fields and ITEMS.getEntries.
 */
package net.pellevo.rupecs_elytras.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;

public class ModItems
{
    /**
     * Uses the same namespace string as ModCreativeModTabs, so both registries file their entries
     * under the same id prefix.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "rupecs_elytras");

    //F
    public static final RegistryObject<Item> TORN_WINGS_ELYTRA = ITEMS.register("torn_wings_elytra",
            () -> new ModElytraItem(new Item.Properties(), 40, 0,
                    0F, 0F,
                    0F, WingTiers.F, "No Special Effects"));

    /**
     * Argument order is properties, max flight ticks, max start-thrust ticks, thrust strength,
     * ending time, ending thrust strength, tier, description. For example, 60 ticks shows in the
     * tooltip as Base: 3.0s because ModElytraItem divides by 20.
     */
    public static final RegistryObject<Item> LEAVES_ELYTRA = ITEMS.register("leaves_elytra",
            () -> new ModElytraItem(new Item.Properties(), 60, 0,
                    0F, 0F,
                    0F, WingTiers.F, "No Special Effects"));

    public static final RegistryObject<Item> LEATHER_ELYTRA = ITEMS.register("leather_elytra",
            () -> new ModElytraItem(new Item.Properties(), 60, 0,
                    0F, 0F,
                    0F, WingTiers.F, "No Special Effects"));

    /**
     * Zero flight ticks still passes the >= 0 check in ModElytraItem, so the tooltip reads Base:
     * 0.0s rather than Unlimited; only -1, -2 or -3 give the Unlimited line.
     */
    public static final RegistryObject<Item> BONE_ELYTRA = ITEMS.register("bone_elytra",
            () -> new ModElytraItem(new Item.Properties(), 0, 0,
                    1.5f, 0F,
                    0F, WingTiers.E, "Instant Thrust"));

    public static final RegistryObject<Item> FLOWER_ELYTRA = ITEMS.register("flower_elytra",
            () -> new ModElytraItem(new Item.Properties(), 240, 0,
                    1f, 0F,
                    0F, WingTiers.C, "Instant Thrust"));

    /**
     * Worked tooltip: 500 / 20 gives Base: 25.0s, and with a player multiplier of 1.5 the client
     * line reads Your flight: 37.5s.
     */
    public static final RegistryObject<Item> LIGHT_ELYTRA = ITEMS.register("light_elytra",
            () -> new ModElytraItem(new Item.Properties(), 500, 0,
                    1.4f, 0F,
                    0F, WingTiers.A, "Instant Thrust"));

    public static final RegistryObject<Item> RAY_ELYTRA = ITEMS.register("ray_elytra",
            () -> new ModElytraItem(new Item.Properties(), 600, 0,
                    1.6f, 0F,
                    0F, WingTiers.S, "Instant Thrust"));

    /**
     * Tier E makes the item name and the tier tooltip line render in ChatFormatting.BLUE, as set
     * in WingTiers.
     */
    public static final RegistryObject<Item> REINFORCED_ELYTRA = ITEMS.register("reinforced_elytra",
            () -> new ModElytraItem(new Item.Properties(), 80, 0,
                    0F, 0F,
                    0F, WingTiers.E, "No Special Effects"));

    /**
     * Unlike most entries, this one sets endingTime and endingThrustStrength (1 and 2) with zero
     * thrust strength; ModElytraItem itself only stores these in its public fields.
     */
    public static final RegistryObject<Item> SLIME_ELYTRA = ITEMS.register("slime_elytra",
            () -> new ModElytraItem(new Item.Properties(), 0, 20,
                    0F, 1F,
                    2F, WingTiers.D, "Delayed Thrust"));

    /**
     * endingTime is given as a float (40F) while the flight limits are int ticks; the value is
     * copied unchanged into the item.
     */
    public static final RegistryObject<Item> GLIDED_ELYTRA = ITEMS.register("glided_elytra",
            () -> new ModElytraItem(new Item.Properties(), 120, 0,
                    0F, 40F,
                    0.9f, WingTiers.D, "Landing Thrust"));

    public static final RegistryObject<Item> TATTERED_CLOTH_ELYTRA = ITEMS.register("tattered_cloth_elytra",
            () -> new ModElytraItem(new Item.Properties(), 60, 0,
                    0F, 0F,
                    0F, WingTiers.E, "No Special Effects"));

    public static final RegistryObject<Item> LIVING_PLANT_ELYTRA = ITEMS.register("living_plant_elytra",
            () -> new ModElytraItem(new Item.Properties(), 140, 0,
                    0.8f, 0F,
                    0F, WingTiers.D, "Instant Thrust"));

    /**
     * A non-zero second argument (20 to 120 across this file) sets maxStartThrustTimeTicks, which
     * the tooltip never shows; it lists only the tier, description and flight time.
     */
    public static final RegistryObject<Item> CLOTH_ELYTRA = ITEMS.register("cloth_elytra",
            () -> new ModElytraItem(new Item.Properties(), 100, 40,
                    0.7f, 0F,
                    0F, WingTiers.D, "Start Thrust"));

    public static final RegistryObject<Item> LIFELIGHT_ELYTRA = ITEMS.register("lifelight_elytra",
            () -> new ModElytraItem(new Item.Properties(), 300, 0,
                    1.2f, 0F,
                    0F, WingTiers.B, "Instant Thrust"));

    public static final RegistryObject<Item> GODFABRIC_ELYTRA = ITEMS.register("godfabric_elytra",
            () -> new ModElytraItem(new Item.Properties(), 140, 60,
                    0.7f, 0F,
                    0F, WingTiers.C, "Start Thrust"));

    //B
    public static final RegistryObject<Item> SILK_SURGE_ELYTRA = ITEMS.register("silk_surge_elytra",
            () -> new ModElytraItem(new Item.Properties(), 180, 80,
                    0.9f, 0F,
                    0F, WingTiers.B, "Start Thrust"));

    //A
    public static final RegistryObject<Item> RAGWEED_COATED_ELYTRA = ITEMS.register("ragweed_coated_elytra",
            () -> new ModElytraItem(new Item.Properties(), 220, 80,
                    1.1f, 0F,
                    0F, WingTiers.A, "Start Thrust"));

    //S
    public static final RegistryObject<Item> CARBON_FIBER_ELYTRA = ITEMS.register("carbon_fiber_elytra",
            () -> new ModElytraItem(new Item.Properties(), 260, 120,
                    1.1f, 0F,
                    0F, WingTiers.S, "Start Thrust"));

    /**
     * A plain Item with default properties and no elytra behaviour; because the creative tab walks
     * all of ITEMS, it is listed there alongside the elytras.
     */
    public static final RegistryObject<Item> AERIAL_CORE = ITEMS.register("aerial_core",
            () -> new Item(new Item.Properties()));

    /**
     * Must be called with the mod event bus during setup; without it no supplier above is ever
     * called and every RegistryObject stays empty.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
