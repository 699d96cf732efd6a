// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.pipeline;

/** A frame buffer: only its size is kept. */
public abstract class RenderTarget {
    public int f_83915_;
    public int f_83916_;

    protected RenderTarget(int width, int height) {
        m_83941_(width, height, false);
    }

    public void m_83941_(int width, int height, boolean onMac) {
        f_83915_ = width;
        f_83916_ = height;
    }

    public void m_83947_(boolean setViewport) {}

    public int width() { return f_83915_; }

    public int height() { return f_83916_; }
}
