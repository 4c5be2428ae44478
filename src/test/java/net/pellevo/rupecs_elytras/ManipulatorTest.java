/*
 * Exercises the aerial manipulator feature end to end in the shared world that TestWorld.start
 * brings up once before all tests. It covers data generation output, the recipe builder and
 * serializer, recipe matching with NBT conditions and overlapping ingredients, the block entity's
 * result preview, saving and migration, the menu's slot layout, the screen's drawing, the JEI
 * category and the creative tab. Recipes are built with AerialManipulationRecipeBuilder, captured
 * as FinishedRecipe objects and read back through the serializer, so each matching test also
 * covers the JSON round trip. Block tests place the block at distinct positions, open it with
 * Host.useBlock and advance with Host.tick before reading the preview slot. The two tests that
 * alter global state, the mod list and the recipe manager, restore it in a finally block.
 */
package net.pellevo.rupecs_elytras;

import static net.pellevo.rupecs_elytras.TestWorld.client;
import static net.pellevo.rupecs_elytras.TestWorld.freshPlayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.hubert.rupecs_itemiums.item.ItemiumTypes;
import net.hubert.rupecs_itemiums.item.custom.ItemiumItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.core.BlockPos;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.block.entity.AerialManipulatorBlockEntity;
import net.pellevo.rupecs_elytras.compat.AerialManipulationCategory;
import net.pellevo.rupecs_elytras.datagen.AerialManipulationRecipeBuilder;
import net.pellevo.rupecs_elytras.datagen.ModRecipeProvider;
import net.pellevo.rupecs_elytras.item.ModCreativeModTabs;
import net.pellevo.rupecs_elytras.item.ModItems;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.recipe.AerialManipulatorRecipe;
import net.pellevo.rupecs_elytras.screen.AerialManipulatorMenu;
import net.pellevo.rupecs_elytras.screen.AerialManipulatorScreen;
import net.pellevo.rupecs_elytras.util.ModTags;
import standin.Host;
import standin.Jei;

class ManipulatorTest {
    /**
     * Committed datagen output; the datagen test compares a fresh run against it, file for file
     * and text for text.
     */
    private static final Path GENERATED = Path.of("src/generated/resources");
    /**
     * One serializer instance reads recipes from JSON and also writes and reads them through a
     * network buffer.
     */
    private static final AerialManipulatorRecipe.Serializer SERIALIZER = AerialManipulatorRecipe.Serializer.INSTANCE;

    @BeforeAll
    static void start() throws Exception {
        // Boots the world, client and registries once for every test in the class; the helpers
        // below read registries and Host.serverLevel as set up here.
        TestWorld.start();
    }

