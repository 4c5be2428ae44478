// Stand-in for Minecraft's client: its player, level and open screen, in a window of fixed GUI size
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(GUI_WIDTH, GUI_HEIGHT);
    }
}
