/*
 * Applies a post-processing chain to the screen each time render is called, loading it on first
 * use. It tries the mod's mindscape chain first and then desaturate. If both fail, the failed flag
 * turns render into a no-op until reload is called. The chain is resized whenever the window size
 * differs from the last w and h.
 */
package com.melsaza.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.melsaza.WeirdMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;

/**
 * Mindscape post-processing shader. If its JSON fails to load, it falls back to
 * the vanilla desaturate shader; if that fails too, nothing is drawn.
 */
public final class Mindscape {
    private static PostChain chain;
    private static boolean failed;
    private static int w;
    private static int h;

    public static void render(float partial) {
        if (failed) return;
        Minecraft mc = Minecraft.m_91087_();
        if (chain == null) {
            chain = load(mc, WeirdMod.id("shaders/post/mindscape.json"));
            if (chain == null) {
                chain = load(mc, new ResourceLocation("shaders/post/desaturate.json"));
            }
            if (chain == null) {
                failed = true;
                return;
            }
            // A size of -1 forces a resize on the first render after loading.
            w = h = -1;
        }
        int ww = mc.m_91268_().m_85441_();
        int wh = mc.m_91268_().m_85442_();
        if (ww != w || wh != h) {
            chain.m_110025_(ww, wh);
            w = ww;
            h = wh;
        }
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.resetTextureMatrix();
        chain.m_110023_(partial);
        mc.m_91385_().m_83947_(true);
    }

    private static PostChain load(Minecraft mc, ResourceLocation rl) {
        try {
            // Any exception is logged and becomes null, so render can move on to the next chain.
            return new PostChain(mc.m_91097_(), mc.m_91098_(), mc.m_91385_(), rl);
        } catch (Exception e) {
            WeirdMod.LOG.warn("Mindscape shader {} could not be loaded: {}", rl, e.toString());
            return null;
        }
    }

    /** Drops the chain so it is loaded again on the next render. */
    public static void reload() {
        // Closes the old chain before dropping it. Clearing failed gives both shaders another try
        // on the next render.
        if (chain != null) chain.close();
        chain = null;
        failed = false;
    }

    private Mindscape() {
    }
}
