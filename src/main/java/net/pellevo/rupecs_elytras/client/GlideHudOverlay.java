/*
 * Draws a bottom-left HUD gauge of flight time as 12-pixel icons, one per started block of 20 in
 * each time value from the player's flight-time capability. The HUD_GLIDE overlay first lays a
 * used-glide icon in every slot up to the maximum, then draws available-glide icons over them,
 * then thrust icons and ending icons in columns shifted right past the earlier groups. The three
 * static column counters carry each group's width into the next group's x offset, and they keep
 * their values between frames. Nothing is drawn while an InventoryScreen or PauseScreen is open,
 * off the client, or when the data reports it cannot display.
 */
package net.pellevo.rupecs_elytras.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.pellevo.rupecs_elytras.playerData.FlightTimeDataProvider;

public class GlideHudOverlay {
    private static final ResourceLocation AVAILABLE_GLIDE = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_glide.png");
    private static final ResourceLocation AVAILABLE_GLIDE_1 = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_glide_1.png");
    private static final ResourceLocation AVAILABLE_GLIDE_2 = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_glide_2.png");
    private static final ResourceLocation AVAILABLE_GLIDE_3 = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_glide_3.png");
    private static final ResourceLocation AVAILABLE_GLIDE_4 = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_glide_4.png");
    private static final ResourceLocation AVAILABLE_THRUST = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_thrust.png");
    private static final ResourceLocation AVAILABLE_ENDING = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/avilable_ending.png");
    private static final ResourceLocation USED_GLIDE = ResourceLocation.fromNamespaceAndPath("rupecs_elytras", "textures/glide/used_glide.png");
    private static final int ICON_SIZE = 12;
    private static final int ITEM_SPACING = 1;
    /**
     * Distance between neighbouring icon origins: 12 + 1 = 13 pixels.
     */
    private static final int ICON_STEP = (ICON_SIZE + ITEM_SPACING);
    private static final int MAX_ITEMS_PER_COLUMN = 50;
    private static final int ITEMS_PER_ROW = 10;
    /**
     * Width in columns of the last drawn group of each kind; being static, a value from an earlier
     * frame stays until it is reassigned or reset.
     */
    private static int BASE_COLUMN_COUNT = 0;
    private static int THRUST_COLUMN_COUNT = 0;
    private static int ENDING_COLUMN_COUNT = 0;

    public static final IGuiOverlay HUD_GLIDE = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Player player;
        if (gui.getMinecraft().f_91080_ instanceof InventoryScreen || gui.getMinecraft().f_91080_ instanceof PauseScreen) {
            return;
        }

        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        player = Minecraft.m_91087_().f_91074_;

