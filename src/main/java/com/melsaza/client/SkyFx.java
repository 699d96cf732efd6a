/*
 * Draws sky effects without depth writes, and the sky also without depth testing. These are a
 * banded dome that fades with ClientState.weird, a textured face quad while billFaceTicks is
 * positive, and a ring wall for each ClientState.WAVES entry. The sky and waves methods each set their own blend, depth and cull
 * state and restore it at the end, so they can be called independently.
 */
package com.melsaza.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.melsaza.WeirdMod;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * World-scale effects:
 *  - a procedural sky dome that fades in with the weirdness level,
 *  - Bill Cipher's face in the sky, and
 *  - expanding ring waves.
 */
public final class SkyFx {
    private static final ResourceLocation RIFT = WeirdMod.id("textures/misc/rift.png");

    private static final ResourceLocation FACE = WeirdMod.id("textures/misc/bill_face.png");

    /** Procedural Weird sky and the face in it. */
    public static void sky(PoseStack pose, float partial, float time) {
        float w = ClientState.weird;
        boolean face = ClientState.billFaceTicks > 0;
        if (w <= 0.01f && !face) return;
        Matrix4f m = pose.m_85850_().m_252922_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        // The dome has 6 bands of 32 segments each, 192 quads in all. Every vertex alpha is
        // multiplied by w, so the whole dome fades with the weirdness level.
        if (w > 0.01f) {
            RenderSystem.setShader(GameRenderer::m_172811_);
            BufferBuilder bb = Tesselator.m_85913_().m_85915_();
            bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            int seg = 32;
            // elevation rings (degrees above horizon) with their colours
            float[] elev = {-30, -5, 8, 25, 45, 70, 90};
            float[][] col = {
                {0.25f, 0.05f, 0.20f, 0.90f},  // magenta
                {0.55f, 0.12f, 0.25f, 0.85f},  // crimson
                {0.98f, 0.42f, 0.16f, 0.80f},  // amber band
                {0.85f, 0.20f, 0.22f, 0.82f},  // red
                {0.55f, 0.08f, 0.30f, 0.86f},  // violet
                {0.30f, 0.04f, 0.28f, 0.90f},  // deep violet
                {0.18f, 0.02f, 0.20f, 0.92f}   // zenith
            };
            for (int ring = 0; ring < elev.length - 1; ring++) {
                for (int i = 0; i < seg; i++) {
                    float a0 = i * 6.2831855f / seg;
                    float a1 = (i + 1) * 6.2831855f / seg;
                    // slow large-scale waviness of the dome
                    float wob0 = 1f + 0.06f * Mth.m_14031_(a0 * 5 + time * 0.01f);
                    float wob1 = 1f + 0.06f * Mth.m_14031_(a1 * 5 + time * 0.01f);
                    v(bb, m, a0, elev[ring], col[ring], w, wob0);
                    v(bb, m, a1, elev[ring], col[ring], w, wob1);
                    v(bb, m, a1, elev[ring + 1], col[ring + 1], w, wob1);
                    v(bb, m, a0, elev[ring + 1], col[ring + 1], w, wob0);
                }
            }
            Tesselator.m_85913_().m_85914_();
        }

        if (face) {
            // fades in over 20 ticks and out over the last 30
            float t = ClientState.billFaceTotal - ClientState.billFaceTicks + partial;
            float a = Math.min(1f, t / 20f) * Math.min(1f, (ClientState.billFaceTicks - partial) / 30f);
            float yaw = ClientState.billFaceYaw;
            // base pass
            texQuad(m, FACE, yaw, 22 + 2f * Mth.m_14031_(t * 0.08f), 60f, 60f,
                Mth.m_14036_(a, 0.0f, 1.0f) * 0.92f, Mth.m_14031_(t * 0.05f) * 0.08f);
            // slightly larger additive glow pass
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            texQuad(m, FACE, yaw, 22 + 2f * Mth.m_14031_(t * 0.08f), 64f, 64f,
                Mth.m_14036_(a, 0.0f, 1.0f) * 0.35f, Mth.m_14031_(t * 0.05f) * 0.08f);
            RenderSystem.defaultBlendFunc();
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private static void v(BufferBuilder bb, Matrix4f m, float a, float elevDeg, float[] c, float w, float wob) {
        // Converts degrees to radians and places the vertex at radius 100, with wob scaling only
        // the height.
        float e = elevDeg * 0.017453292f;
        float r = 100f;
        float x = Mth.m_14089_(a) * Mth.m_14089_(e) * r;
        float y = Mth.m_14031_(e) * r * wob;
        float z = Mth.m_14031_(a) * Mth.m_14089_(e) * r;
        bb.m_252986_(m, x, y, z).m_85950_(c[0], c[1], c[2], c[3] * w).m_5752_();
    }

    private static void texQuad(Matrix4f m, ResourceLocation tex, float yawDeg, float elevDeg,
                                float wid, float hei, float alpha, float roll) {
        // Skips quads that would be almost invisible, saving the shader setup and draw.
        if (alpha <= 0.005f) return;
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, tex);
        float yaw = yawDeg * 0.017453292f;
        float el = elevDeg * 0.017453292f;
        Vec3 c = new Vec3(-Mth.m_14031_(yaw) * Mth.m_14089_(el), Mth.m_14031_(el), Mth.m_14089_(yaw) * Mth.m_14089_(el)).m_82490_(90.0);
        Vec3 fwd = c.m_82541_();
        Vec3 right = fwd.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 up = right.m_82537_(fwd).m_82541_();
        // r2 and u2 are right and up turned by roll radians within the quad's plane, so the two
        // stay at right angles.
        double cr = Math.cos(roll), sr = Math.sin(roll);
        Vec3 r2 = right.m_82490_(cr).m_82549_(up.m_82490_(sr));
        Vec3 u2 = up.m_82490_(cr).m_82546_(right.m_82490_(sr));
        // R and U are half-extents, so the quad is wid by hei and centred on c. Corner uv (0,0)
        // sits at c − R + U.
        Vec3 R = r2.m_82490_(wid / 2f);
        Vec3 U = u2.m_82490_(hei / 2f);

        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        put(bb, m, c.m_82546_(R).m_82549_(U), 0, 0, alpha);
        put(bb, m, c.m_82549_(R).m_82549_(U), 1, 0, alpha);
        put(bb, m, c.m_82549_(R).m_82546_(U), 1, 1, alpha);
        put(bb, m, c.m_82546_(R).m_82546_(U), 0, 1, alpha);
        Tesselator.m_85913_().m_85914_();
    }

    private static void put(BufferBuilder bb, Matrix4f m, Vec3 p, float u, float v, float a) {
        // White vertex colour leaves the texture's colours unchanged; only the alpha changes.
        bb.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_).m_7421_(u, v).m_85950_(1f, 1f, 1f, a).m_5752_();
    }

