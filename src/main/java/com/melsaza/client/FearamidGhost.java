package com.melsaza.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.melsaza.story.FearamidBuilder;
import com.melsaza.story.WeirdData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Renders the fearamid during stage 3 as a procedural step pyramid of textured
 * quads while it rises, until the real structure is built.
 */
public final class FearamidGhost {
    /**
     * Half-width of the bottom layer: layer k covers cells -(R-k)..R-k on x and z, so the base is
     * 61 cells wide and layer 30 is a single cell.
     */
    private static final int R = 30;
    /**
     * Corners are stored in the same order as the uv table in render, so corner 0 gets the
     * sprite's bottom-left texel. The type code is stored as a float and cast back to int when
     * drawn.
     */
    private static List<float[]> quads; // {x,y,z,x,y,z,x,y,z,x,y,z,texType, shade}

    private static void build() {
        quads = new ArrayList<>();
        // Layer k fills y from k to k+1. For example, k = 28 gives half = 2, which is 5 columns
        // per wall side.
        for (int k = 0; k <= R; k++) {
            int half = R - k;
            // 4 side walls
            for (int a = -half; a <= half; a++) {
                side(a, k, half, 0);
                side(a, k, half, 1);
                side(a, k, half, 2);
                side(a, k, half, 3);
            }
            // top faces of the rim of this layer (the whole top layer)
            for (int a = -half; a <= half; a++) {
                for (int b = -half; b <= half; b++) {
                    // Top faces go only on the outer ring of cells, the part the narrower layer
                    // above leaves bare. The single top cell has half 0 and counts as its own rim.
                    boolean rim = Math.max(Math.abs(a), Math.abs(b)) == half;
                    if (!rim && k != R) continue;
                    int t = type(a, b, k);
                    float y = k + 1;
                    quads.add(new float[]{a, y, b, a + 1, y, b, a + 1, y, b + 1, a, y, b + 1, t, 1.0f});
                }
            }
        }
        // darker ground grid under the pyramid
        for (int a = -R; a <= R; a += 3) {
            for (int b = -R; b <= R; b += 3) {
                int a2 = Math.min(R + 1, a + 3);
                int b2 = Math.min(R + 1, b + 3);
                // Type 1 (brick) with shade 0.45, darker than any wall.
                quads.add(new float[]{a, 0, b, a, 0, b2, a2, 0, b2, a2, 0, b, FearamidBuilder.BRICK, 0.45f});
            }
        }
    }

    /**
     * Maps a cell to a texture code through FearamidBuilder.shell. render draws 2 as the eye, 3 as
     * stone and anything else as brick.
     */
    private static int type(int x, int z, int k) {
        int t = FearamidBuilder.shell(x, z, k);
        // holes (t==0) fall back to bricks
        return t == FearamidBuilder.AIR ? FearamidBuilder.BRICK : t;
    }

    /**
     * Adds one wall face of a layer: dir 0 faces +z at z = half+1, 1 faces -z, 2 faces +x at x =
     * half+1, and 3 faces -x. The z-facing sides get shade 0.8 and the x-facing sides 0.65, so
     * neighbouring walls differ in brightness.
     */
    private static void side(int a, int k, int half, int dir) {
        float y0 = k, y1 = k + 1;
        switch (dir) {
            case 0 -> quads.add(new float[]{a, y0, half + 1, a + 1, y0, half + 1, a + 1, y1, half + 1, a, y1, half + 1, type(a, half, k), 0.8f});
            case 1 -> quads.add(new float[]{a + 1, y0, -half, a, y0, -half, a, y1, -half, a + 1, y1, -half, type(a, -half, k), 0.8f});
            case 2 -> quads.add(new float[]{half + 1, y0, a + 1, half + 1, y0, a, half + 1, y1, a, half + 1, y1, a + 1, type(half, a, k), 0.65f});
            default -> quads.add(new float[]{-half, y0, a, -half, y0, a + 1, -half, y1, a + 1, -half, y1, a, type(-half, a, k), 0.65f});
        }
    }

