// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Render state only: nothing reaches a GPU. Draw calls read the shader and texture from here. */
public class RenderSystem {
    private static boolean blend, depthTest, depthMask = true, cull = true;
    private static int srcFactor = GlStateManager.SourceFactor.ONE.value, dstFactor = GlStateManager.DestFactor.ZERO.value;
    private static ShaderInstance shader;
    private static final ResourceLocation[] textures = new ResourceLocation[12];
    private static int textureMatrixResets;

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcFactor = src.value;
        dstFactor = dst.value;
    }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean write) { depthMask = write; }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    /** Binds the texture (loading it through the client's texture manager, as the game does). */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit < 0 || unit >= textures.length) return;
        textures[unit] = texture;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && texture != null) mc.m_91097_().m_118506_(texture);
    }

    public static void resetTextureMatrix() { textureMatrixResets++; }

    // ---- stand-in state views (no GPU to ask) ----
    public static ResourceLocation shaderTextureLocation(int unit) { return textures[unit]; }
}