    /** Expanding ring waves; each entry is {x, y, z, age}. */
    public static void waves(PoseStack pose, Camera cam, float partial) {
        if (ClientState.WAVES.isEmpty()) return;
        Vec3 cp = cam.m_90583_();
        Matrix4f m = pose.m_85850_().m_252922_();
        RenderSystem.enableBlend();
        // Additive blend without depth writes, so overlapping rings brighten each other and do not
        // hide what lies behind them.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (double[] w : ClientState.WAVES) {
            // Age is w[3] plus the partial tick. The ring grows 1.4 units per tick from radius 2
            // and fades linearly over 110 ticks. At age 55: r = 79 and a = 0.275.
            float age = (float) w[3] + partial;
            float r = 2f + age * 1.4f; // ring front
            float a = Mth.m_14036_(1f - age / 110f, 0.0f, 1.0f) * 0.55f;
            float x0 = (float) (w[0] - cp.f_82479_), y0 = (float) (w[1] - cp.f_82480_), z0 = (float) (w[2] - cp.f_82481_);
            int seg = 96;
            for (int i = 0; i < seg; i++) {
                float a0 = i * 6.2831855f / seg;
                float a1 = (i + 1) * 6.2831855f / seg;
                float c0 = Mth.m_14089_(a0) * r, s0 = Mth.m_14031_(a0) * r;
                float c1 = Mth.m_14089_(a1) * r, s1 = Mth.m_14031_(a1) * r;
                // colour gradient around the ring that shifts with age
                float hue = (i % 12) / 12f;
                float red = 0.8f + 0.2f * Mth.m_14031_(hue * 6.28f + age * 0.1f);
                float green = 0.25f + 0.25f * Mth.m_14031_(hue * 6.28f + 2f);
                float blue = 1.0f;
                // two wall bands fading out below and above the bright edge at y0 + 2
                bb.m_252986_(m, x0 + c0, y0 - 20, z0 + s0).m_85950_(red, green, blue, 0f).m_5752_();
                bb.m_252986_(m, x0 + c1, y0 - 20, z0 + s1).m_85950_(red, green, blue, 0f).m_5752_();
                bb.m_252986_(m, x0 + c1, y0 + 2, z0 + s1).m_85950_(1f, 0.7f, 0.3f, a).m_5752_();
                bb.m_252986_(m, x0 + c0, y0 + 2, z0 + s0).m_85950_(1f, 0.7f, 0.3f, a).m_5752_();
                bb.m_252986_(m, x0 + c0, y0 + 2, z0 + s0).m_85950_(1f, 0.7f, 0.3f, a).m_5752_();
                bb.m_252986_(m, x0 + c1, y0 + 2, z0 + s1).m_85950_(1f, 0.7f, 0.3f, a).m_5752_();
                bb.m_252986_(m, x0 + c1, y0 + 45, z0 + s1).m_85950_(red, green, blue, 0f).m_5752_();
                bb.m_252986_(m, x0 + c0, y0 + 45, z0 + s0).m_85950_(red, green, blue, 0f).m_5752_();
            }
        }
        Tesselator.m_85913_().m_85914_();
        // Puts back the default blend mode, which was swapped for additive at the start of this
        // method.
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    private SkyFx() {
    }
}
