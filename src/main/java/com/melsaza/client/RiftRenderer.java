/*
 * Draws an animated tear in the sky at the rift position held in ClientState, driven by the level
 * tick count against the recorded open and close ticks, plus a separate dome effect below it.
 * render turns elapsed ticks into eased reach and widen envelopes, rebuilds the seeded centreline
 * and width profile whenever the rift position changes, then fills the shared Tesselator buffer
 * pass by pass with its own shader and blend mode each time. The static arrays, yaw and tilt are
 * shared state that build writes and local, edge, vis, vt and the pass helpers read, so build must
 * run before any geometry for the current rift. Every vertex is built around the rift and shifted
 * by a camera-relative offset, and both entry points restore default blending, depth writes and
 * culling at the end.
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

import java.util.Random;
import java.util.function.Function;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Tear-in-space around the rift position. Passes:
 *   1. Void sheet   — rotating void texture filling the fissure.
 *   2. Energy edges — additive glow bands, filaments, a seam line, hanging streaks and arcs.
 *   3. Shards       — tumbling triangles while opening and during the second half of closing.
 *   4. Debris       — block cubes (block atlas sprites) rising and tumbling toward the slit.
 * Plus a final flash when the rift snaps shut.
 * Geometry is built around the rift centre and offset by the camera-relative centre per vertex.
 */
public final class RiftRenderer {
    /**
     * Bound only for the void sheet; its UVs come from vt, not from the sprite atlas.
     */
    private static final ResourceLocation VOID = WeirdMod.id("textures/misc/rift_void.png");

    /**
     * Segment count; the profile arrays hold N + 1 samples, so both i and i + 1 are valid for
     * every segment index i < N.
     */
    private static final int N = 64;
    /**
     * Fissure length along local x: samples run from -L/2 to +L/2, so i = 0 gives -75 and i = 64
     * gives +75.
     */
    private static final float L = 150f;
    /**
     * Scale for the edge half-width, W * prof * widen * breathe * w1 or w2; with every factor at 1
     * and w1 = 0.64 the half-width is about 16.6.
     */
    private static final float W = 26f;
    /**
     * Shared by openness and render to turn ticks since riftOpen into a 0..1 opening fraction.
     */
    public static final int OPEN_TICKS = 240;   // ~12s
    /**
     * render keeps drawing until 40 ticks after this close span ends.
     */
    public static final int CLOSE_TICKS = 200;

    /** Cached silhouette profiles + orientation (local coords around the rift centre). */
    private static BlockPos cachedFor;
    /**
     * px is evenly spaced along the fissure; pz is the sideways wander of the centreline.
     */
    private static final float[] px = new float[N + 1], pz = new float[N + 1]; // centreline
    private static final float[] w1 = new float[N + 1], w2 = new float[N + 1]; // +z/-z half-width fraction
    private static final float[] prof = new float[N + 1];                       // envelope
    /**
     * Written by build and read by local and vt, so all geometry of one rift shares one
     * orientation.
     */
    private static float yaw, tilt;
    /**
     * Reseeded every frame before the arcs and then consumed by bolt's jitter, so arc placement
     * and bolt shape stay fixed within each 3-tick window.
     */
    private static final Random RNG = new Random();

    private RiftRenderer() {}

    /**
     * Fills the cached profile for one rift position from a generator seeded by that position, so
     * the same position always yields the same shape, even after switching away and back.
     */
    private static void build(BlockPos rift) {
        // Recorded first so render's equality check skips rebuilding on later frames.
        cachedFor = rift;
        Random r = new Random(rift.m_121878_() * 31 + 7);
        yaw = r.nextFloat() * (float) (Math.PI * 2);
        tilt = 0.22f + r.nextFloat() * 0.1f; // ~13-18° tilt
        // z carries a damped random walk across samples.
        float z = 0;
        for (int i = 0; i <= N; i++) {
            float t = i / (float) N;
            px[i] = (t - 0.5f) * L;
            // Every third sample gets a sideways kick of up to ±4.5, and the 0.93 damping on every
            // sample pulls the walk back toward zero, so the centreline meanders without drifting
            // off.
            if (i % 3 == 0) z += (r.nextFloat() - 0.5f) * 9f;
            z *= 0.93f;
            // Adds up to ±0.6 of jitter per sample that does not accumulate into the walk.
            pz[i] = z + (r.nextFloat() - 0.5f) * 1.2f;
            // The envelope is zero at both ends and peaks mid-length; the 0.65 power broadens it
            // (t = 0.25 gives sin 0.707, raised to 0.798) before a random 0.65..1 scale roughens
            // it.
            prof[i] = (float) Math.pow(Math.sin(Math.PI * t), 0.65) * (0.65f + 0.35f * r.nextFloat());
            // Each side gets its own 0.42..0.64 fraction per sample, so the two edges are not
            // mirror images.
            w1[i] = 0.42f + 0.22f * r.nextFloat();
            w2[i] = 0.42f + 0.22f * r.nextFloat();
        }
    }