    /**
     * Looks an item up by its path in the rupecs_itemiums namespace of the item registry.
     */
    private static Item itemium(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("rupecs_itemiums", name));
    }

    /** Two feathers with NBT a == 1, b < 5, c > 2 and no d, a stick, and three tier one aerials. */
    private static AerialManipulatorRecipe nbtRecipe() {
        // The builder hands its FinishedRecipe to the consumer instead of writing a file, so this
        // list captures it; the boundary tests later show that the b and c comparisons are strict.
        List<FinishedRecipe> written = new ArrayList<>();
        AerialManipulationRecipeBuilder.aerialManipulation(ModItems.CLOTH_ELYTRA.get())
                .requires(Items.f_42402_, 2, nbt -> nbt.hasIntValue("a", 1).hasIntLower("b", 5).hasIntHigher("c", 2).hasTag("d", false))
                .requires(Items.f_42398_)
                .requiresSpecial(ModTags.Items.TIER_ONE_AERIALS, 3)
                .save(written::add, "rupecs_elytras", "nbt_test");
        // Reads the captured recipe back from its id and JSON, so callers match against what
        // deserialisation yields rather than against builder state.
        return SERIALIZER.m_6729_(written.get(0).m_6445_(), written.get(0).m_125966_());
    }

    /**
     * Builds feather stacks carrying integer tags a, b and c, the values the NBT recipe's
     * conditions test; d is left out so that the absence condition holds unless a test adds it.
     */
    private static ItemStack feathers(int count, int a, int b, int c) {
        ItemStack feathers = new ItemStack(Items.f_42402_, count);
        feathers.m_41784_().m_128405_("a", a);
        feathers.m_41784_().m_128405_("b", b);
        feathers.m_41784_().m_128405_("c", c);
        return feathers;
    }

    /**
     * Fills a seven-slot container from slot 0 in argument order and leaves the later slots empty,
     * then asks the recipe whether it matches in the given level.
     */
    private static boolean matches(AerialManipulatorRecipe recipe, Level level, ItemStack... slots) {
        SimpleContainer container = new SimpleContainer(7);
        for (int i = 0; i < slots.length; i++) container.m_6836_(i, slots[i]);
        return recipe.m_5818_(container, level);
    }

    /**
     * Fetches the block entity's item handler capability; the cast relies on the handler being
     * modifiable, and an absent capability yields null.
     */
    private static IItemHandlerModifiable inventory(AerialManipulatorBlockEntity blockEntity) {
        return (IItemHandlerModifiable) blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
    }

    /**
     * Renders each slot as its stack's string, such as "3 feather", or "0 air" for an empty slot,
     * so whole inventories compare as one list in slot order.
     */
    private static List<String> contents(IItemHandler handler) {
        return IntStream.range(0, handler.getSlots()).mapToObj(slot -> handler.getStackInSlot(slot).toString()).toList();
    }

    /**
     * Places the manipulator through Host, then reads back the block entity that the placement
     * created at that position.
     */
    private static AerialManipulatorBlockEntity place(BlockPos pos) {
        Host.setBlock(pos, ModBlocks.AERIAL_MANIPULATOR.get());
        return (AerialManipulatorBlockEntity) Host.serverLevel.m_7702_(pos);
    }

    /**
     * Lists regular files under root as sorted relative paths so that two trees compare regardless
     * of walk order; try-with-resources closes the directory stream.
     */
    private static List<String> files(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).map(file -> root.relativize(file).toString()).sorted().toList();
        }
    }

    @Test
    void datagenWritesTheCommittedResourcesWithARecipePerElytraAndTheTierTags(@TempDir Path output) throws Exception {
        // Generates into a temporary folder so the committed tree is never overwritten.
        Host.runData(output);
        // Equal file lists mean no file was added or dropped; the loop then compares each file's
        // text and uses the path as the failure message.
        assertEquals(files(GENERATED), files(output));
        for (String file : files(output)) assertEquals(Files.readString(GENERATED.resolve(file)), Files.readString(output.resolve(file)), file);

        Path recipes = output.resolve("data/rupecs_elytras/recipes");
        // Each ModElytraItem needs a "<path>_from_aerial_manipulation" recipe whose special
        // ingredient is a tier_*_aerials tag; other mod items are skipped.
        for (RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
            if (!(item.get() instanceof ModElytraItem)) continue;
            JsonObject recipe = JsonParser.parseString(Files.readString(recipes.resolve(item.getId().m_135815_() + "_from_aerial_manipulation.json"))).getAsJsonObject();
            assertTrue(recipe.getAsJsonObject("specialIngredient").get("tag").getAsString().matches("rupecs_elytras:tier_\\w+_aerials"));
        }
        for (Item item : ForgeRegistries.ITEMS) {
            // The tier follows the number of working emblem types an aerial itemium has: one type
            // maps to tier_one and five to tier_five. The item's registry key must appear in that
            // tier's tag file.
            if (item instanceof ItemiumItem itemium && itemium.getWorkingEmblemTypes().contains(ItemiumTypes.AERIAL)) {
                String tier = List.of("one", "two", "three", "four", "five").get(itemium.getWorkingEmblemTypes().size() - 1);
                String tag = Files.readString(output.resolve("data/rupecs_elytras/tags/items/tier_" + tier + "_aerials.json"));
                assertTrue(tag.contains(ForgeRegistries.ITEMS.getKey(item).toString()), item + " in tier " + tier);
            }
        }
    }

    @Test
    void theManipulationCoreRecipesNeedRupecsEmblemsWhileTheBRecipeIsAlwaysWritten(@TempDir Path output) throws IOException {
        // With rupecs_emblems removed from the loaded mod ids, the provider must skip the recipes
        // that need it; finally puts the id back so later tests still see the mod loaded.
        ModList.get().ids().remove("rupecs_emblems");
        try {
            new ModRecipeProvider(new PackOutput(output)).run();
        } finally {
            ModList.get().ids().add("rupecs_emblems");
        }
        Path recipes = output.resolve("data/rupecs_elytras/recipes");
        // The two dependent recipes are absent, while the B core recipe and the block's own recipe
        // are still written.
        assertFalse(Files.exists(recipes.resolve("aerial_core.json")));
        assertFalse(Files.exists(recipes.resolve("phantom_membrane_from_reality_manipulation.json")));
        assertTrue(Files.exists(recipes.resolve("aerial_core_b.json")));
        assertTrue(Files.exists(recipes.resolve("aerial_manipulator.json")));
    }

    @Test
    void theBuilderRefusesAnUnregisteredOrAirResultABadCountAndNoIngredients() {
        // Any recipe that reaches the writer fails the test, so each case must be refused before
        // anything is output.
        Consumer<FinishedRecipe> writer = recipe -> fail("written: " + recipe.m_6445_());
        Item cloth = ModItems.CLOTH_ELYTRA.get();
        // Four cases throw IllegalStateException from save: a result item that was never
        // registered, Items.f_41852_ as the result, a result count of 0, and no ingredients at
        // all.
        assertThrows(IllegalStateException.class, () -> AerialManipulationRecipeBuilder.aerialManipulation(new Item(new Item.Properties())).requires(Items.f_42402_).save(writer, "rupecs_elytras:x"));
        assertThrows(IllegalStateException.class, () -> AerialManipulationRecipeBuilder.aerialManipulation(Items.f_41852_).requires(Items.f_42402_).save(writer, "rupecs_elytras:x"));
        assertThrows(IllegalStateException.class, () -> AerialManipulationRecipeBuilder.aerialManipulation(cloth, 0).requires(Items.f_42402_).save(writer, "rupecs_elytras:x"));
        assertThrows(IllegalStateException.class, () -> AerialManipulationRecipeBuilder.aerialManipulation(cloth).save(writer, "rupecs_elytras:x"));
        // An ingredient count of 0 is refused by requires itself, with IllegalArgumentException,
        // before save is reached.
        assertThrows(IllegalArgumentException.class, () -> AerialManipulationRecipeBuilder.aerialManipulation(cloth).requires(Items.f_42402_, 0));
    }

    @Test
    void loadingRefusesAnIngredientWithoutItemOrTagAndAnUnknownConditionType() {
        // A valid output shared by both documents, so only the ingredient part of each is at
        // fault.
        String output = "\"output\": {\"item\": \"rupecs_elytras:cloth_elytra\"}";
        JsonSyntaxException noItem = assertThrows(JsonSyntaxException.class, () -> SERIALIZER.m_6729_(new ResourceLocation("rupecs_elytras", "x"),
                JsonParser.parseString("{\"ingredients\": [{\"count\": 2}], " + output + "}").getAsJsonObject()));
        // The exact messages are pinned: one for an ingredient that has only a count, one for a
        // condition type the loader does not know.
        assertEquals("Ingredient must have either 'item' or 'tag' field", noItem.getMessage());
        JsonSyntaxException unknown = assertThrows(JsonSyntaxException.class, () -> SERIALIZER.m_6729_(new ResourceLocation("rupecs_elytras", "x"),
                JsonParser.parseString("{\"ingredients\": [{\"item\": \"minecraft:stick\", \"nbt_conditions\": [{\"type\": \"int_between\", \"key\": \"a\"}]}], "
                        + output + "}").getAsJsonObject()));
        assertEquals("Unknown nbt condition type: int_between", unknown.getMessage());
    }

    @Test
    void theRecipeMatchesAsWrittenAndSurvivesTheNetwork() {
        AerialManipulatorRecipe recipe = nbtRecipe();
        Level server = Host.serverLevel;
        ItemStack stick = new ItemStack(Items.f_42398_);
        ItemStack aerials = new ItemStack(itemium("dove_wing"), 3);
        ItemStack none = ItemStack.f_41583_;
        // Slot positions don't matter, since the stick in slot 2 and the feathers in slot 4 still
        // match; 5 feathers also satisfy a need of 2, so the count is a minimum.
        assertTrue(matches(recipe, server, none, none, stick, none, feathers(2, 1, 4, 3), aerials));
        assertTrue(matches(recipe, server, feathers(5, 1, 4, 3), stick, none, none, none, aerials));
        // The same inputs fail on the client level, so matching succeeds only on the server.
        assertFalse(matches(recipe, Minecraft.m_91087_().f_91073_, feathers(2, 1, 4, 3), stick, none, none, none, aerials));
        // Each of these fails: too few feathers, an extra stick in an unused slot, 2 of the 3
        // aerials, an itemium outside the match, and feathers with no NBT.
        assertFalse(matches(recipe, server, feathers(1, 1, 4, 3), stick, none, none, none, aerials));
        assertFalse(matches(recipe, server, feathers(2, 1, 4, 3), stick, stick, none, none, aerials));
        assertFalse(matches(recipe, server, feathers(2, 1, 4, 3), stick, none, none, none, new ItemStack(itemium("dove_wing"), 2)));
        assertFalse(matches(recipe, server, feathers(2, 1, 4, 3), stick, none, none, none, new ItemStack(itemium("glass_lung"), 3)));
        assertFalse(matches(recipe, server, new ItemStack(Items.f_42402_, 2), stick, none, none, none, aerials));
        // Each stack breaks one bound by one step: a = 2 breaks a == 1, b = 5 breaks b < 5 and c =
        // 2 breaks c > 2, so both comparisons are strict.
        for (ItemStack wrong : List.of(feathers(2, 2, 4, 3), feathers(2, 1, 5, 3), feathers(2, 1, 4, 2))) {
            assertFalse(matches(recipe, server, wrong, stick, none, none, none, aerials), wrong.toString());
        }
        // A present d tag fails even with the value 0, so that condition tests presence, not
        // value.
        ItemStack withD = feathers(2, 1, 4, 3);
        withD.m_41784_().m_128405_("d", 0);
        assertFalse(matches(recipe, server, withD, stick, none, none, none, aerials));

        // Writes the recipe to a buffer and reads it back under the same id; the copy must keep
        // the slot freedom, the b bound and the result.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        SERIALIZER.m_6178_(buf, recipe);
        AerialManipulatorRecipe received = SERIALIZER.m_8005_(recipe.m_6423_(), buf);
        assertTrue(matches(received, server, none, none, stick, none, feathers(2, 1, 4, 3), aerials));
        assertFalse(matches(received, server, feathers(2, 1, 5, 3), stick, none, none, none, aerials));
        assertEquals(recipe.m_8043_(null).toString(), received.m_8043_(null).toString());
    }

    @Test
    void overlappingIngredientsMatchInEitherSlotOrderAndTakingTheResultConsumesWhatEachStackClaimed() {
        List<FinishedRecipe> written = new ArrayList<>();
        AerialManipulationRecipeBuilder.aerialManipulation(ModItems.CLOTH_ELYTRA.get())
                .requires(ModTags.Items.TIER_ONE_AERIALS, 1)
                .requires(itemium("dove_wing"), 2)
                .save(written::add, "rupecs_elytras", "overlap_test");
        // dove_wing counts as a tier one aerial, as the NBT recipe's use of it shows, so it could
        // fill either ingredient; matching must assign stacks to ingredients rather than take the
        // first one that fits.
        AerialManipulatorRecipe recipe = SERIALIZER.m_6729_(written.get(0).m_6445_(), written.get(0).m_125966_());
        ItemStack none = ItemStack.f_41583_;
        // The recipe matches with either stack first, so the assignment doesn't depend on slot
        // order.
        assertTrue(matches(recipe, Host.serverLevel, new ItemStack(itemium("eagle_beak")), new ItemStack(itemium("dove_wing"), 2), none, none, none, none));
        assertTrue(matches(recipe, Host.serverLevel, new ItemStack(itemium("dove_wing"), 2), new ItemStack(itemium("eagle_beak")), none, none, none, none));

        // Replaces the recipe manager's recipes with this one alone so the block can only pick it;
        // finally restores the shipped set for later tests.
        List<Recipe<?>> shipped = List.copyOf(Host.serverLevel.m_7465_().getRecipes());
        Host.serverLevel.m_7465_().replaceRecipes(List.of(recipe));
        try {
            ServerPlayer player = freshPlayer();
            BlockPos pos = new BlockPos(16, 64, 0);
            IItemHandlerModifiable inventory = inventory(place(pos));
            Host.useBlock(pos);
            // With 3 dove wings and 1 beak, the beak fills the tag ingredient and the wings pay 2,
            // so taking the result leaves 1 dove_wing and nothing else.
            inventory.setStackInSlot(0, new ItemStack(itemium("dove_wing"), 3));
            inventory.setStackInSlot(1, new ItemStack(itemium("eagle_beak")));
            // The tick lets the block entity put its preview into the output slot before that slot
            // is clicked.
            Host.tick();
            // Menu slot 42 is the block's output slot, after the player's 36 slots and the block's
            // six inputs.
            player.containerMenu.clicked(42, ClickType.PICKUP, player);
            assertEquals("1 cloth_elytra", player.containerMenu.getCarried().toString());
            assertEquals(List.of("1 dove_wing", "0 air", "0 air", "0 air", "0 air", "0 air", "0 air"), contents(inventory));
        } finally {
            Host.serverLevel.m_7465_().replaceRecipes(shipped);
        }
    }

    @Test
    void rightClickingTheBlockOpensItsMenuOnBothSidesAndTheScreen() {
        ServerPlayer player = freshPlayer();
        BlockPos pos = new BlockPos(10, 64, 0);
        AerialManipulatorBlockEntity blockEntity = place(pos);
        // Using the block on the server returns CONSUME and opens a menu bound to the very block
        // entity that was placed.
        assertEquals(InteractionResult.CONSUME, Host.useBlock(pos));
        AerialManipulatorMenu menu = assertInstanceOf(AerialManipulatorMenu.class, player.containerMenu);
        assertSame(blockEntity, menu.blockEntity);
        // The client opens its own menu, bound to the client level's block entity at the same
        // position, and the open screen wraps that client menu.
        AerialManipulatorMenu clientMenu = assertInstanceOf(AerialManipulatorMenu.class, client().containerMenu);
        assertSame(Minecraft.m_91087_().f_91073_.m_7702_(pos), clientMenu.blockEntity);
        assertSame(clientMenu, assertInstanceOf(AerialManipulatorScreen.class, Minecraft.m_91087_().f_91080_).getMenu());
    }

    @Test
    void theBlockEntityPreviewsTheResultAndTakingItConsumesTheIngredients() {
        ServerPlayer player = freshPlayer();
        BlockPos pos = new BlockPos(11, 64, 0);
        AerialManipulatorBlockEntity blockEntity = place(pos);
        Host.useBlock(pos);
        IItemHandlerModifiable inventory = inventory(blockEntity);
        // With sticks, 6 of Items.f_220216_, feathers and beaks in place, a tick previews torn
        // wings in output slot 6.
        inventory.setStackInSlot(0, new ItemStack(Items.f_42398_, 10));
        inventory.setStackInSlot(2, new ItemStack(Items.f_220216_, 6));
        inventory.setStackInSlot(4, new ItemStack(Items.f_42402_, 5));
        inventory.setStackInSlot(5, new ItemStack(itemium("eagle_beak"), 30));
        Host.tick();
        assertEquals("1 torn_wings_elytra", inventory.getStackInSlot(6).toString());
        // Changing only slot 2 changes the preview, and emptying it clears the output, so each
        // tick recomputes the preview from the current inputs.
        inventory.setStackInSlot(2, new ItemStack(Items.f_42518_, 6));
        Host.tick();
        assertEquals("1 slime_elytra", inventory.getStackInSlot(6).toString());
        inventory.setStackInSlot(2, ItemStack.f_41583_);
        Host.tick();
        assertTrue(inventory.getStackInSlot(6).m_41619_());
        inventory.setStackInSlot(2, new ItemStack(Items.f_220216_, 6));
        Host.tick();

        // Taking the output consumes what the recipe claims: all 10 sticks, all 6 in slot 2, 4 of
        // the 5 feathers and 24 of the 30 beaks, which leaves 1 feather and 6 eagle_beak.
        player.containerMenu.clicked(42, ClickType.PICKUP, player);
        assertEquals("1 torn_wings_elytra", player.containerMenu.getCarried().toString());
        assertEquals(List.of("0 air", "0 air", "0 air", "0 air", "1 feather", "6 eagle_beak", "0 air"), contents(inventory));
    }

    @Test
    void theInventoryIsSavedAndLoadedASixSlotSaveMovesIntoTheSevenSlotLayoutAndBreakingDropsTheInputs() {
        BlockPos pos = new BlockPos(12, 64, 0);
        AerialManipulatorBlockEntity blockEntity = place(pos);
        IItemHandlerModifiable inventory = inventory(blockEntity);
        inventory.setStackInSlot(1, new ItemStack(Items.f_42402_, 3));
        inventory.setStackInSlot(5, new ItemStack(itemium("dove_wing"), 2));
        inventory.setStackInSlot(6, new ItemStack(ModItems.CLOTH_ELYTRA.get()));

        // A fresh block entity loads the first one's saved tag and, once onLoad has run, reads
        // back the same inventory, output slot included.
        AerialManipulatorBlockEntity loaded = new AerialManipulatorBlockEntity(pos, ModBlocks.AERIAL_MANIPULATOR.get().defaultBlockState());
        loaded.m_142466_(blockEntity.saveWithoutMetadata());
        loaded.onLoad();
        assertEquals(contents(inventory), contents(inventory(loaded)));

        // An old save holds a six-slot handler: slot 0 keeps its place, while old slot 5 moves to
        // slot 6, the output slot of the new layout.
        ItemStackHandler sixSlots = new ItemStackHandler(6);
        sixSlots.setStackInSlot(0, new ItemStack(Items.f_42398_, 2));
        sixSlots.setStackInSlot(5, new ItemStack(ModItems.CLOTH_ELYTRA.get()));
        CompoundTag oldSave = new CompoundTag();
        oldSave.m_128365_("inventory", sixSlots.serializeNBT());
        AerialManipulatorBlockEntity migrated = new AerialManipulatorBlockEntity(pos, ModBlocks.AERIAL_MANIPULATOR.get().defaultBlockState());
        migrated.m_142466_(oldSave);
        migrated.onLoad();
        assertEquals(List.of("2 stick", "0 air", "0 air", "0 air", "0 air", "0 air", "1 cloth_elytra"), contents(inventory(migrated)));

        // Clearing the recorded drops first means only this break's drops are counted.
        Host.serverLevel.drops.clear();
        Host.breakBlock(pos);
        // Breaking drops only the input stacks, not the cloth_elytra in output slot 6, and the
        // block entity is removed.
        assertEquals(List.of("3 feather", "2 dove_wing"), Host.serverLevel.drops.stream().map(ItemStack::toString).toList());
        assertEquals(null, Host.serverLevel.m_7702_(pos));
    }

    @Test
    void theMenuPutsThePlayersSlotsFirstAndMovesStacksOnShiftClick() {
        ServerPlayer player = freshPlayer();
        BlockPos pos = new BlockPos(13, 64, 0);
        IItemHandlerModifiable inventory = inventory(place(pos));
        Host.useBlock(pos);
        AerialManipulatorMenu menu = (AerialManipulatorMenu) player.containerMenu;
        // 43 slots: the player's 36 first, then the block's seven.
        assertEquals(43, menu.f_38839_.size());
        // Player inventory index 9 shows as menu slot 0 and hotbar index 0 as slot 27, so the main
        // rows come before the hotbar; slot 42 shows block slot 6.
        player.getInventory().m_6836_(9, new ItemStack(Items.f_42402_, 5));
        player.getInventory().m_6836_(0, new ItemStack(Items.f_42398_));
        inventory.setStackInSlot(6, new ItemStack(ModItems.CLOTH_ELYTRA.get()));
        assertEquals(List.of("5 feather", "1 stick", "1 cloth_elytra"),
                Stream.of(0, 27, 42).map(slot -> menu.f_38839_.get(slot).m_7993_().toString()).toList());

        // Slot 41, the special input, takes a dove_wing but refuses bonsai and feathers, and the
        // output slot refuses feathers.
        assertTrue(menu.f_38839_.get(41).m_5857_(new ItemStack(itemium("dove_wing"))));
        assertFalse(menu.f_38839_.get(41).m_5857_(new ItemStack(itemium("bonsai"))));
        assertFalse(menu.f_38839_.get(41).m_5857_(new ItemStack(Items.f_42402_)));
        assertFalse(menu.f_38839_.get(42).m_5857_(new ItemStack(Items.f_42402_)));

        // Shift-clicking menu slot 0 moves the 5 feathers into block slot 0 and empties the player
        // slot; shift-clicking slot 36 sends them back to index 9.
        menu.clicked(0, ClickType.QUICK_MOVE, player);
        assertEquals("5 feather", inventory.getStackInSlot(0).toString());
        assertTrue(player.getInventory().m_8020_(9).m_41619_());
        menu.clicked(36, ClickType.QUICK_MOVE, player);
        assertEquals("5 feather", player.getInventory().m_8020_(9).toString());

        // The menu stays valid for a player standing near the block, but not for one far away, and
        // not once the block is broken even if the player stays near.
        player.setPos(13.5, 65, 0.5);
        assertTrue(menu.m_6875_(player));
        player.setPos(40, 64, 0);
        assertFalse(menu.m_6875_(player));
        player.setPos(13.5, 65, 0.5);
        Host.breakBlock(pos);
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void theScreenDrawsItsBackgroundCentredAndTheCyclingItemiumIconInTheSpecialSlot() {
        freshPlayer();
        BlockPos pos = new BlockPos(14, 64, 0);
        place(pos);
        Host.useBlock(pos);
        AerialManipulatorScreen screen = (AerialManipulatorScreen) Minecraft.m_91087_().f_91080_;
        // 125 and 37 are where the 176 by 166 background lands when centred in the test window.
        Blit background = new Blit(new ResourceLocation("rupecs_elytras", "textures/gui/aerial_manipulator_gui.png"), 125, 37, 176, 166);
        GuiGraphics graphics = new GuiGraphics();
        // Before any tick the screen draws only the background.
        screen.m_88315_(graphics, 0, 0, 0);
        assertEquals(List.of(background), graphics.blits);

        // After a tick the special slot shows the grayscale aerial icon at 275, 51, which is 150
        // right of and 14 below the background's corner.
        Host.tick();
        graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertEquals(List.of(background, new Blit(new ResourceLocation("rupecs_elytras", "item/aeriumite_grayscale"), 275, 51, 16, 16)), graphics.blits);
        // Both textures must be on the classpath for the drawn paths to resolve.
        assertNotNull(getClass().getResource("/assets/rupecs_elytras/textures/gui/aerial_manipulator_gui.png"));
        assertNotNull(getClass().getResource("/assets/rupecs_elytras/textures/item/aeriumite_grayscale.png"));
    }

    @Test
    void jeiShowsTheCategoryTheRecipesSlotsTheCatalystAndTheClickArea() {
        // The first registered category has a 166 by 75 background taken at 5, 5 from its texture
        // and uses the manipulator item as its icon.
        AerialManipulationCategory category = assertInstanceOf(AerialManipulationCategory.class, Host.jei.categories.get(0));
        assertEquals("block.rupecs_elytras.aerial_manipulator", category.getTitle().getString());
        assertEquals(new Jei.Drawable(AerialManipulationCategory.TEXTURE, 5, 5, 166, 75, null), category.getBackground());
        assertEquals("1 aerial_manipulator", ((Jei.Drawable) category.getIcon()).ingredient().toString());
        var type = AerialManipulationCategory.AERIAL_MANIPULATION_TYPE;
        // JEI receives exactly the client level's manipulator recipes, the block as the only
        // catalyst, and one 70 by 8 click area at the screen's top left.
        List<AerialManipulatorRecipe> clientRecipes = Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(AerialManipulatorRecipe.Type.INSTANCE);
        assertEquals(clientRecipes, Host.jei.recipes.get(type));
        assertEquals("[1 aerial_manipulator]", Host.jei.catalysts.get(type).toString());
        assertEquals(List.of(new Jei.ClickArea(AerialManipulatorScreen.class, 0, 0, 70, 8, List.of(type))), Host.jei.clickAreas);

        // The flower elytra layout places six inputs around the output at 75,17; for this recipe
        // the input at 75,47 shows no stacks.
        AerialManipulatorRecipe flower = clientRecipes.stream().filter(recipe -> recipe.m_6423_().m_135815_().equals("flower_elytra_from_aerial_manipulation")).findFirst().orElseThrow();
        assertEquals(List.of("INPUT 31,26 [1 living_plant_elytra]", "INPUT 51,41 [2 seed_pouch]", "INPUT 75,47 []", "INPUT 99,41 [2 diamond]",
                        "INPUT 119,26 [2 feather]", "INPUT 145,9 [8 sunray_beam]", "OUTPUT 75,17 [1 flower_elytra]"),
                Jei.layout(category, flower).stream().map(slot -> slot.role() + " " + slot.x() + "," + slot.y() + " " + slot.stacks()).toList());
        // For the NBT recipe JEI shows an example feather stack that meets the conditions, a = 1,
        // b = 4 below 5 and c = 3 above 2, plus a jei_missing_tag entry.
        assertEquals("[2 feather{a=1, b=4, c=3, jei_missing_tag=1}]", Jei.layout(category, nbtRecipe()).get(0).stacks().toString());
    }

    @Test
    void theCreativeTabListsEveryItemOfTheModWithTheTornWingsAsIcon() {
        // The tab lists every mod item in registration order, uses the torn wings elytra as its
        // icon and takes its title from the lang key.
        CreativeModeTab tab = ModCreativeModTabs.RUPECS_ELYTRAS_TAB.get();
        assertEquals(ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList(),
                tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::m_41720_).toList());
        assertSame(ModItems.TORN_WINGS_ELYTRA.get(), tab.getIconItem().m_41720_());
        assertEquals("creativetab.rupecs_elytras", tab.getDisplayName().getString());
    }
}
