/*
 * Checks in a single test that the mod loads in the shared world and registers what it declares:
 * items, the manipulator block with its item, block entity type, menu type and recipe serializer,
 * the flight-time capability, network packets, the HUD overlay, the elytra render layer, recipes
 * on both sides and a translation for every item.
 */
package net.pellevo.rupecs_elytras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.block.custom.AerialManipulator;
import net.pellevo.rupecs_elytras.block.entity.ModBlockEntities;
import net.pellevo.rupecs_elytras.client.GlideHudOverlay;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.network.packet.AddVelocityPacket;
import net.pellevo.rupecs_elytras.network.packet.FlightTimeSyncPacket;
import net.pellevo.rupecs_elytras.network.packet.SetVelocityPacket;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;
import net.pellevo.rupecs_elytras.recipe.AerialManipulatorRecipe;
import net.pellevo.rupecs_elytras.recipe.ModRecipes;
import net.pellevo.rupecs_elytras.renderer.layer.ModElytraLayer;
import net.pellevo.rupecs_elytras.screen.ModMenuTypes;
import standin.Host;

class StartTest {
    @BeforeAll
    static void start() throws Exception {
        // Boots the shared world once; every registry and Host check below reads the state it sets
        // up.
        TestWorld.start();
    }

    @Test
    void theModLoadsAndRegistersWhatItSetsOutTo() throws Exception {
        assertTrue(ModList.get().isLoaded("rupecs_elytras"));
        // The mod's item register holds exactly 20 entries, so adding or removing an item changes
        // this count.
        assertEquals(20, modItems().size());
        assertInstanceOf(AerialManipulator.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("rupecs_elytras", "aerial_manipulator")));
        assertEquals(ModBlocks.AERIAL_MANIPULATOR.get().m_5456_(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("rupecs_elytras", "aerial_manipulator")));
        assertEquals(new ResourceLocation("rupecs_elytras", "aerial_manipulator"), ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(ModBlockEntities.AERIAL_MANIPULATOR.get()));
        assertEquals(new ResourceLocation("rupecs_elytras", "aerial_manipulator_menu"), ForgeRegistries.MENU_TYPES.getKey(ModMenuTypes.AERIAL_MANIPULATOR_MENU.get()));
        assertEquals(AerialManipulatorRecipe.Serializer.ID, ForgeRegistries.RECIPE_SERIALIZERS.getKey(ModRecipes.AERIAL_MANIPULATION_SERIALIZER.get()));
        assertTrue(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA.isRegistered());
        // The packet classes must be registered in this order, because the handler's message types
        // are compared as an ordered list.
        assertEquals(List.of(FlightTimeSyncPacket.class, SetVelocityPacket.class, AddVelocityPacket.class), PacketHandler.INSTANCE.messageTypes());
        assertEquals(GlideHudOverlay.HUD_GLIDE, Host.OVERLAYS.get(new ResourceLocation("rupecs_elytras", "glide")));
        // Every player skin renderer gets ModElytraLayer as its first layer.
        Host.SKINS.values().forEach(renderer -> assertInstanceOf(ModElytraLayer.class, renderer.layers.get(0)));

        // The same 18 manipulator recipes are loaded on the server and reach the client level.
        assertEquals(18, Host.serverLevel.m_7465_().m_44013_(AerialManipulatorRecipe.Type.INSTANCE).size());
        assertEquals(18, Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(AerialManipulatorRecipe.Type.INSTANCE).size());

        // Reads the bundled English lang file; each mod item's description id and the creative tab
        // title need an entry, and a missing id becomes the failure message.
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/rupecs_elytras/lang/en_us.json"))).getAsJsonObject();
        for (Item item : modItems()) assertTrue(lang.has(item.getDescriptionId()), item.getDescriptionId());
        assertTrue(lang.has("creativetab.rupecs_elytras"));
    }

    /**
     * Lists the items of the mod's item register in registration order for both the count check
     * and the lang check.
     */
    private static List<Item> modItems() {
        return net.pellevo.rupecs_elytras.item.ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList();
    }
}