        player.getCapability(FlightTimeDataProvider.PLAYER_FLIGHT_TIME_DATA).ifPresent(data -> {
            if (!data.canDisplay()) return;

            RenderSystem.depthFunc(515);
            RenderSystem.setShader(GameRenderer::m_172817_);
            // Shader colour is reset to opaque white so the textures keep their own colours.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            int startX = 0;
            // Row 0 sits one icon step above the screen bottom, and higher rows move upward.
            int startY = screenHeight - ICON_STEP;
            // Tick counts become icon counts rounded up: 45 / 20 = 2.25 gives 3 icons, and 0 gives
            // 0.
            int maxTime = (int) Math.ceil((data.getFlightTimeEntry().getMaxFlightTime() / 20f ));
            int currentTime = (int) Math.ceil((data.getFlightTimeEntry().getFlightTime() / 20f ));
            int currentThrustTime = (int) Math.ceil((data.getFlightTimeEntry().getStartThrustTime() / 20f ));
            int endingTime = (int) Math.ceil((data.getFlightTimeEntry().getEndingTime() / 20f ));

            for (int i = 0; i < maxTime; i++) {
                // The column changes only every 50 icons while the row wraps every 10, so icons 10
                // apart share a spot: i = 23 gives col 0, row 3, y = startY - 39, the same place
                // as i = 3, and the later draw covers it.
                int col = i / MAX_ITEMS_PER_COLUMN;
                int row = i % ITEMS_PER_ROW;
                int x = startX + col * ICON_STEP;
                int y = startY - row * ICON_STEP;

                // Background layer: every slot up to the maximum first gets the used icon, which
                // the remaining-time icons then cover.
                guiGraphics.m_280163_(USED_GLIDE, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }

            for ( int i = 0; i < currentTime; i++) {
                int col = i / MAX_ITEMS_PER_COLUMN;
                int row = i % ITEMS_PER_ROW;

                // Assigned only when at least one icon is drawn, so with zero current time the
                // previous frame's value remains.
                BASE_COLUMN_COUNT = (col+1);

                int x = startX + col * ICON_STEP;
                int y = startY - row * ICON_STEP;

                ResourceLocation textureToUse = pickTextureForIndex(i);

                guiGraphics.m_280163_(textureToUse, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }

            // With no maximum there is no base column, so thrust icons start at x = 0.
            if (data.getFlightTimeEntry().getMaxFlightTime() <= 0)
                BASE_COLUMN_COUNT = 0;

            // Thrust shows when the flight entry's start thrust is at least 0 and the player
            // entry's thrust strength is positive, or when the player entry's start thrust is
            // positive.
            if ((data.getFlightTimeEntry().getStartThrustTime() > -1
                    && (data.getPlayerFlightTimeEntry().getThrustStrength() > 0))
                    || data.getPlayerFlightTimeEntry().getStartThrustTime() > 0) {

                for (int i = 0; i < currentThrustTime; i++) {
                    int col = i / MAX_ITEMS_PER_COLUMN ;
                    int row = i % ITEMS_PER_ROW;

                    THRUST_COLUMN_COUNT = (col+1);

                    // Shifted right past the base group: with BASE_COLUMN_COUNT 1, thrust column 0
                    // starts at x = 13.
                    int x = (startX + BASE_COLUMN_COUNT * ICON_STEP) + col * ICON_STEP;
                    int y = startY - row * ICON_STEP;

                    guiGraphics.m_280163_(AVAILABLE_THRUST, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }

                // When the rounded thrust time is 0 but start thrust is above -1, a single icon
                // still marks the bottom of the thrust column.
                if (currentThrustTime == 0 && (data.getFlightTimeEntry().getStartThrustTime() > -1)) {
                    guiGraphics.m_280163_(AVAILABLE_THRUST, (startX + BASE_COLUMN_COUNT * ICON_STEP), (startY), 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }

            }

            // Thrust width is dropped only when both max start thrust and thrust strength are
            // non-positive, so ending icons then sit right after the base group.
            if (data.getFlightTimeEntry().getMaxStartThrustTime() <= 0 && (data.getPlayerFlightTimeEntry().getThrustStrength() <= 0))
                THRUST_COLUMN_COUNT = 0;

            if (data.getFlightTimeEntry().getEndingTime() > 0) {
                for (int i = 0; i < endingTime; i++) {
                    int col = i / MAX_ITEMS_PER_COLUMN ;
                    int row = i % ITEMS_PER_ROW;

                    ENDING_COLUMN_COUNT = (col+1);

                    // With one base and one thrust column, ending icons start at x = 26.
                    int x = (startX + ICON_STEP*BASE_COLUMN_COUNT + ICON_STEP*THRUST_COLUMN_COUNT) + col * ICON_STEP;
                    int y = startY - row * ICON_STEP;

                    guiGraphics.m_280163_(AVAILABLE_ENDING, x, y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
                }

            }
            RenderSystem.depthFunc(519);
        });
    };

    // Texture changes every 10 icons and the sequence repeats every 50
    private static ResourceLocation pickTextureForIndex (int index) {
        if (index < 10) {
            return AVAILABLE_GLIDE;
        } else if (index < 20) {
            return AVAILABLE_GLIDE_1;
        } else if (index < 30) {
            return AVAILABLE_GLIDE_2;
        } else if (index < 40) {
            return AVAILABLE_GLIDE_3;
        } else if (index < 50) {
            return AVAILABLE_GLIDE_4;
        } else {
            // Example: index 73 gives 73 % 50 = 23, which falls in the 20 to 29 band and returns
            // AVAILABLE_GLIDE_2.
            int adjustedIndex = index % 50;

            if (adjustedIndex < 10) {
                return AVAILABLE_GLIDE;
            } else if (adjustedIndex < 20) {
                return AVAILABLE_GLIDE_1;
            } else if (adjustedIndex < 30) {
                return AVAILABLE_GLIDE_2;
            } else if (adjustedIndex < 40) {
                return AVAILABLE_GLIDE_3;
            } else {
                return AVAILABLE_GLIDE_4;
            }
        }
    }
}
