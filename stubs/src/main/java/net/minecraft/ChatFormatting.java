// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft;

/** The chat colours and format flags the mod uses. */
public enum ChatFormatting {
    GOLD, YELLOW, RED, DARK_RED, AQUA, GRAY, DARK_GRAY, LIGHT_PURPLE, DARK_PURPLE,
    BOLD, ITALIC, UNDERLINE
}
