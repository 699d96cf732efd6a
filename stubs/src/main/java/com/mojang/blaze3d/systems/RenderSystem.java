// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Render state only: nothing reaches a GPU. Draw calls read the shader and texture from here;
 * blend, depth and cull settings are not kept.
 */
public class RenderSystem {
    private static ShaderInstance shader;
    private static final ResourceLocation[] textures = new ResourceLocation[12];

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void depthMask(boolean write) {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    /** Binds the texture (loading it through the client's texture manager, as the game does). */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit < 0 || unit >= textures.length) return;
        textures[unit] = texture;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && texture != null) mc.m_91097_().m_118506_(texture);
    }

    public static void resetTextureMatrix() {}

    // ---- stand-in state views (no GPU to ask) ----
    public static ResourceLocation shaderTextureLocation(int unit) { return textures[unit]; }
}
