// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.pipeline;

/** A frame buffer: only its size and how often it was bound for writing or cleared are kept. */
public abstract class RenderTarget {
    public int f_83915_;
    public int f_83916_;
    public int f_83917_;
    public int f_83918_;
    private int writeBinds;
    private int clears;

    protected RenderTarget(int width, int height) {
        m_83941_(width, height, false);
    }

    public void m_83941_(int width, int height, boolean onMac) {
        f_83915_ = f_83917_ = width;
        f_83916_ = f_83918_ = height;
    }

    public void m_83947_(boolean setViewport) {
        writeBinds++;
    }

    public int width() { return f_83915_; }

    public int height() { return f_83916_; }

    public int writeBinds() { return writeBinds; }

    public int clears() { return clears; }
}
