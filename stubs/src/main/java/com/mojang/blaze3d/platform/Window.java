// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.platform;

/** The game window: a framebuffer size and a GUI scale; the GUI works in scaled pixels. */
public final class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    /** Own: a window of the given framebuffer size and GUI scale. */
    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** getWidth (framebuffer) */
    public int m_85441_() { return width; }

    /** getHeight (framebuffer) */
    public int m_85442_() { return height; }

    /** getGuiScaledWidth */
    public int m_85445_() { return scaled(width); }

    /** getGuiScaledHeight */
    public int m_85446_() { return scaled(height); }

    private int scaled(int size) {
        int s = (int) (size / guiScale);
        return size / guiScale > s ? s + 1 : s;
    }
}
