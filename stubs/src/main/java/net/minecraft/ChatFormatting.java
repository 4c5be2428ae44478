// Stand-in for Minecraft's ChatFormatting
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, GRAY, BLUE
}