    /** Current y of the pyramid's base along the rise curve. */
    public static float riseY(float time) {
        // The rise lasts 760 ticks from riseStart and is smoothed. At t = 0.5, e = 0.25·(3−1) =
        // 0.5, so the base is halfway up at tick 380. At t = 0.25, e is only 0.156, so the start
        // is gentle.
        float t = Mth.m_14036_((time - ClientState.riseStart) / FearamidBuilder.RISE_TICKS, 0.0f, 1.0f);
        float e = t * t * (3 - 2 * t); // smoothstep
        return ClientState.riseFrom + (ClientState.baseY - ClientState.riseFrom) * e;
    }

    public static void render(PoseStack pose, Camera cam, float partial) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ClientState.stage != WeirdData.FEARAMID || ClientState.built || ClientState.fearamid == null
            || ClientState.riseStart == Long.MIN_VALUE) return;
        float time = mc.f_91073_.m_46467_() + partial;
        // Builds the quads lazily on the first frame that passes the guards.
        if (quads == null) build();
        float y = riseY(time);
        // tremor while rising, none afterwards
        float shk = time < ClientState.riseStart + FearamidBuilder.RISE_TICKS ? 0.06f : 0.0f;

        Vec3 cp = cam.m_90583_();
        // Subtracting the camera position lets the quads' small block offsets be added straight
        // onto ox, oy and oz.
        float ox = (float) (ClientState.fearamid.m_123341_() - cp.f_82479_) + Mth.m_14031_(time * 2.3f) * shk;
        float oy = (float) (y - cp.f_82480_);
        float oz = (float) (ClientState.fearamid.m_123343_() - cp.f_82481_) + Mth.m_14089_(time * 1.9f) * shk;

        Function<ResourceLocation, TextureAtlasSprite> atlas = mc.m_91258_(InventoryMenu.f_39692_);
        TextureAtlasSprite brick = atlas.apply(new ResourceLocation("melsaza", "block/fearamid_bricks"));
        TextureAtlasSprite eye = atlas.apply(new ResourceLocation("melsaza", "block/fearamid_eye"));
        TextureAtlasSprite stone = atlas.apply(new ResourceLocation("melsaza", "block/weird_stone"));

        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.disableCull();
        RenderSystem.disableBlend();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_);
        Matrix4f m = pose.m_85850_().m_252922_();
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        float pulse = 0.85f + 0.15f * Mth.m_14031_(time * 0.15f); // slow pulse of the eye

        for (float[] q : quads) {
            int t = (int) q[12];
            TextureAtlasSprite sp = t == FearamidBuilder.EYE ? eye : (t == FearamidBuilder.STONE ? stone : brick);
            // The eye ignores its face shade and uses the pulse, which moves around 0.85 by up to
            // 0.15. Other faces are dimmed by 0.85: a z wall gets 0.8·0.85 = 0.68 and the ground
            // about 0.38.
            float sh = t == FearamidBuilder.EYE ? pulse : q[13] * 0.85f;
            float u0 = sp.m_118409_(), v0 = sp.m_118411_(), u1 = sp.m_118410_(), v1 = sp.m_118412_();
            float[][] uv = {{u0, v1}, {u1, v1}, {u1, v0}, {u0, v0}};
            for (int v = 0; v < 4; v++) {
                bb.m_252986_(m, q[v * 3] + ox, q[v * 3 + 1] + oy, q[v * 3 + 2] + oz)
                    .m_7421_(uv[v][0], uv[v][1]).m_85950_(sh, sh, sh, 1f).m_5752_();
            }
        }
        Tesselator.m_85913_().m_85914_();
        // Turns culling back on, since it was turned off above so the quads' winding order does
        // not matter.
        RenderSystem.enableCull();
    }

    private FearamidGhost() {
    }
}
