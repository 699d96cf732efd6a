// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.pipeline;

/** The window's main render target. */
public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        super(width, height);
    }
}
