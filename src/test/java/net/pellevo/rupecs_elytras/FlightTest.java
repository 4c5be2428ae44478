/*
 * Runs the mod inside the host world and checks its flight behaviour end to end. The tests cover
 * equipping, the seven-tick refill on the ground, gliding through start thrust, flight time and
 * ending time, the glide checks, packets, saving and cloning, tooltips, the HUD and the elytra
 * layer. TestWorld.start runs once for the class; each test then takes a player from freshPlayer
 * or wearRested and advances the world with Host.tick or tick(n). ACTIONS holds the posted
 * ElytraBehaviorEvent actions, which tests compare in order. entry reads a player's flight entry,
 * either on the server or, through client(), as synced to the client.
 */
package net.pellevo.rupecs_elytras;

import static net.pellevo.rupecs_elytras.TestWorld.ACTIONS;
import static net.pellevo.rupecs_elytras.TestWorld.client;
import static net.pellevo.rupecs_elytras.TestWorld.data;
import static net.pellevo.rupecs_elytras.TestWorld.entry;
import static net.pellevo.rupecs_elytras.TestWorld.freshPlayer;
import static net.pellevo.rupecs_elytras.TestWorld.tick;
import static net.pellevo.rupecs_elytras.TestWorld.wearRested;
import static net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent.Action.ON_EQUIP;
import static net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent.Action.ON_FLIGHT;
import static net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent.Action.ON_UNEQUIP;
import static net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent.Action.START_FLYING;
import static net.pellevo.rupecs_elytras.event.custom.ElytraBehaviorEvent.Action.STOP_FLYING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellevo.rupecs_elytras.client.ElytraTooltipHelper;
import net.pellevo.rupecs_elytras.item.ModItems;
import net.pellevo.rupecs_elytras.item.WingTiers;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;
import net.pellevo.rupecs_elytras.network.PacketHandler;
import net.pellevo.rupecs_elytras.network.packet.AddVelocityPacket;
import net.pellevo.rupecs_elytras.network.packet.FlightTimeSyncPacket;
import net.pellevo.rupecs_elytras.network.packet.SetVelocityPacket;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeData;
import net.pellevo.rupecs_elytras.playerData.PlayerFlightTimeEntry;
import net.pellevo.rupecs_elytras.renderer.layer.ModElytraLayer;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class FlightTest {
    @BeforeAll
    static void start() throws Exception {
        // The host and the mod load once, and all tests share that world.
        TestWorld.start();
    }

    /**
     * The item is resolved only when the stack is built, so RegistryObject fields can be passed in
     * directly.
     */
    private static ItemStack stack(java.util.function.Supplier<Item> item) {
        return new ItemStack(item.get());
    }

    @Test
    void equippingSetsTheEntryFromTheItemAndUnequippingClearsIt() {
        ServerPlayer player = freshPlayer();
        player.setItemSlot(EquipmentSlot.CHEST, stack(ModItems.GLIDED_ELYTRA));
        // One tick lets the mod see the new chest item and post ON_EQUIP, and the entry then takes
        // the glided elytra's values.
        Host.tick();
        PlayerFlightTimeEntry entry = entry(player);
        assertEquals(List.of(120f, -1f, 40f, 0.9f), List.of(entry.getMaxFlightTime(), entry.getStartThrustTime(), entry.getMaxEndingTime(), entry.getEndingThrustStrength()));
        // The client's copy already matches after that same tick, so the sync packet arrives
        // within it.
        assertEquals(120f, entry(client()).getMaxFlightTime());

        // Putting ItemStack.f_41583_ in the chest slot is the unequip; after one tick both sides
        // drop max flight time back to 0.
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.f_41583_);
        Host.tick();
        assertEquals(List.of(ON_EQUIP, ON_UNEQUIP), ACTIONS);
        assertEquals(0f, entry.getMaxFlightTime());
        assertEquals(0f, entry(client()).getMaxFlightTime());
    }

    @Test
    void aCuriosSlotCountsOnlyWhileTheChestHoldsNoModElytra() {
        ServerPlayer player = freshPlayer();
        IItemHandlerModifiable curios = CuriosApi.getCuriosHelper().getEquippedCurios(player).orElse(null);
        // Curios slot 1 is used. With Items.f_42402_ in the chest, the leaves elytra there sets
        // max flight time to 60.
        curios.setStackInSlot(1, stack(ModItems.LEAVES_ELYTRA));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.f_42402_));
        Host.tick();
        assertEquals(60f, entry(player).getMaxFlightTime());
        // Once the chest holds a mod elytra it takes over: the cloth elytra gives 100 even though
        // the leaves elytra is still in the curio slot.
        player.setItemSlot(EquipmentSlot.CHEST, stack(ModItems.CLOTH_ELYTRA));
        Host.tick();
        assertEquals(100f, entry(player).getMaxFlightTime());
        // The slot is cleared at the end so the leftover curio cannot affect another test.
        curios.setStackInSlot(1, ItemStack.f_41583_);
    }

    @Test
    void glidingSpendsStartThrustThenFlightTimeThenEndingTimeUntilTheGlideEnds() {
        // wearRested leaves the glided elytra with full budgets: 120 flight time, start thrust
        // ready at 0, and 40 ending time.
        ServerPlayer player = wearRested(stack(ModItems.GLIDED_ELYTRA));
        PlayerFlightTimeEntry entry = entry(player);
        assertEquals(List.of(120f, 0f, 40f), List.of(entry.getFlightTime(), entry.getStartThrustTime(), entry.getEndingTime()));
        player.setOnGround(false);
        assertTrue(player.tryToStartFallFlying());

        // The first gliding tick posts START_FLYING and spends the start thrust, shown as -1,
        // while flight time is untouched.
        Host.tick();
        assertEquals(List.of(START_FLYING), ACTIONS);
        assertEquals(List.of(120f, -1f), List.of(entry.getFlightTime(), entry.getStartThrustTime()));
        // Flight time then drops by 1 each tick, with one ON_FLIGHT per tick, so 120 ticks take it
        // from 120 to 0.
        tick(120);
        assertEquals(0f, entry.getFlightTime());
        assertEquals(120, Collections.frequency(ACTIONS, ON_FLIGHT));
        // With flight time gone, the next tick draws on ending time (40 to 39), and the client's z
        // velocity equals the elytra's 0.9 ending strength.
        Host.tick();
        assertEquals(39f, entry.getEndingTime());
        assertEquals(0.9, client().getDeltaMovement().f_82481_, 1e-6);
        // 39 more ticks bring ending time to 0 while the player still glides. Only the tick after
        // that ends the glide, and no second START_FLYING is posted.
        tick(39);
        assertTrue(player.m_21255_());
        Host.tick();
        assertFalse(player.m_21255_());
        assertEquals(1, Collections.frequency(ACTIONS, START_FLYING));
    }

    @Test
    void landingPostsStopFlyingOnce() {
        ServerPlayer player = wearRested(stack(ModItems.CLOTH_ELYTRA));
        player.setOnGround(false);
        player.tryToStartFallFlying();
        // After three airborne ticks and two on the ground, STOP_FLYING appears once, not once per
        // grounded tick.
        tick(3);
        player.setOnGround(true);
        tick(2);
        assertEquals(List.of(START_FLYING, STOP_FLYING), ACTIONS);
    }

    @Test
    void aPlayerMayGlideOnlyWithBudgetLeftAndOutOfWaterAndLava() {
        ServerPlayer player = freshPlayer();
        ItemStack cloth = stack(ModItems.CLOTH_ELYTRA);
        player.setItemSlot(EquipmentSlot.CHEST, cloth);
        Host.tick();
        PlayerFlightTimeEntry entry = entry(player);
        // With flight time at 0 and no ending time or start thrust left, canElytraFly refuses and
        // also clears the flying flag.
        entry.setFlightTime(0);
        entry.setFlying(true);
        assertFalse(cloth.canElytraFly(player));
        assertFalse(entry.isFlying());

        // Any one of these is enough to allow gliding: ending time left (5), start thrust ready
        // (0), a negative max flight time (-2), or flight time left (10 of 100).
        entry.setEndingTime(5);
        assertTrue(cloth.canElytraFly(player));
        entry.setEndingTime(0);
        entry.setStartThrustTime(0);
        assertTrue(cloth.canElytraFly(player));
        entry.setStartThrustTime(-1);
        entry.setMaxFlightTime(-2);
        assertTrue(cloth.canElytraFly(player));
        entry.setMaxFlightTime(100);
        entry.setFlightTime(10);
        assertTrue(cloth.canElytraFly(player));

        // Being in water, under water or in lava refuses gliding even with flight time left; each
        // flag is reset before the next one is tried.
        player.inWater = true;
        assertFalse(cloth.canElytraFly(player));
        player.inWater = false;
        player.underWater = true;
        assertFalse(cloth.canElytraFly(player));
        player.underWater = false;
        player.inLava = true;
        assertFalse(cloth.canElytraFly(player));
        player.inLava = false;

        // Items.f_42741_ is refused for this player but allowed for a plain LivingEntity, so the
        // refusal depends on the entity being a player.
        ItemStack vanillaElytra = new ItemStack(Items.f_42741_);
        assertFalse(vanillaElytra.canElytraFly(player));
        assertTrue(vanillaElytra.canElytraFly(new LivingEntity(Host.serverLevel, UUID.randomUUID())));
        // A player with no flight entry is refused too.
        data(player).setPlayerFlightTimeEntry(null);
        assertFalse(cloth.canElytraFly(player));
    }

    @Test
    void everySeventhTickOnTheGroundRefillsFlightTimeThenStartThrustThenEndingTime() {
        ServerPlayer player = freshPlayer();
        player.setItemSlot(EquipmentSlot.CHEST, stack(ModItems.GLIDED_ELYTRA));
        // Counting the equip tick, seven ground ticks give one refill of 20 to the glided elytra's
        // flight time.
        tick(7);
        PlayerFlightTimeEntry entry = entry(player);
        assertEquals(20f, entry.getFlightTime());
        // Five more refills of 20 bring flight time to its 120 maximum, while start thrust stays
        // spent (-1) and ending time stays empty.
        tick(35);
        assertEquals(List.of(120f, -1f, 0f), List.of(entry.getFlightTime(), entry.getStartThrustTime(), entry.getEndingTime()));
        // Only once flight time is full does a refill restore start thrust to 0; the refill after
        // that puts 20 into ending time.
        tick(7);
        assertEquals(List.of(0f, 0f), List.of(entry.getStartThrustTime(), entry.getEndingTime()));
        tick(7);
        assertEquals(20f, entry.getEndingTime());

        // The refill size follows the worn item: one step gives 75 for the light elytra and 300
        // for the item registered as "elytra".
        player.setItemSlot(EquipmentSlot.CHEST, stack(ModItems.LIGHT_ELYTRA));
        entry.setFlightTime(0);
        tick(7);
        assertEquals(75f, entry.getFlightTime());
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("elytra"))));
        entry.setFlightTime(0);
        tick(7);
        assertEquals(300f, entry.getFlightTime());
    }

    @Test
    void thrustSetsTheClientsVelocityAlongTheLookAndAddVelocityAddsToIt() {
        ServerPlayer player = wearRested(stack(ModItems.CLOTH_ELYTRA));
        // At yaw 90 and pitch 0, the first gliding tick sets the client's velocity to -0.7 on x
        // and 0 on z, so the facing decides which way the thrust pushes.
        player.setRot(90, 0);
        player.setOnGround(false);
        player.tryToStartFallFlying();
        Host.tick();
        assertEquals(List.of(-0.7, 0.0), List.of(round(client().getDeltaMovement().f_82479_), round(client().getDeltaMovement().f_82481_)));

        // AddVelocityPacket adds to the current velocity: x stays at -0.7 while y goes up by 1.
        PacketHandler.sendToClient(new AddVelocityPacket(player.m_20148_(), new Vec3(0, 1, 0)), player);
        assertEquals(List.of(-0.7, 1.0), List.of(round(client().getDeltaMovement().f_82479_), round(client().getDeltaMovement().f_82480_)));
    }

    @Test
    void theServerTakesNoFlightDataOrVelocityThatAClientSends() {
        ServerPlayer player = freshPlayer();
        // All three packets are registered for the client only. Sent to the server they change
        // nothing: max flight time stays 0, and the velocity is still the very Vec3.ZERO instance.
        PacketHandler.INSTANCE.sendToServer(new FlightTimeSyncPacket(player.m_20148_(), new PlayerFlightTimeEntry(-2, 0)));
        PacketHandler.INSTANCE.sendToServer(new SetVelocityPacket(player.m_20148_(), new Vec3(5, 5, 5)));
        PacketHandler.INSTANCE.sendToServer(new AddVelocityPacket(player.m_20148_(), new Vec3(5, 5, 5)));
        assertEquals(0f, entry(player).getMaxFlightTime());
        assertSame(Vec3.ZERO, player.getDeltaMovement());
    }

    private static double round(double value) {
        // Rounds to six decimals so that trigonometry leftovers disappear; for example,
        // -0.7000000000000001 becomes -0.7 and 4.3e-17 becomes 0.0.
        return Math.round(value * 1e6) / 1e6;
    }

    @Test
    void flightDataIsSavedLoadedAndCopiedToEveryClone() {
        ServerPlayer player = freshPlayer();
        entry(player).setMaxFlightTimeMultiplier(1.5f);
        entry(player).setFlightTime(33);
        // Saving also copies the data into the player's persistent data under
        // rupecs_elytras.flight_time_data, which is read back here into a new
        // PlayerFlightTimeData.
        CompoundTag file = Host.savePlayer();
        PlayerFlightTimeData saved = new PlayerFlightTimeData();
        saved.loadNBTData(player.getPersistentData().m_128469_("rupecs_elytras.flight_time_data"));
        assertEquals(List.of(33f, 1.5f), List.of(saved.getPlayerFlightTimeEntry().getFlightTime(), saved.getPlayerFlightTimeEntry().getMaxFlightTimeMultiplier()));

        // After flight time is set to 0, posting LoadFromFile restores the 33 from that copy.
        entry(player).setFlightTime(0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.LoadFromFile(player));
        assertEquals(33f, entry(player).getFlightTime());

        // Loading the saved file into Host.serverPlayer, and respawning after that, each keep
        // flight time 33 and multiplier 1.5.
        Host.loadPlayer(file);
        assertEquals(List.of(33f, 1.5f), List.of(entry(Host.serverPlayer).getFlightTime(), entry(Host.serverPlayer).getMaxFlightTimeMultiplier()));
        Host.respawn();
        assertEquals(List.of(33f, 1.5f), List.of(entry(Host.serverPlayer).getFlightTime(), entry(Host.serverPlayer).getMaxFlightTimeMultiplier()));

        // A new ServerPlayer with the same UUID receives the data through PlayerEvent.Clone with
        // the death flag false.
        ServerPlayer traveller = new ServerPlayer(Host.serverLevel, player.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(traveller, Host.serverPlayer, false));
        assertEquals(33f, entry(traveller).getFlightTime());
    }

    @Test
    void tooltipShowsTierEffectAndBaseTimeAndOnTheClientTheSyncedFlight() {
        ServerPlayer player = freshPlayer();
        ModElytraItem cloth = (ModElytraItem) ModItems.CLOTH_ELYTRA.get();
        // Without a level only the item's fixed lines appear, and the cloth elytra's 100 ticks
        // read as 5.0s.
        assertEquals(List.of("Tier: D", "Start Thrust", "Base: 5.0s"), tooltip(cloth, null));
        entry(player).setMaxFlightTimeMultiplier(1.5f);
        // The tick syncs the 1.5 multiplier to the client. With the client level passed, the
        // player's own time of 5.0s × 1.5 = 7.5s and the multiplier are added.
        Host.tick();
        assertEquals(List.of("Tier: D", "Start Thrust", "Base: 5.0s", "Your flight: 7.5s", "Multiplier: 1.5x"), tooltip(cloth, Minecraft.m_91087_().f_91073_));
        List<Component> helped = new ArrayList<>();
        // ElytraTooltipHelper gives a shorter form: the tier and the player's flight time.
        ElytraTooltipHelper.addTooltip(new ItemStack(cloth), helped, cloth);
        assertEquals(List.of("Tier: D", "Flight time: 7.5s"), helped.stream().map(Component::getString).toList());

        // A max flight time of -3 shows as Unlimited instead of a number of seconds.
        ModElytraItem endless = new ModElytraItem(new Item.Properties(), -3, 0, 0, 0, 0, WingTiers.S, "Endless");
        assertEquals(List.of("Tier: S", "Endless", "Flight time: Unlimited"), tooltip(endless, null));

        // The name keeps the translation key as its text and carries the LIGHT_PURPLE style.
        MutableComponent name = (MutableComponent) cloth.m_7626_(new ItemStack(cloth));
        assertEquals("item.rupecs_elytras.cloth_elytra", name.getString());
        assertEquals(List.of(ChatFormatting.LIGHT_PURPLE), name.getStyle());
    }

    /**
     * Passing a null level gives the tooltip without any player values.
     */
    private static List<String> tooltip(ModElytraItem item, Level level) {
        List<Component> lines = new ArrayList<>();
        item.m_7373_(new ItemStack(item), level, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void theVanillaElytraIsReplacedByAModElytraThatWorksWhenWorn() {
        // This fails unless the registry's "elytra" entry is a ModElytraItem; its 2000 ticks fill
        // the worn budget, so gliding can start.
        ModElytraItem elytra = assertInstanceOf(ModElytraItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("elytra")));
        assertEquals(2000, elytra.maxFlightTimeTicks);
        assertEquals(WingTiers.C, elytra.wingTier);
        ServerPlayer player = wearRested(new ItemStack(elytra));
        assertEquals(2000f, entry(player).getFlightTime());
        player.setOnGround(false);
        assertTrue(player.tryToStartFallFlying());
    }

    @Test
    void theHudDrawsGlideThrustAndEndingIconsBottomLeftUnlessAnInventoryOrPauseScreenIsOpen() {
        // The screen is cleared first so that an earlier test cannot hide the HUD.
        Minecraft.m_91087_().setScreen(null);
        wearRested(stack(ModItems.CLOTH_ELYTRA));
        List<Blit> expected = new ArrayList<>();
        // The cloth elytra draws 5 used_glide icons, then 5 avilable_glide icons, in the x = 0
        // column at rows 0 to 4, followed by two avilable_thrust icons at x = 13.
        for (String texture : List.of("used_glide", "avilable_glide")) {
            for (int i = 0; i < 5; i++) expected.add(icon(texture, 0, i));
        }
        expected.addAll(List.of(icon("avilable_thrust", 13, 0), icon("avilable_thrust", 13, 1)));
        assertEquals(expected, Host.renderHud().blits);
        // Each expected texture must exist as a resource under assets/rupecs_elytras.
        expected.forEach(blit -> assertNotNull(getClass().getResource("/assets/rupecs_elytras/" + blit.texture().path()), blit.texture().path()));

        // The slime elytra draws no glide icons: its thrust icon takes column 0 and an ending icon
        // takes column 13.
        wearRested(stack(ModItems.SLIME_ELYTRA));
        assertEquals(List.of(icon("avilable_thrust", 0, 0), icon("avilable_ending", 13, 0)), Host.renderHud().blits);

        // With an InventoryScreen or a PauseScreen open nothing is drawn; the screen is cleared
        // afterwards so later tests start with none.
        for (Screen screen : List.of(new InventoryScreen(), new PauseScreen())) {
            Minecraft.m_91087_().setScreen(screen);
            assertEquals(List.of(), Host.renderHud().blits);
        }
        Minecraft.m_91087_().setScreen(null);
    }

    private static Blit icon(String texture, int x, int row) {
        // Icons are 12 by 12 on a 13-pixel step, counted up from the bottom: row 0 sits at
        // Minecraft.GUI_HEIGHT - 13 and row 1 at GUI_HEIGHT - 26.
        return new Blit(new ResourceLocation("rupecs_elytras", "textures/glide/" + texture + ".png"), x, Minecraft.GUI_HEIGHT - 13 - 13 * row, 12, 12);
    }

    @Test
    @SuppressWarnings("unchecked")
    void theElytraLayerIsOnEveryPlayerRendererAndDrawsModElytrasAndTheVanillaOne() {
        // Each player renderer has exactly one layer, so index 0 of the default skin's renderer is
        // the elytra layer.
        Host.SKINS.values().forEach(renderer -> assertEquals(1, renderer.layers.size()));
        ModElytraLayer<Player, EntityModel<Player>> layer = (ModElytraLayer<Player, EntityModel<Player>>) Host.SKINS.get("default").layers.get(0);
        assertEquals(new ResourceLocation("rupecs_elytras", "textures/entity/elytra/cloth_elytra.png"), layer.getElytraTexture(stack(ModItems.CLOTH_ELYTRA), client()));
        assertTrue(layer.shouldRender(stack(ModItems.CLOTH_ELYTRA), client()));
        // The layer draws mod elytras and Items.f_42741_, but not Items.f_42402_.
        assertTrue(layer.shouldRender(new ItemStack(Items.f_42741_), client()));
        assertFalse(layer.shouldRender(new ItemStack(Items.f_42402_), client()));
        // Every ModElytraItem in the item registry must have its texture under
        // assets/rupecs_elytras.
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof ModElytraItem) {
                String texture = layer.getElytraTexture(new ItemStack(item), client()).path();
                assertNotNull(getClass().getResource("/assets/rupecs_elytras/" + texture), texture);
            }
        }
    }
}
