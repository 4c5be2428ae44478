/*
 * Writes the mod's recipes when data is generated: one aerial manipulation recipe per elytra, the
 * Aerial Core and Aerial Manipulator crafting recipes, and two more that use rupecs_emblems items
 * when that mod is loaded. Each elytra recipe goes through aerial, which fills an
 * AerialManipulationRecipeBuilder with a lambda's ordinary ingredients and then adds a demand for
 * items from one aerial tier tag, sized by aerialTierCount. Past tier one, each recipe takes a
 * lower- or same-tier elytra as an ingredient, so the elytras form chains and the tier counts add
 * up along each chain.
 */
package net.pellevo.rupecs_elytras.datagen;

import java.util.List;
import java.util.function.Consumer;

import net.hubert.rupecs_emblems.datagen.RealityManipulationRecipeBuilder;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.conditions.IConditionBuilder;
import net.minecraftforge.fml.ModList;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.item.ModItems;
import net.pellevo.rupecs_elytras.util.ModTags;

public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    // Number of items from the tier's aerial tag that an aerial manipulation recipe requires.
    private static final int TIER_1_COUNT = 24;
    /**
     * Counts fall as the tier rises, from 24 tier-one items to a single tier-five item, and
     * aerialTierCount is the only place they are read.
     */
    private static final int TIER_2_COUNT = 16;
    private static final int TIER_3_COUNT = 8;
    private static final int TIER_4_COUNT = 4;
    private static final int TIER_5_COUNT = 1;

    public ModRecipeProvider(PackOutput pOutput) {
        super(pOutput);
    }

    /** Maps an aerial tier number (1–5) to its item tag. */
    private static TagKey<Item> aerialTierTag(int tier) {
        // Keeps the recipe side in step with ModItemTagGenerator, which fills these same five tags
        // from itemiums with one to five working emblem types.
        return switch (tier) {
            case 1 -> ModTags.Items.TIER_ONE_AERIALS;
            case 2 -> ModTags.Items.TIER_TWO_AERIALS;
            case 3 -> ModTags.Items.TIER_THREE_AERIALS;
            case 4 -> ModTags.Items.TIER_FOUR_AERIALS;
            case 5 -> ModTags.Items.TIER_FIVE_AERIALS;
            // An out-of-range tier stops data generation with this exception instead of writing a
            // recipe with no tier requirement; every call in this class passes a tier from 1 to 5.
            default -> throw new IllegalArgumentException("Aerial tier must be 1-5, got " + tier);
        };
    }

    /** Maps an aerial tier number (1–5) to the required special-item count. */
    private static int aerialTierCount(int tier) {
        return switch (tier) {
            case 1 -> TIER_1_COUNT;
            case 2 -> TIER_2_COUNT;
            case 3 -> TIER_3_COUNT;
            case 4 -> TIER_4_COUNT;
            case 5 -> TIER_5_COUNT;
            // Same range rule as aerialTierTag. Inside aerial the tag lookup runs first, so a bad
            // tier fails there before this one is reached.
            default -> throw new IllegalArgumentException("Aerial tier must be 1-5, got " + tier);
        };
    }

    /**
     * Registers one aerial elytra manipulation recipe.
     *
     * @param writer      the datapack recipe writer
     * @param result      the elytra item to produce
     * @param tier        which aerial tier is required (1–5)
     * @param ingredients lambda filling in the regular ingredients
     */
    private static void aerial(Consumer<FinishedRecipe> writer,
                               Item result,
                               int tier,
                               Consumer<AerialManipulationRecipeBuilder> ingredients) {
        // Each elytra recipe yields exactly one item.
        AerialManipulationRecipeBuilder builder = AerialManipulationRecipeBuilder.aerialManipulation(result, 1);
        // The lambda runs against this builder, so the requires calls in each recipe below land
        // here before the tier requirement is added.
        ingredients.accept(builder);
        // Tier 3, for example, resolves to TIER_THREE_AERIALS and a count of 8.
        builder.requiresSpecial(aerialTierTag(tier), aerialTierCount(tier));
        // The id is rupecs_elytras plus m_176632_(result) and a fixed suffix, so two aerial
        // recipes for the same result would share one id.
        builder.save(writer, "rupecs_elytras", m_176632_(result) + "_from_aerial_manipulation");
    }

    /**
     * Variant that takes an explicit count of required aerial items instead of the tier's default.
     */
    private static void aerial(Consumer<FinishedRecipe> writer,
                               Item result,
                               int tier,
                               int count,
                               Consumer<AerialManipulationRecipeBuilder> ingredients) {
        AerialManipulationRecipeBuilder builder = AerialManipulationRecipeBuilder.aerialManipulation(result, 1);
        ingredients.accept(builder);
        // Here tier picks only the tag and count is used as given, so tier 2 with count 3 asks for
        // three items from TIER_TWO_AERIALS. The id is built just as in the other overload, so
        // using both for one result would give two recipes the same id.
        builder.requiresSpecial(aerialTierTag(tier), count);
        builder.save(writer, "rupecs_elytras", m_176632_(result) + "_from_aerial_manipulation");
    }

    /**
     * Writes every recipe to pWriter in tier order. The order does not affect the ids, which come
     * from the results and fixed suffixes.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pWriter) {
        // ------------------------------------------------------------------
        // Tier 1
        // ------------------------------------------------------------------
        aerial(pWriter, ModItems.LEAVES_ELYTRA.get(),     1, b -> b
                .requires(ItemTags.f_13143_,                              4)
                .requires(net.minecraft.world.item.Items.f_151052_,      10)
                .requires(net.minecraft.world.item.Items.f_42518_,       2)
                .requires(net.minecraft.world.item.Items.f_42416_,       2)
        );

        // Tier-one recipes use only vanilla items and tags, so these five elytras are where every
        // chain starts, and each also needs 24 items from TIER_ONE_AERIALS.
        aerial(pWriter, ModItems.TORN_WINGS_ELYTRA.get(), 1, b -> b
                .requires(net.minecraft.world.item.Items.f_42402_,       4)
                .requires(net.minecraft.world.item.Items.f_220216_,      6)
                .requires(net.minecraft.world.item.Items.f_42398_,       10)
        );

        aerial(pWriter, ModItems.LEATHER_ELYTRA.get(),    1, b -> b
                .requires(net.minecraft.world.item.Items.f_42454_,   5)
                .requires(net.minecraft.world.item.Items.f_151052_,  2)
                .requires(net.minecraft.world.item.Items.f_42416_,   1)
        );

        aerial(pWriter, ModItems.BONE_ELYTRA.get(),       1, b -> b
                .requires(net.minecraft.world.item.Items.f_42500_,   5)
                .requires(net.minecraft.world.item.Items.f_41938_,   2)
                .requires(net.minecraft.world.item.Items.f_42518_,   1)
        );

        aerial(pWriter, ModItems.SLIME_ELYTRA.get(),      1, b -> b
                .requires(net.minecraft.world.item.Items.f_42398_,    3)
                .requires(net.minecraft.world.item.Items.f_42518_,    2)
                .requires(net.minecraft.world.item.Items.f_42402_,    4)
        );

        // ------------------------------------------------------------------
        // Tier 2
        // ------------------------------------------------------------------
        aerial(pWriter, ModItems.REINFORCED_ELYTRA.get(), 2, b -> b
                .requires(ModItems.TORN_WINGS_ELYTRA.get(),           1)
                .requires(net.minecraft.world.item.Items.f_42416_,    2)
                .requires(net.minecraft.world.item.Items.f_151052_,   1)
                .requires(net.minecraft.world.item.Items.f_42402_,    5)
        );

        // Reinforced and Tattered Cloth both start from a Torn Wings elytra, so that elytra feeds
        // two branches, and each tier-two recipe adds 16 items from TIER_TWO_AERIALS.
        aerial(pWriter, ModItems.TATTERED_CLOTH_ELYTRA.get(), 2, b -> b
                .requires(ModItems.TORN_WINGS_ELYTRA.get(),             1)
                .requires(net.minecraft.world.item.Items.f_42454_,      5)
                .requires(net.minecraft.world.item.Items.f_42402_,      2)
        );

        // Two classes named ModItems are in use: this mod's, which is imported, and the
        // rupecs_itemiums one, which is therefore written out in full. Living Plant builds on the
        // Leaves elytra.
        aerial(pWriter, ModItems.LIVING_PLANT_ELYTRA.get(), 2, b -> b
                .requires(ModItems.LEAVES_ELYTRA.get(),                             1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.BONSAI.get(),     5)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.VERDANT_CORE.get(), 2)
        );

        // ------------------------------------------------------------------
        // Tier 3
        // ------------------------------------------------------------------
        aerial(pWriter, ModItems.GLIDED_ELYTRA.get(), 3, b -> b
                .requires(ModItems.REINFORCED_ELYTRA.get(),                  1)
                .requires(net.minecraft.world.item.Items.f_42417_,           5)
                .requires(net.minecraft.world.item.Items.f_42714_,           2)
        );

        // Each tier-three recipe, Glided above included, asks for 8 TIER_THREE_AERIALS items.
        // Tracing Glided back to Torn Wings gives 24 + 16 + 8 = 48 aerial items over three steps.
        // Flower carries on the Leaves and Living Plant line.
        aerial(pWriter, ModItems.FLOWER_ELYTRA.get(), 3, b -> b
                .requires(ModItems.LIVING_PLANT_ELYTRA.get(),                       1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SEED_POUCH.get(),   2)
                .requires(ItemTags.f_13149_,                                           1)
                .requires(net.minecraft.world.item.Items.f_42415_,                   2)
                .requires(net.minecraft.world.item.Items.f_42402_,                   2)
        );

        // Cloth is the one recipe that takes two elytras, joining the Tattered Cloth branch with
        // the tier-one Leather elytra.
        aerial(pWriter, ModItems.CLOTH_ELYTRA.get(), 3, b -> b
                .requires(ModItems.TATTERED_CLOTH_ELYTRA.get(),             1)
                .requires(ModItems.LEATHER_ELYTRA.get(),                    1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.GLASS_LUNG.get(), 4)
                .requires(net.minecraft.world.item.Items.f_42516_,              2)
        );

        // ------------------------------------------------------------------
        // Tier 4
        // ------------------------------------------------------------------
        aerial(pWriter, ModItems.LIFELIGHT_ELYTRA.get(), 4, b -> b
                .requires(ModItems.FLOWER_ELYTRA.get(),                                       1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SEED_POUCH.get(),          4)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.COSMOS_ESSENCE.get(),       1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.DOVE_WING.get(),            2)
        );

        // Light starts from Lifelight, which is itself a tier-four elytra, so reaching Light takes
        // two tier-four steps and 4 + 4 = 8 items from TIER_FOUR_AERIALS.
        aerial(pWriter, ModItems.LIGHT_ELYTRA.get(), 4, b -> b
                .requires(ModItems.LIFELIGHT_ELYTRA.get(),                                1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SUNRAY_BEAM.get(),     3)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.DOVE_WING.get(),       2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EAGLE_BEAK.get(),      2)
        );

        // Godfabric carries on the Cloth line.
        aerial(pWriter, ModItems.GODFABRIC_ELYTRA.get(), 4, b -> b
                .requires(ModItems.CLOTH_ELYTRA.get(),                                      1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.DOVE_WING.get(),          2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SUNLIGHT_SHARD.get(),     1)
                .requires(net.minecraft.world.item.Items.f_42714_,                          4)
        );

        // ------------------------------------------------------------------
        // Tier 5
        // ------------------------------------------------------------------
        aerial(pWriter, ModItems.SILK_SURGE_ELYTRA.get(), 5, b -> b
                .requires(ModItems.GODFABRIC_ELYTRA.get(),                                   1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EAGLE_BEAK.get(),         2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SUNRAY_BEAM.get(),        1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.DOVE_WING.get(),          4)
        );

        // Tier five asks for one TIER_FIVE_AERIALS item per recipe. Silk Surge, Ragweed Coated and
        // Carbon Fiber follow each other in sequence, so Carbon Fiber sits three tier-five steps
        // beyond Godfabric.
        aerial(pWriter, ModItems.RAGWEED_COATED_ELYTRA.get(), 5, b -> b
                .requires(ModItems.SILK_SURGE_ELYTRA.get(),                                  1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EAGLE_BEAK.get(),         2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EARF.get(),               1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.MOONGLOW.get(),           4)
        );

        aerial(pWriter, ModItems.CARBON_FIBER_ELYTRA.get(), 5, b -> b
                .requires(ModItems.RAGWEED_COATED_ELYTRA.get(),                              1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EAGLE_BEAK.get(),          2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.TANGLED_TAILS.get(),       1)
                .requires(net.minecraft.world.item.Items.f_42200_,                           4)
        );

        // Ray ends the Light line rather than the Cloth one.
        aerial(pWriter, ModItems.RAY_ELYTRA.get(), 5, b -> b
                .requires(ModItems.LIGHT_ELYTRA.get(),                                      1)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.EAGLE_BEAK.get(),         2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.LIVING_MASS.get(),        1)
                .requires(net.minecraft.world.item.Items.f_42054_,                          2)
                .requires(net.hubert.rupecs_itemiums.item.ModItems.SUNRAY_BEAM.get(),        2)
        );

        // ------------------------------------------------------------------
        // Aerial Core and elytra recipes that need rupecs_emblems
        // ------------------------------------------------------------------
        if (ModList.get().isLoaded("rupecs_emblems")) {
            // This check runs while data is generated, so the two recipes inside are written or
            // left out in that run, not when the game loads. The rows put F at the corners, A on
            // the edges and M in the centre, and this recipe is saved with m_176498_ and no name
            // of its own.
            ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModItems.AERIAL_CORE.get(), 1)
                    .m_126130_("FAF")
                    .m_126130_("AMA")
                    .m_126130_("FAF")
                    .m_126127_('M', net.hubert.rupecs_emblems.item.ModItems.MANIPULATION_CORE.get())
                    .m_126127_('F', net.minecraft.world.item.Items.f_42402_)
                    .m_126127_('A', net.hubert.rupecs_itemiums.item.ModItems.AERIUMITE.get())
                    .m_126132_(m_176602_(net.hubert.rupecs_emblems.item.ModItems.MANIPULATION_CORE.get()),
                            m_125977_(net.hubert.rupecs_emblems.item.ModItems.MANIPULATION_CORE.get()))
                    .m_176498_(pWriter);

            // Its id joins the rupecs_elytras namespace with the string form of the result item
            // and a fixed suffix, and the recipe carries a success chance of 0.33.
            RealityManipulationRecipeBuilder.realityManipulation(Items.f_42714_, 1)
                    .requires(Items.f_42402_)
                    .requires(Items.f_42454_)
                    .requires(Items.f_42584_)
                    .withSuccessChance(0.33f)
                    .save(pWriter, "rupecs_elytras:" + Items.f_42714_ + "_from_reality_manipulation");
        }

        // Written in every run, this second Aerial Core recipe uses the same rows with a vanilla
        // item at M, so the Aerial Core and the Aerial Manipulator below, which needs it, can be
        // crafted without rupecs_emblems. Its name is AERIAL_CORE's id plus _b, which keeps its id
        // apart from the recipe above when both are written.
        ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModItems.AERIAL_CORE.get(), 1)
                .m_126130_("FAF")
                .m_126130_("AMA")
                .m_126130_("FAF")
                .m_126127_('M', net.minecraft.world.item.Items.f_42418_)
                .m_126127_('F', net.minecraft.world.item.Items.f_42402_)
                .m_126127_('A', net.hubert.rupecs_itemiums.item.ModItems.AERIUMITE.get())
                .m_126132_(m_176602_(net.hubert.rupecs_itemiums.item.ModItems.AERIUMITE.get()),
                        m_125977_(net.hubert.rupecs_itemiums.item.ModItems.AERIUMITE.get()))
                .m_176500_(pWriter, ModItems.AERIAL_CORE.getId() + "_b");

        // ------------------------------------------------------------------
        // Aerial Manipulator
        // ------------------------------------------------------------------
        ShapedRecipeBuilder.m_246608_(RecipeCategory.MISC, ModBlocks.AERIAL_MANIPULATOR.get(), 1)
                .m_126130_("   ")
                .m_126130_(" A ")
                .m_126130_("SCS")
                .m_126127_('S', net.minecraft.world.item.Items.f_41994_)
                .m_126127_('C', net.minecraft.world.item.Items.f_42754_)
                .m_126127_('A', ModItems.AERIAL_CORE.get())
                .m_126132_(m_176602_(ModItems.AERIAL_CORE.get()),
                        m_125977_(ModItems.AERIAL_CORE.get()))
                .m_176498_(pWriter);
    }

    /**
     * Writes one cooking recipe per entry of pIngredients, each with the given serializer, result,
     * experience, time and group; an empty list writes nothing. Ids are rupecs_elytras: +
     * m_176632_(pResult) + pRecipeName + _ + m_176632_(itemlike), with pRecipeName joined on with
     * no separator. A repeated entry in the list would therefore repeat an id.
     */
    protected static void m_245809_(Consumer<FinishedRecipe> pFinishedRecipeConsumer,
                                     RecipeSerializer<? extends AbstractCookingRecipe> pCookingSerializer,
                                     List<ItemLike> pIngredients, RecipeCategory pCategory, ItemLike pResult,
                                     float pExperience, int pCookingTime, String pGroup, String pRecipeName) {
        for (ItemLike itemlike : pIngredients) {
            // Each recipe takes just the one item as its ingredient, gets the shared pGroup
            // through m_126145_, and has m_126132_ keyed on that same item.
            SimpleCookingRecipeBuilder.m_247607_(
                            Ingredient.m_43929_(itemlike), pCategory, pResult, pExperience, pCookingTime, pCookingSerializer)
                    .m_126145_(pGroup)
                    .m_126132_(m_176602_(itemlike), m_125977_(itemlike))
                    .m_176500_(pFinishedRecipeConsumer, "rupecs_elytras:" + m_176632_(pResult) + pRecipeName + "_" + m_176632_(itemlike));
        }
    }
}