    /**
     * Returns a linear 0..1 openness: the fraction of OPEN_TICKS elapsed since opening, times the
     * fraction of CLOSE_TICKS still left once closing has begun; 120 ticks after opening with no
     * close it is 0.5.
     */
    public static float openness(float time) {
        // Long.MIN_VALUE marks an open or close tick that has not been set.
        if (ClientState.rift == null || ClientState.riftOpen == Long.MIN_VALUE) return 0f;
        float o = Mth.m_14036_((time - ClientState.riftOpen) / OPEN_TICKS, 0f, 1f);
        if (ClientState.riftClose != Long.MIN_VALUE) {
            // Reaches zero once CLOSE_TICKS have passed since the close tick, whatever the opening
            // fraction.
            o *= 1f - Mth.m_14036_((time - ClientState.riftClose) / CLOSE_TICKS, 0f, 1f);
        }
        return o;
    }

    // ---- reveal phases: the fissure cuts open thin, then the tear widens; on close it narrows back
    // to a thread, the cut retreats, and finally it flashes shut. ----
    private static float ease(float t) {
        // Smoothstep on the clamped input: 0 at 0, 1 at 1, flat at both ends; 0.25 maps to 0.15625
        // and 0.5 to 0.5.
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    /**
     * Maps fissure coordinates (x along, z across, y up; note the argument order) to offsets from
     * the rift: the across offset is first tilted so part of it rises, then the horizontal pair is
     * rotated by yaw about the vertical axis.
     */
    private static Vec3 local(float x, float z, float y) {
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw);
        float ty = z * Mth.m_14031_(tilt), tz = z * Mth.m_14089_(tilt);
        return new Vec3(x * cy - tz * sy, y + ty, x * sy + tz * cy);
    }

