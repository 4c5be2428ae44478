// Starts the mod in the stand-in host and prints what it registered; "datagen <folder>" runs its data providers instead
package example;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.block.entity.ModBlockEntities;
import net.pellevo.rupecs_elytras.item.ModCreativeModTabs;
import net.pellevo.rupecs_elytras.item.ModItems;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.recipe.ModRecipes;
import net.pellevo.rupecs_elytras.screen.ModMenuTypes;
import standin.Host;

public class Start {
    /**
     * A first argument of "datagen" runs only the data providers; any other call starts the host,
     * prints what was registered, and then plays a short scenario.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("datagen")) {
            // Without a folder argument the output goes to src/generated/resources, resolved
            // against the working directory.
            Path output = Path.of(args.length > 1 ? args[1] : "src/generated/resources");
            Host.runData(output);
            System.out.println("Data providers ran, writing under " + output.toAbsolutePath().normalize());
            // Returning here keeps a datagen run from also starting the host and running the
            // checks below.
            return;
        }
        // Host.start must come first, because every registry lookup and .get() below reads entries
        // that exist only after the mod has loaded.
        Host.start();
        System.out.println("Mods loaded: " + ModList.get().ids());
        // Prints each id in ModItems.ITEMS through entry.getId().m_135815_(), which includes the
        // block item that ModBlocks adds.
        System.out.println("Items of rupecs_elytras: " + ModItems.ITEMS.getEntries().stream().map(entry -> entry.getId().m_135815_()).toList());
        // The cast succeeds only when the registry's "elytra" entry is a ModElytraItem; otherwise
        // a ClassCastException ends the run before its ticks and tier are printed.
        ModElytraItem elytra = (ModElytraItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("elytra"));
        System.out.println("minecraft:elytra is now " + elytra.getClass().getSimpleName() + ": " + elytra.maxFlightTimeTicks + " ticks, tier " + elytra.wingTier);
        // The key helper prints each value's registry id, taken from the registry that owns that
        // kind of object.
        System.out.println("Block: " + key(ForgeRegistries.BLOCKS, ModBlocks.AERIAL_MANIPULATOR.get()) + " (" + ModBlocks.AERIAL_MANIPULATOR.get().getClass().getSimpleName()
                + "), its item " + ForgeRegistries.ITEMS.getKey(ModBlocks.AERIAL_MANIPULATOR.get().m_5456_()));
        System.out.println("Block entity type: " + key(ForgeRegistries.BLOCK_ENTITY_TYPES, ModBlockEntities.AERIAL_MANIPULATOR.get()));
        System.out.println("Menu type: " + key(ForgeRegistries.MENU_TYPES, ModMenuTypes.AERIAL_MANIPULATOR_MENU.get()));
        System.out.println("Recipe serializer: " + key(ForgeRegistries.RECIPE_SERIALIZERS, ModRecipes.AERIAL_MANIPULATION_SERIALIZER.get()));
        CreativeModeTab tab = ModCreativeModTabs.RUPECS_ELYTRAS_TAB.get();
        // Entries come from calling buildContents on the tab with ItemDisplayParameters(false),
        // then m_41720_ on each stack.
        System.out.println("Creative tab " + ModCreativeModTabs.RUPECS_ELYTRAS_TAB.getId() + " \"" + tab.getDisplayName().getString() + "\", icon " + tab.getIconItem()
                + ", entries: " + tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::m_41720_).toList());
        // Server recipes are read from Host.serverLevel and client ones from the client level, so
        // the list and the count can be compared to see whether every recipe reached the client.
        System.out.println("Recipes loaded on the server: " + Host.serverLevel.m_7465_().getRecipes().stream().map(recipe -> recipe.m_6423_().m_135815_()).toList());
        System.out.println("Recipes synced to the client: " + net.minecraft.client.Minecraft.m_91087_().f_91073_.m_7465_().getRecipes().size());
        System.out.println("Channel messages: " + PacketHandler.INSTANCE.messageTypes().stream().map(Class::getSimpleName).toList());
        System.out.println("Capability PlayerFlightTimeData registered: " + FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA.isRegistered());
        System.out.println("HUD overlays: " + Host.OVERLAYS.keySet());
        Host.SKINS.forEach((skin, renderer) -> System.out.println("Player renderer '" + skin + "' layers: "
                + renderer.layers.stream().map(layer -> layer.getClass().getSimpleName()).toList()));
        System.out.println("JEI categories: " + Host.jei.categories.stream().map(category -> category.getRecipeType().uid()).toList()
                + ", recipes: " + Host.jei.recipes.values().stream().mapToInt(List::size).sum() + ", catalysts: " + Host.jei.catalysts.values());

        // The scenario uses Host.serverPlayer. Equipping the cloth elytra and ticking once makes
        // the player's flight entry follow that item, and its budget starts empty.
        var player = Host.serverPlayer;
        ItemStack cloth = new ItemStack(ModItems.CLOTH_ELYTRA.get());
        player.setItemSlot(EquipmentSlot.CHEST, cloth);
        Host.tick();
        System.out.println("Mixin on ElytraItem.canElytraFly: vanilla elytra for a player -> " + new ItemStack(Items.f_42741_).canElytraFly(player)
                + "; cloth elytra just equipped, budget empty -> " + cloth.canElytraFly(player));
        // Seven ticks on the ground make one refill step, which puts flight time back before the
        // second check.
        player.setOnGround(true);
        for (int i = 0; i < 7; i++) Host.tick();
        System.out.println("After 7 ticks on the ground the budget refills -> " + cloth.canElytraFly(player));
        // The block is placed at (0, 64, 0) and then used at the same position. The printed class
        // is whatever screen the client has open after the use.
        Host.setBlock(new BlockPos(0, 64, 0), ModBlocks.AERIAL_MANIPULATOR.get());
        Host.useBlock(new BlockPos(0, 64, 0));
        System.out.println("Right-clicking the manipulator opens " + net.minecraft.client.Minecraft.m_91087_().f_91080_.getClass().getSimpleName());
    }

    /**
     * Typing the value with the registry's V lets one helper serve blocks, block entity types,
     * menus and recipe serializers.
     */
    private static <V> ResourceLocation key(ForgeRegistry<V> registry, V value) {
        return registry.getKey(value);
    }
}
