// Stand-in for Forge's loader and the game: loads the mods as Forge does, then runs a client with its integrated server
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import mezz.jei.api.IModPlugin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.data.DataGenerator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String JEI_PLUGIN = "Lmezz/jei/api/JeiPlugin;";
    /** The offline player's id, as the game makes it from the name. */
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));

    /** Each loaded mod's id and its mod bus, the stand-in sibling mods first. */
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();
    public static final Map<String, PlayerRenderer> SKINS = new LinkedHashMap<>();
    private static final List<Path> MOD_ROOTS = new ArrayList<>();
    private static final List<Class<?>> JEI_PLUGINS = new ArrayList<>();
    public static Level serverLevel;
    public static ServerPlayer serverPlayer;
    public static Jei jei;
    private static boolean loaded, started;

    /** What Forge does before the game starts, and all a datagen run needs: mods constructed, registries filled. */
    private static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        MethodHandles.lookup().ensureInitialized(Items.class);
        net.hubert.rupecs_itemiums.item.ModItems.register(addMod("rupecs_itemiums"));
        net.hubert.rupecs_emblems.item.ModItems.register(addMod("rupecs_emblems"));
        ModList.get().ids().addAll(List.of("curios", "jei"));
        for (URL toml : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) loadMod(toml);
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        MOD_BUSES.values().forEach(bus -> bus.post(new RegisterCapabilitiesEvent()));
    }

    /** The client starts, joins its integrated server and gets the server's recipes and tags; then JEI runs. */
    public static synchronized void start() throws Exception {
        load();
        if (started) return;
        started = true;
        SKINS.put("default", new PlayerRenderer());
        SKINS.put("slim", new PlayerRenderer());
        // Setup events reach the mods one after another on this thread, while Forge dispatches
        // them to the mods in parallel on worker threads.
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLClientSetupEvent()));
        MOD_BUSES.forEach((modId, bus) -> bus.post(new RegisterGuiOverlaysEvent(OVERLAYS, modId)));
        MOD_BUSES.values().forEach(bus -> bus.post(new EntityRenderersEvent.AddLayers(SKINS, new EntityModelSet())));

        serverLevel = new Level(false);
        Level clientLevel = new Level(true);
        loadData(serverLevel);
        List<Recipe<?>> synced = new ArrayList<>();
        for (Recipe<?> recipe : serverLevel.m_7465_().getRecipes()) synced.add(sync(recipe, recipe.m_7707_()));
        clientLevel.m_7465_().replaceRecipes(synced);

        serverPlayer = new ServerPlayer(serverLevel, PLAYER_ID);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.LoadFromFile(serverPlayer));
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = new LocalPlayer(clientLevel, PLAYER_ID);

        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> plugin : JEI_PLUGINS) plugins.add((IModPlugin) plugin.getConstructor().newInstance());
        jei = Jei.run(plugins);
    }

    /** A loaded mod and its new mod bus. */
    private static IEventBus addMod(String modId) {
        IEventBus bus = new EventBus();
        MOD_BUSES.put(modId, bus);
        ModList.get().ids().add(modId);
        return bus;
    }

    /** Finds the mod's classes beside its mods.toml, constructs its @Mod class and registers its subscribers. */
    private static void loadMod(URL toml) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        // Only the first modId in the file is read; Forge loads every [[mods]] entry a mods.toml
        // lists.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(Path.of(uri)));
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
        MOD_ROOTS.add(root);

        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : node.visibleAnnotations) {
                    List<Class<?>> found = switch (annotation.desc) {
                        case MOD -> modClasses;
                        case SUBSCRIBER -> subscribers;
                        case JEI_PLUGIN -> JEI_PLUGINS;
                        default -> null;
                    };
                    if (found != null) found.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        Class<?> modClass = modClasses.stream().filter(type -> type.getAnnotation(Mod.class).value().equals(modId.group(1))).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId.group(1)));

        IEventBus modBus = addMod(modId.group(1));
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        modClass.getConstructor().newInstance();
        // The annotation's modid is never compared, while Forge registers a subscriber only with
        // the mod it names, or with the mod that holds it when that name is empty.
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) continue;
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
    }

    /** Item tags, then recipes through the serializer their "type" names; recipes of other types are skipped. */
    private static void loadData(Level level) throws IOException {
        List<Recipe<?>> recipes = new ArrayList<>();
        for (Path root : MOD_ROOTS) {
            for (Map.Entry<ResourceLocation, JsonObject> tag : readJson(root, "tags/items").entrySet()) {
                List<Item> items = new ArrayList<>();
                // Each entry is read as a plain item name, so "#" tag references and entry objects
                // with "required", both of which the game accepts, are not supported here.
                for (JsonElement value : GsonHelper.m_13933_(tag.getValue(), "values")) {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(value.getAsString()));
                    if (item == null) throw new IllegalStateException("Tag " + tag.getKey() + " names an unknown item " + value);
                    items.add(item);
                }
                // A tag id found in several mods keeps only the last mod's list, where the game
                // merges the files unless one sets "replace".
                ForgeRegistries.ITEMS.bindTag(tag.getKey(), items);
            }
            for (Map.Entry<ResourceLocation, JsonObject> json : readJson(root, "recipes").entrySet()) {
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(GsonHelper.m_13906_(json.getValue(), "type")));
                // The game logs an unknown recipe type as a parsing error; here such a recipe is
                // dropped without a message.
                if (serializer == null) continue;
                try {
                    // Forge's "conditions" key is not evaluated, so a recipe Forge would skip for
                    // unmet conditions is still parsed.
                    recipes.add(serializer.m_6729_(json.getKey(), json.getValue()));
                } catch (RuntimeException e) {
                    System.err.println("Parsing error loading recipe " + json.getKey() + ": " + e.getMessage());
                }
            }
        }
        level.m_7465_().replaceRecipes(recipes);
    }

    /** data/<ns>/<kind>/<path>.json of one mod, by id <ns>:<path>. */
    private static Map<ResourceLocation, JsonObject> readJson(Path root, String kind) throws IOException {
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return found;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".json")).sorted()::iterator) {
                String path = data.relativize(file).toString();
                String folder = path.substring(0, path.indexOf('/') + 1) + kind + "/";
                if (!path.startsWith(folder)) continue;
                found.put(new ResourceLocation(path.substring(0, path.indexOf('/')), path.substring(folder.length(), path.length() - 5)),
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        }
        return found;
    }

    /** As the game syncs recipes to a client: written and read back through the recipe's serializer. */
    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> Recipe<?> sync(Recipe<?> recipe, RecipeSerializer<T> serializer) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buf, (T) recipe);
        return serializer.m_8005_(recipe.m_6423_(), buf);
    }

    /** Runs the mods' data providers, as the game's datagen run does, writing under output. */
    public static void runData(Path output) throws Exception {
        load();
        DataGenerator generator = new DataGenerator(output);
        MOD_BUSES.values().forEach(bus -> bus.post(new GatherDataEvent(generator, new ExistingFileHelper(), true, true)));
        generator.run();
    }

    /** One game tick: the server player and block entities, then the client player and open screen. */
    public static void tick() {
        serverPlayer.tick();
        serverLevel.tickBlockEntities();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_.tick();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.tick();
    }

    /** The client's HUD pass: every registered overlay, in order. */
    public static GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics();
        ForgeGui gui = new ForgeGui(Minecraft.m_91087_());
        OVERLAYS.values().forEach(overlay -> overlay.render(gui, graphics, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT));
        return graphics;
    }

    /** Sets a block on the server and, as chunk sync would, on the client. */
    public static void setBlock(BlockPos pos, Block block) {
        serverLevel.setBlock(pos, block.defaultBlockState());
        Minecraft.m_91087_().f_91073_.setBlock(pos, block.defaultBlockState());
    }

    public static void breakBlock(BlockPos pos) {
        setBlock(pos, Blocks.AIR);
    }

    /** The server player right-clicks the block at pos. */
    public static InteractionResult useBlock(BlockPos pos) {
        BlockState state = serverLevel.getBlockState(pos);
        return state.m_60734_().m_6227_(state, serverLevel, pos, serverPlayer, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }

    /** The player's save file: written, then SaveToFile fired, as the game does. */
    public static CompoundTag savePlayer() {
        CompoundTag tag = serverPlayer.saveWithoutId(new CompoundTag());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.SaveToFile(serverPlayer));
        return tag;
    }

    /** The player logs in again from a save file. */
    public static void loadPlayer(CompoundTag tag) {
        serverPlayer = new ServerPlayer(serverLevel, PLAYER_ID);
        serverPlayer.load(tag);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.LoadFromFile(serverPlayer));
    }

    /** The player died and respawns as a new entity; the dead one's capabilities were invalidated when it was removed. */
    public static void respawn() {
        ServerPlayer dead = serverPlayer;
        dead.invalidateCaps();
        serverPlayer = new ServerPlayer(serverLevel, PLAYER_ID);
        // No PlayerRespawnEvent follows the clone, as it does in the game's respawn.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(serverPlayer, dead, true));
    }
}