    /**
     * Draws every rift pass for one frame; it returns early while no rift is set, before its open
     * tick minus 5, or more than 40 ticks after the close span.
     */
    public static void render(PoseStack pose, Camera cam, float partial) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ClientState.rift == null || ClientState.riftOpen == Long.MIN_VALUE) return;
        // The partial tick fraction is added so the animation moves smoothly between ticks.
        float time = mc.f_91073_.m_46467_() + partial;
        // During the early lead-in reach is zero, so vis passes only the centre sample; segment
        // passes need two adjacent visible samples and draw nothing, but an arc landing on that
        // sample can still appear.
        if (time < ClientState.riftOpen - 5) return;
        boolean closing = ClientState.riftClose != Long.MIN_VALUE;
        // From CLOSE_TICKS up to this cut-off the reach and widen envelopes are already zero.
        if (closing && time > ClientState.riftClose + CLOSE_TICKS + 40) return;
        // Rebuilds when the rift moves; on the first call cachedFor is null and the check also
        // triggers a build.
        if (!ClientState.rift.equals(cachedFor)) build(ClientState.rift);

        float raw = Mth.m_14036_((time - ClientState.riftOpen) / OPEN_TICKS, 0f, 1f);
        // Worked example: 84 ticks after opening raw = 0.35, so reach is already 1 while widen =
        // ease(0.0714) ≈ 0.0146, just above the void-sheet threshold; on closing, widen is gone by
        // closeP 0.6 and reach recedes from 0.55 to zero at 1.
        float closeP = closing ? Mth.m_14036_((time - ClientState.riftClose) / CLOSE_TICKS, 0f, 1f) : 0f;
        // REACH: how far the cut extends from the centre toward both ends; grows early on open and
        // recedes late on close.
        float reach = ease(raw / 0.35f) * (1f - ease((closeP - 0.55f) / 0.45f));
        // WIDEN: opening of the tear; starts after the cut and collapses before the cut retreats.
        float widen = ease((raw - 0.30f) / 0.7f) * (1f - ease(closeP / 0.6f));
        // Gentle two-sine modulation of the width (up to ±9%).
        float breathe = 1f + 0.06f * Mth.m_14031_(time * 0.045f) + 0.03f * Mth.m_14031_(time * 0.13f);

        Vec3 cp = cam.m_90583_();
        Vec3 c = Vec3.m_82512_(ClientState.rift);
        Matrix4f m = pose.m_85850_().m_252922_();
        // The rift-minus-camera offset is added to every vertex, so geometry built around the
        // origin lands at the rift in camera-relative space and the float coordinates stay small.
        float ox = (float) (c.f_82479_ - cp.f_82479_);
        float oy = (float) (c.f_82480_ - cp.f_82480_);
        float oz = (float) (c.f_82481_ - cp.f_82481_);

        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        // Depth testing stays on so terrain hides the effect, but depth writes are off so
        // overlapping translucent layers do not cut each other out.
        RenderSystem.depthMask(false);
        // Culling is off because the quads are seen from both sides and are wound in no fixed
        // order.
        RenderSystem.disableCull();

        // ---- 1) VOID SHEET — only once the tear has a body ----
        if (widen > 0.01f) {
            // Plain alpha blending for the dark void, unlike the additive passes that follow.
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, VOID);
            BufferBuilder bb = Tesselator.m_85913_().m_85915_();
            bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
            float rot = time * 0.0025f; // slow rotation of the void texture
            for (int i = 0; i < N; i++) {
                // A segment is drawn only when both of its end samples lie within the current
                // reach.
                if (!vis(i, reach) || !vis(i + 1, reach)) continue;
                // a points lie on the +1 edge and b points on the -1 edge; emitting a1, a2, b2, b1
                // walks the quad's outline in order.
                Vec3 a1 = edge(i, 1, widen, breathe), a2 = edge(i + 1, 1, widen, breathe);
                Vec3 b1 = edge(i, -1, widen, breathe), b2 = edge(i + 1, -1, widen, breathe);
                vt(bb, m, ox, oy, oz, a1, rot, 0.95f); vt(bb, m, ox, oy, oz, a2, rot, 0.95f);
                vt(bb, m, ox, oy, oz, b2, rot, 0.95f); vt(bb, m, ox, oy, oz, b1, rot, 0.95f);
            }
            // Ends the buffer and draws the void sheet before the edge pass reuses the tesselator.
            Tesselator.m_85913_().m_85914_();
        }

        // ---- 2) ENERGY EDGES: glow bands, filaments, seam, hanging streaks and arcs (additive) ----
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // The product of two sines stays within ±1, so flick ranges 0.7..1.0.
        float flick = 0.85f + 0.15f * Mth.m_14031_(time * 0.9f) * Mth.m_14031_(time * 0.37f);
        for (int i = 0; i < N; i++) {
            if (!vis(i, reach) || !vis(i + 1, reach)) continue;
            for (int side = -1; side <= 1; side += 2) {
                Vec3 e1 = edge(i, side, widen, breathe), e2 = edge(i + 1, side, widen, breathe);
                // offsetOut gives a vector across the fissure in world space; 4.5 sets the width
                // of the outer glow band.
                Vec3 o1 = offsetOut(i, side, 4.5f), o2 = offsetOut(i + 1, side, 4.5f);
                // wide magenta glow band, faded to transparent
                quad(bb, m, ox, oy, oz, e1, e2, e2.m_82549_(o2), e1.m_82549_(o1),
                        1.0f, 0.55f, 0.85f, 0.75f * flick, 0f);
                // hot white-violet filament hugging the fissure
                Vec3 t1 = offsetOut(i, side, 0.7f), t2 = offsetOut(i + 1, side, 0.7f);
                // The filament straddles the edge, 0.7 each way, with full flick alpha on both
                // sides so it reads as a hard line.
                quad(bb, m, ox, oy, oz, e1.m_82546_(t1), e2.m_82546_(t2),
                        e2.m_82549_(t2), e1.m_82549_(t1),
                        1.0f, 0.95f, 0.85f, flick, flick);
                // violet counter-glow into the void
                Vec3 in1 = offsetOut(i, -side, Math.min(6f, 2f + widen * 5f)), in2 = offsetOut(i + 1, -side, Math.min(6f, 2f + widen * 5f));
                // The inward glow deepens as the tear widens, capped at 6: widen 0.4 gives a depth
                // of 4 and any widen of 0.8 or more gives 6.
                quad(bb, m, ox, oy, oz, e1, e2, e2.m_82549_(in2), e1.m_82549_(in1),
                        0.95f, 0.35f, 1.0f, 0.6f, 0f);
            }
            // seam: a bright line along the centreline while the tear is still thin, fading out as it widens
            if (widen < 0.2f) {
                // Seam points sit on the centreline itself, at pz with no edge offset.
                Vec3 a = local(px[i], pz[i], 0) , b = local(px[i + 1], pz[i + 1], 0);
                // The seam is extruded vertically, 1.8 tall, not across the fissure, so it stays
                // visible while the edges are still 0.25 apart.
                Vec3 s = new Vec3(0, 0.9f, 0);
                // Fades from 1 at widen 0 to 0 at widen 0.2, matching the guard; widen 0.1 gives
                // 0.5.
                float sf = (1f - widen * 5f);
                quad(bb, m, ox, oy, oz, a.m_82546_(s), b.m_82546_(s), b.m_82549_(s), a.m_82549_(s),
                        1.0f, 1.0f, 1.0f, sf, sf);
            }
        }
        // Glowing streaks hanging downward from the tear, pulsing slowly.
        if (widen > 0.05f) {
            // Horizontal direction from the rift toward the camera, used to turn each streak to
            // face the viewer.
            Vec3 toCam = new Vec3(-ox, 0, -oz).m_82541_();
            Vec3 side = new Vec3(-toCam.f_82481_, 0, toCam.f_82479_); // horizontal, perpendicular to the view direction
            // Every fourth sample from 4 to 56 gives 14 streaks, skipping the thin ends.
            for (int i = 4; i < N - 4; i += 4) {
                if (!vis(i, reach)) continue;
                // Half the local tear width, without breathe or the per-side fractions.
                float wv = W * prof[i] * widen * 0.5f;
                Vec3 p = local(px[i], pz[i], 0);
                // Streak length sways between 35 and 75 below the centreline.
                float len = 55f + 20f * Mth.m_14031_(i * 1.7f + time * 0.01f);
                float a = 0.16f * widen * (0.6f + 0.4f * Mth.m_14031_(time * 0.05f + i));
                // The top is 2 * wv wide and the bottom 3.2 * wv wide and len lower, fading from
                // alpha a to zero downward.
                quad(bb, m, ox, oy, oz, p.m_82549_(side.m_82490_(wv)), p.m_82546_(side.m_82490_(wv)),
                        p.m_82546_(side.m_82490_(wv * 1.6)).m_82520_(0, -len, 0), p.m_82549_(side.m_82490_(wv * 1.6)).m_82520_(0, -len, 0),
                        1f, 0.45f, 0.75f, a, 0f);
            }
        }
        // arcs: a few random bolts across or out of the tear, reseeded every 3 ticks
        RNG.setSeed((long) (time / 3f) * 1013L + 17L);
        // The seed depends only on the 3-tick window; time 100.5 gives window 33 and seed 33 *
        // 1013 + 17 = 33446. Narrow tears get one arc, wider ones three.
        int arcs = widen > 0.05f ? 3 : 1;
        for (int k = 0; k < arcs; k++) {
            // Start samples fall in 3..60, away from the very ends.
            int i = 3 + RNG.nextInt(58);
            if (!vis(i, reach)) continue;
            Vec3 from = edge(i, 1, widen, breathe);
            // Either bridges to the opposite edge up to five samples ahead, clamped to N, or
            // shoots outward and downward from the +1 edge.
            Vec3 to = RNG.nextBoolean() ? edge(Math.min(N, i + RNG.nextInt(6)), -1, widen, breathe)
                    : from.m_82549_(offsetOut(i, 1, 8f + RNG.nextFloat() * 10f))
                            .m_82520_(0, -6f - RNG.nextFloat() * 10f, 0);
            // Camera and rift centre are passed so each bolt segment can be turned to face the
            // viewer.
            bolt(bb, m, ox, oy, oz, from, to, cp, c, 0.35f);
        }
        // Edge bands, filaments, seam, streaks and arcs are all drawn in this one additive batch.
        Tesselator.m_85913_().m_85914_();

        // ---- shards: fly out while opening, fly back in during the second half of closing ----
        if ((raw > 0.25f && raw < 1f && !closing) || (closing && closeP > 0.5f && closeP < 1f)) {
            // Opening maps raw 0.25..1 onto a shard phase of 0..1; closing maps closeP 0.5..1 onto
            // 0..1 too, so closeP 0.75 gives 0.5, and shards reverses the flight itself.
            float sPhase = closing ? ((closeP - 0.5f) * 2f) : ((raw - 0.25f) / 0.75f);
            shards(m, ox, oy, oz, time, sPhase, closing);
        }
        // ---- debris once the tear is wide enough ----
        if (widen > 0.3f) {
            // Debris alpha is widen itself, so the cubes fade in from 0.3 opacity.
            debris(m, ox, oy, oz, time, widen);
        }
        // ---- CLOSE: a short white camera-facing flash at the rift centre ----
        if (closing && closeP > 0.92f) {
            // A tent peaking at 1 when closeP = 0.96 and falling to 0 at 0.92 and at 1.0; closeP
            // 0.94 gives 0.5.
            float f = 1f - Math.abs(closeP - 0.96f) / 0.04f;
            RenderSystem.setShader(GameRenderer::m_172811_);
            BufferBuilder fb = Tesselator.m_85913_().m_85915_();
            fb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            // s1 is horizontal and perpendicular to the view line and s2 is perpendicular to both,
            // so the 120-wide square faces the camera.
            Vec3 tc = new Vec3(-ox, -oy, -oz).m_82541_(); // toward the camera
            Vec3 s1 = tc.m_82537_(new Vec3(0, 1, 0)).m_82541_().m_82490_(60);
            Vec3 s2 = tc.m_82537_(s1).m_82541_().m_82490_(60);
            // Both alpha values are equal, so the flash is uniform rather than graded.
            quad(fb, m, ox, oy, oz, s1.m_82549_(s2), s1.m_82546_(s2), s1.m_82490_(-1).m_82546_(s2),
                    s1.m_82490_(-1).m_82549_(s2), 1f, 1f, 1f, Mth.m_14036_(f, 0f, 1f), Mth.m_14036_(f, 0f, 1f));
            Tesselator.m_85913_().m_85914_();
        }

        // Returns to the default state so later world rendering is not left additive, without
        // depth writes or without culling.
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /**
     * Compares a sample's normalised distance from the middle (0 at centre, 1 at either end) with
     * reach; reach 0.5 admits samples 16 through 48.
     */
    private static boolean vis(int i, float reach) {
        return Math.abs(i / (float) N - 0.5f) * 2f <= reach + 0.001f; // small tolerance so the ends show at full reach
    }

    /** Fissure edge point on the given side (+1 / -1) of the centreline. */
    private static Vec3 edge(int i, int side, float widen, float breathe) {
        // The +1 side uses w1 and the -1 side w2.
        float half = W * prof[i] * widen * breathe * (side > 0 ? w1[i] : w2[i]);
        // never collapse to a zero-width seam: a minimum spread keeps both edges distinct
        float n = Math.max(0.25f, half);
        // Pushing the edge along the across axis before local keeps it on the tilted, yawed plane
        // of the centreline.
        return local(px[i], pz[i] + side * n, 0);
    }

    /**
     * Subtracting the transformed origin leaves a pure direction across the tear, tilt included,
     * scaled by d; the result depends only on side and d.
     */
    private static Vec3 offsetOut(int i, int side, float d) {
        return local(0, side * d, 0).m_82546_(local(0, 0, 0));
    }

    /** Void-texture vertex: UV is the un-yawed position, rotated by {@code rot} around the centre. */
    private static void vt(BufferBuilder bb, Matrix4f m, float ox, float oy, float oz, Vec3 p, float rot, float a) {
        // UV follows pre-yaw coords so the sheet rotates in a stable plane.
        float cy = Mth.m_14089_(-yaw), sy = Mth.m_14031_(-yaw); // inverse yaw → local x
        // Undoes only the yaw, recovering along-fissure and across coordinates for texturing.
        float lx = (float) (p.f_82479_ * cy - p.f_82481_ * sy), lz = (float) (p.f_82479_ * sy + p.f_82481_ * cy);
        // Dividing by 1.1 L keeps the full length inside the texture: ±75 maps to ±0.4545 around
        // the centre.
        float u0 = lx / (L * 1.1f), v0 = lz / (L * 1.1f);
        float cr = Mth.m_14089_(rot), sr = Mth.m_14031_(rot);
        // Rotates the UV by rot about the texture centre (0.5, 0.5), giving the slow spin.
        float u = 0.5f + u0 * cr - v0 * sr, v = 0.5f + u0 * sr + v0 * cr;
        // The colour is white, so only alpha changes the texture's appearance.
        bb.m_252986_(m, (float) p.f_82479_ + ox, (float) p.f_82480_ + oy, (float) p.f_82481_ + oz)
                .m_7421_(u, v).m_85950_(1f, 1f, 1f, a).m_5752_();
    }

    /**
     * Emits one quad with the first two vertices at alpha aIn and the last two at aOut, so callers
     * put the inner edge first to get a fade outward.
     */
    private static void quad(BufferBuilder bb, Matrix4f m, float ox, float oy, float oz,
                             Vec3 a, Vec3 b, Vec3 c, Vec3 d, float r, float g, float bl, float aIn, float aOut) {
        bb.m_252986_(m, (float) a.f_82479_ + ox, (float) a.f_82480_ + oy, (float) a.f_82481_ + oz).m_85950_(r, g, bl, aIn).m_5752_();
        bb.m_252986_(m, (float) b.f_82479_ + ox, (float) b.f_82480_ + oy, (float) b.f_82481_ + oz).m_85950_(r, g, bl, aIn).m_5752_();
        bb.m_252986_(m, (float) c.f_82479_ + ox, (float) c.f_82480_ + oy, (float) c.f_82481_ + oz).m_85950_(r, g, bl, aOut).m_5752_();
        bb.m_252986_(m, (float) d.f_82479_ + ox, (float) d.f_82480_ + oy, (float) d.f_82481_ + oz).m_85950_(r, g, bl, aOut).m_5752_();
    }

    private static void bolt(BufferBuilder bb, Matrix4f m, float ox, float oy, float oz,
                             Vec3 a, Vec3 b, Vec3 cam, Vec3 center, float w) {
        // Nine segments per bolt; the same RNG jitter gives a repeatable zigzag within each reseed
        // window.
        int seg = 9;
        Vec3 prev = a;
        Vec3 dir = b.m_82546_(a);
        // A horizontal perpendicular from the cross product with up, swapped for the x axis when
        // the bolt is nearly vertical and the cross product vanishes.
        Vec3 perpA = dir.m_82537_(new Vec3(0, 1, 0));
        if (perpA.m_82556_() < 1e-4) perpA = new Vec3(1, 0, 0);
        perpA = perpA.m_82541_();
        for (int s = 1; s <= seg; s++) {
            // Inner points are jittered up to ±1.5 sideways and vertically; the final point is
            // exactly b so the bolt ends where it was aimed.
            Vec3 next = s == seg ? b : a.m_82549_(dir.m_82490_(s / (double) seg))
                    .m_82549_(perpA.m_82490_((RNG.nextFloat() - 0.5f) * 3f))
                    .m_82520_(0, (RNG.nextFloat() - 0.5f) * 3f, 0);
            // Midpoint moved into world space and made relative to the camera, giving the view
            // vector for this segment.
            Vec3 mid = prev.m_82549_(next).m_82490_(0.5).m_82549_(center).m_82546_(cam);
            // Perpendicular to both the segment and the view vector, so each ribbon piece faces
            // the camera; w = 0.35 gives a 0.7-wide bolt.
            Vec3 sd = next.m_82546_(prev).m_82537_(mid).m_82541_().m_82490_(w);
            quad(bb, m, ox, oy, oz, prev.m_82546_(sd), next.m_82546_(sd), next.m_82549_(sd), prev.m_82549_(sd),
                    0.75f, 0.9f, 1.0f, 0.95f, 0.95f);
            prev = next;
        }
    }

    /** Shards: tumbling triangles falling away from the slit (reversed while closing). */
    private static void shards(Matrix4f m, float ox, float oy, float oz, float time, float prog, boolean reverse) {
        // normal alpha blending for the shards; additive blending is restored afterwards
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        // Seeded from the rift position, so the shard set is the same every frame for one rift.
        Random r = new Random(cachedFor.m_121878_());
        for (int k = 0; k < 70; k++) {
            // Shards start from samples 4..59, clear of the tapered ends.
            int i = 4 + r.nextInt(N - 8);
            float delay = r.nextFloat() * 0.6f;
            int side = r.nextBoolean() ? 1 : -1;
            // Starting points sit 3 to 9 off the centreline on a random side.
            Vec3 start = local(px[i], pz[i] + side * (3f + r.nextFloat() * 6f), 0);
            double gx = r.nextGaussian(), gz = r.nextGaussian();
            float s = 1.5f + r.nextFloat() * 3.5f;
            float a1 = time * (0.05f + r.nextFloat() * 0.1f) + k;
            // Each shard lives over a 0.4-wide slice of the phase starting at its delay; with
            // delay 0.3 and phase 0.5 it sits at t = 0.5.
            float t = Mth.m_14036_((prog - delay) / 0.4f, 0f, 1f);
            // Shards before or after their slice are not drawn; all their draws are made above,
            // so the shards after them keep the same values.
            if (t <= 0f || t >= 1f) continue;
            if (reverse) t = 1f - t; // on close: start far, converge back to the slit
            // Quadratic fall, so t = 0.5 drops 17.5 and t = 1 drops 70.
            float fall = t * t * 70f;
            Vec3 p = start.m_82520_(gx * t * 8, -fall, gz * t * 8);
            // u and v are tumbling edge vectors of length s and 0.8 s, so each triangle spins and
            // changes outline over time.
            Vec3 u = new Vec3(Mth.m_14089_(a1), Mth.m_14031_(a1 * 0.7f), Mth.m_14031_(a1)).m_82541_().m_82490_(s);
            Vec3 v = new Vec3(-Mth.m_14031_(a1), Mth.m_14089_(a1 * 1.3f), Mth.m_14089_(a1)).m_82541_().m_82490_(s * 0.8);
            // Fades to zero as t reaches 1, at the far end of the flight.
            float al = (1f - t) * 0.9f;
            float sh = 0.55f + 0.45f * Math.abs(Mth.m_14031_(a1 * 2f)); // shading modulation per shard
            put(bb, m, ox, oy, oz, p, 0.95f * sh, 0.45f * sh, 0.35f * sh, al); // flat facet colors
            put(bb, m, ox, oy, oz, p.m_82549_(u), 1.0f * sh, 0.6f * sh, 0.3f * sh, al);
            put(bb, m, ox, oy, oz, p.m_82549_(v), 0.75f * sh, 0.25f * sh, 0.45f * sh, al);
        }
        Tesselator.m_85913_().m_85914_();
        // Restores additive blending, which the closing flash later relies on.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }

    private static void put(BufferBuilder bb, Matrix4f m, float ox, float oy, float oz,
                            Vec3 p, float r, float g, float b, float a) {
        bb.m_252986_(m, (float) p.f_82479_ + ox, (float) p.f_82480_ + oy, (float) p.f_82481_ + oz).m_85950_(r, g, b, a).m_5752_();
    }

    // ---- DEBRIS: block cubes rising toward the slit from below, tumbling and spiralling inward.
    // Textures are sprites from the block atlas. ----

    private static final String[] DEBRIS = {
            "minecraft:block/dirt", "minecraft:block/stone", "minecraft:block/oak_log",
            "minecraft:block/grass_block_side", "melsaza:block/weird_stone",
            "melsaza:block/eye_block", "minecraft:block/oak_planks", "minecraft:block/cobblestone" };

    private static void debris(Matrix4f m, float ox, float oy, float oz, float time, float widen) {
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172820_);
        // Cubes sample the block atlas, so sprite UVs address that shared texture.
        RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_);
        // Sprite lookup by resource name within that atlas.
        Function<ResourceLocation, TextureAtlasSprite> atlas = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        // A fixed seed gives every cube the same period, phase, radius, size and texture on every
        // frame.
        Random r = new Random(cachedFor.m_121878_() + 99);
        for (int k = 0; k < 46; k++) {
            // Each cube runs its own cycle: rises toward the slit, spiralling inward, and shrinks away
            // near the top before restarting below.
            float period = 500 + r.nextInt(500);
            float phase = r.nextFloat() * period;
            // With period 600, phase 100 and time 1250: 1350 mod 600 = 150, so t = 0.25.
            float t = ((time + phase) % period) / period; // 0 = deep below, 1 = at the slit
            float ang = r.nextFloat() * (float) (Math.PI * 2) + t * 1.5f;
            // Radius shrinks to 15% of its start at the top, pulling cubes in toward the slit.
            float rad = (20f + r.nextFloat() * 60f) * (1f - t * 0.85f); // converge toward the centre
            Vec3 p = new Vec3(Mth.m_14089_(ang) * rad, -100f + t * 100f, Mth.m_14031_(ang) * rad); // rise 100 blocks
            // Above t = 0.92 the size ramps to zero; t = 0.96 gives half size.
            float s = (0.6f + r.nextFloat() * 1.8f) * (t > 0.92f ? (1f - t) / 0.08f : 1f); // shrink at the top
            TextureAtlasSprite sp = atlas.apply(new ResourceLocation(DEBRIS[r.nextInt(DEBRIS.length)]));
            cube(bb, m, ox, oy, oz, p, s, time * (0.03f + r.nextFloat() * 0.05f) + k, sp, widen);
        }
        Tesselator.m_85913_().m_85914_();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
    }

    /** A tumbling textured cube: 6 faces sampled from a block sprite at full UV range. */
    static void cube(BufferBuilder bb, Matrix4f m, float ox, float oy, float oz,
                             Vec3 c, float s, float rot, TextureAtlasSprite sp,
                             float alpha) {
        // Rotates about the vertical axis at rate rot and then tips the result at 0.7 of that
        // rate, giving an irregular tumble.
        float cr = Mth.m_14089_(rot), sr = Mth.m_14031_(rot), cr2 = Mth.m_14089_(rot * 0.7f), sr2 = Mth.m_14031_(rot * 0.7f);
        Vec3[] corner = new Vec3[8];
        for (int i = 0; i < 8; i++) {
            // The bits of i pick each corner's sign: bit 0 for x, bit 1 for y, bit 2 for z, so i =
            // 5 is (+, -, +).
            float x = ((i & 1) == 0 ? -s : s) / 2, y = ((i & 2) == 0 ? -s : s) / 2, z = ((i & 4) == 0 ? -s : s) / 2;
            float x1 = x * cr - z * sr, z1 = x * sr + z * cr;
            float y1 = y * cr2 - z1 * sr2, z2 = y * sr2 + z1 * cr2;
            corner[i] = c.m_82520_(x1, y1, z2);
        }
        // Each face lists four corners sharing one coordinate sign; {0,1,3,2} are all on the
        // negative z side.
        int[][] faces = { {0,1,3,2},{4,6,7,5},{0,4,5,1},{2,3,7,6},{0,2,6,4},{1,5,7,3} };
        // A fixed grey per face fakes directional lighting without normals.
        float[] shade = { 0.6f, 0.8f, 0.7f, 1.0f, 0.75f, 0.85f };
        for (int f = 0; f < 6; f++) {
            float sh = shade[f];
            int[] q = faces[f];
            // Each face maps the sprite's full rectangle, one sprite corner per face vertex in the
            // order listed.
            float[][] uv = { {sp.m_118409_(),sp.m_118411_()},{sp.m_118410_(),sp.m_118411_()},{sp.m_118410_(),sp.m_118412_()},{sp.m_118409_(),sp.m_118412_()} };
            for (int k = 0; k < 4; k++) {
                Vec3 p = corner[q[k]];
                bb.m_252986_(m, (float) p.f_82479_ + ox, (float) p.f_82480_ + oy, (float) p.f_82481_ + oz)
                        .m_7421_(uv[k][0], uv[k][1]).m_85950_(sh, sh, sh, alpha).m_5752_();
            }
        }
    }

    /**
     * A large dim dome below the rift with a fresnel rim and a slow swirl band, plus tumbling block
     * cubes inside it; everything fades with {@code strength}.
     */
    public static void bubble(PoseStack pose, Camera cam, float partial, float strength) {
        // Draws a faint additive dome centred 120 below the rift with cubes orbiting inside,
        // scaled by strength and skipped at 0.01 or less.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ClientState.rift == null || strength <= 0.01f) return;
        float time = mc.f_91073_.m_46467_() + partial;
        Vec3 cp = cam.m_90583_();
        Vec3 c = new Vec3(ClientState.rift.m_123341_() + 0.5, ClientState.rift.m_123342_() - 120, ClientState.rift.m_123343_() + 0.5);
        // Dome radius in blocks.
        float R = 260f;
        Matrix4f m = pose.m_85850_().m_252922_();

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.enableDepthTest();      // the dome is occluded by the world
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bb = Tesselator.m_85913_().m_85915_();
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // A 48 by 20 longitude-latitude grid, with each cell drawn as its own quad.
        int lon = 48, lat = 20;
        for (int j = 0; j < lat; j++) {
            for (int i = 0; i < lon; i++) {
                // Corners are evaluated independently, so shared edges get identical positions and
                // colours.
                float[][] q = { {i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j + 1} };
                for (float[] v : q) {
                    float th = v[0] / lon * (float) (Math.PI * 2);
                    // ph runs from 0 to 1.05 times a quarter turn, so the top row reaches slightly
                    // past the pole.
                    float ph = v[1] / lat * (float) (Math.PI * 0.5) * 1.05f; // dome + slight skirt
                    Vec3 n = new Vec3(Mth.m_14089_(th) * Mth.m_14089_(ph), Mth.m_14031_(ph), Mth.m_14031_(th) * Mth.m_14089_(ph));
                    Vec3 p = c.m_82549_(n.m_82490_(R));
                    // fresnel rim: faint where the dome faces the camera, brighter at the silhouette
                    Vec3 view = p.m_82546_(cp).m_82541_();
                    // 0 where the view runs along the surface normal and 1 at grazing angles;
                    // cubing keeps the centre faint.
                    float fres = (float) Math.pow(1.0 - Math.abs(view.m_82526_(n)), 3.0);
                    float band = 0.5f + 0.5f * Mth.m_14031_(ph * 14 - time * 0.03f + th * 3); // slow swirl
                    // Alpha ranges 0.02..0.35 before scaling by strength.
                    float a = (0.02f + 0.28f * fres + 0.05f * band) * strength;
                    // Positions are made camera-relative directly here rather than through an
                    // offset argument.
                    bb.m_252986_(m, (float) (p.f_82479_ - cp.f_82479_), (float) (p.f_82480_ - cp.f_82480_), (float) (p.f_82481_ - cp.f_82481_))
                            .m_85950_(0.9f, 0.35f + 0.2f * band, 1f, a).m_5752_();
                }
            }
        }
        Tesselator.m_85913_().m_85914_();

        // slow tumbling block cubes inside the bubble
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, InventoryMenu.f_39692_);
        Function<ResourceLocation, TextureAtlasSprite> atlas = mc.m_91258_(InventoryMenu.f_39692_);
        // The same builder is restarted with the textured format for the cube batch.
        bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        Random r = new Random(ClientState.rift.m_121878_() + 5);
        String[] tex = { "melsaza:block/eye_block", "melsaza:block/weird_crystal",
                "melsaza:block/fearamid_eye", "melsaza:block/weird_stone",
                "minecraft:block/pink_concrete", "minecraft:block/cherry_leaves" };
        for (int k = 0; k < 18; k++) {
            // Each cube slowly orbits the dome axis in a random direction.
            float ang = r.nextFloat() * (float) (Math.PI * 2) + time * 0.0004f * (r.nextBoolean() ? 1 : -1);
            float dist = 150f + r.nextFloat() * 120f, h = 20f + r.nextFloat() * 130f + 6f * Mth.m_14031_(time * 0.01f + k);
            // Heights sit 20..150 above a base 110 below the rift, with a ±6 bob.
            Vec3 p = new Vec3(c.f_82479_ + Mth.m_14089_(ang) * dist, ClientState.rift.m_123342_() - 110 + h, c.f_82481_ + Mth.m_14031_(ang) * dist);
            float s = 4f + r.nextFloat() * 9f;
            // The negated camera position is passed as the offset, turning the absolute cube
            // corners into camera-relative vertices.
            cube(bb, m, (float) -cp.f_82479_, (float) -cp.f_82480_, (float) -cp.f_82481_, p, s, time * (0.004f + r.nextFloat() * 0.01f) + k,
                    atlas.apply(new ResourceLocation(tex[r.nextInt(tex.length)])), Math.min(1f, strength));
        }
        Tesselator.m_85913_().m_85914_();
        // Restores depth writes, culling and blending so rendering after the dome is unaffected.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }
}
