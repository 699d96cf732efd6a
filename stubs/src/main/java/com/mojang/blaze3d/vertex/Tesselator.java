// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.DrawLog;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;

/** The shared immediate-mode builder; end() "draws" the batch with the current shader and texture. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder;

    public Tesselator(int capacity) {
        this.builder = new BufferBuilder(capacity);
    }

    public Tesselator() {
        this(2097152);
    }

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Ends the batch; its vertices are recorded under the shader name and shader texture 0. */
    public void m_85914_() {
        float[] bounds = builder.bounds();
        int n = builder.finish();
        ShaderInstance shader = RenderSystem.getShader();
        String name = shader == null ? "no_shader" : shader.name();
        DrawLog.vertices(name, shader != null && shader.usesTexture() ? RenderSystem.shaderTextureLocation(0) : null, n, bounds);
    }
}
