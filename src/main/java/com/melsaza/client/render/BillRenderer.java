/*
 * Renders the Bill Cipher entity with six skins, a grow-and-spin appearance, beam attacks and a
 * fade-out of the previous skin. The appear method turns the entity's appear counter into an eased
 * 0..1 value, and both the scale step and the spin step use it, so they finish together. The
 * render method hands the partial tick to the model and draws the mob through the parent renderer,
 * which adds the Glow and SkinFade layers. It then adds beam geometry for attacks 2 and 3. The
 * skin index picks both the main texture and, through the parent's glow lookup, the glow texture.
 */
package com.melsaza.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.melsaza.WeirdMod;
import com.melsaza.client.ClientSetup;
import com.melsaza.client.model.Models;
import com.melsaza.entity.BillCipherEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BillRenderer extends SpecMobRenderer<BillCipherEntity, Models.Bill> {
    /**
     * Indexed by skin number 0..5 in the same order as NAMES, and filled once in the static block.
     */
    private static final ResourceLocation[] SKINS = new ResourceLocation[6];
    private static final String[] NAMES = {"bill_cipher", "bill_red", "bill_negative", "bill_fire", "bill_statue", "bill_ghost"};

    static {
        for (int i = 0; i < 6; i++) {
            SKINS[i] = WeirdMod.id("textures/entity/" + NAMES[i] + ".png");
        }
    }

    public BillRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new Models.Bill(ctx.m_174023_(ClientSetup.BILL)), "bill_cipher", 1f, 0f, true);
        m_115326_(new SkinFade(this));
    }

    private static ResourceLocation skin(int s) {
        // Out-of-range skins are clamped rather than rejected: 9 maps to skin 5 and -1 to skin 0.
        return SKINS[Mth.m_14045_(s, 0, 5)];
    }

    @Override
    public ResourceLocation m_5478_(BillCipherEntity e) {
        return skin(e.getSkin());
    }

    /** The statue skin has no glow layer. */
    @Override
    protected ResourceLocation glowTexture(BillCipherEntity e) {
        return e.getSkin() == BillCipherEntity.SKIN_STONE ? null : super.glowTexture(e);
    }

    /** In mode 5 he is always rendered, even outside the frustum. */
    @Override
    public boolean m_5523_(BillCipherEntity e, Frustum f, double x, double y, double z) {
        return e.getMode() == BillCipherEntity.MODE_SKY || super.m_5523_(e, f, x, y, z);
    }

    private static float appear(BillCipherEntity e, float partial) {
        // The value reaches full size at 60 appear units. In mode 4 the partial tick counts
        // backwards at twice the rate, so the value falls. With p at 0.5 the result is 1 - 0.125 =
        // 0.875, so most of the growth happens early.
        float p = Mth.m_14036_((e.getAppear() + (e.getMode() == BillCipherEntity.MODE_LEAVING ? -2f * partial : partial)) / BillCipherEntity.APPEAR_TICKS, 0f, 1f);
        return 1f - (1f - p) * (1f - p) * (1f - p); // cubic ease-out
    }

    /** Grow in from nothing, pulse tremble in mode 2. */
    @Override
    protected void m_7546_(BillCipherEntity e, PoseStack pose, float partial) {
        float s = e.m_6134_() * appear(e, partial);
        if (e.getMode() == BillCipherEntity.MODE_DYING) { // sine tremble
            // Scales by plus or minus 6% on top of the appear scale, cycling at 1.7 radians per
            // tick.
            s *= 1f + 0.06f * Mth.m_14031_((e.f_19797_ + partial) * 1.7f);
        }
        pose.m_85841_(s, s, s);
    }

    /** Bill spins in while appearing, up to two and a half turns. */
    @Override
    protected void m_7523_(BillCipherEntity e, PoseStack pose, float age, float bodyYaw, float partial) {
        // A dying Bill takes the shared death spin-and-shrink instead.
        if (e.f_20919_ > 0) { super.m_7523_(e, pose, age, bodyYaw, partial); return; }
        float p = appear(e, partial);
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw));
        if (p < 1f) {
            // The extra turn is 900 degrees at p 0 and shrinks to none as p reaches 1.
            pose.m_252781_(Axis.f_252436_.m_252977_((1f - p) * 900f));
        }
    }

    @Override
    public void m_7392_(BillCipherEntity e, float yaw, float partial, PoseStack pose, MultiBufferSource buf, int light) {
        f_115290_.partial = partial;
        boolean stone = e.getSkin() == BillCipherEntity.SKIN_STONE; // the statue takes world light, the others are full-bright
        super.m_7392_(e, yaw, partial, pose, buf, stone ? light : 15728880);
        int atk = e.getAttack();
        if (atk == BillCipherEntity.ATK_LASER_CHARGE || atk == BillCipherEntity.ATK_LASER) {
            // end is the world beam target minus the interpolated entity position, so eye and end
            // share the entity-origin frame the pose is in after the parent render.
            Vec3 origin = e.m_20318_(partial);
            Vec3 eye = new Vec3(0, e.m_6134_() * 1.42, 0); // local frame - matches rendered model space
            Vector3f b = e.getBeam();
            Vec3 end = new Vec3(b.x - origin.f_82479_, b.y - origin.f_82480_, b.z - origin.f_82481_);
            float t = e.f_19797_ + partial;
            if (atk == BillCipherEntity.ATK_LASER_CHARGE) { // thin flickering red beam
                // The width pulses between 0.01 and 0.05 at 2 radians per tick.
                beam(pose, buf, eye, end, 0.03f + 0.02f * Mth.m_14031_(t * 2f), 1f, 0.2f, 0.1f, 0.5f);
            } else { // wide flickering gold beam with a hot core
                // Three nested beams go from widest and faintest to thinnest and white. With w
                // between 0.26 and 0.38, the outer beam is 2.4w and the core 0.4w.
                float w = 0.32f + 0.06f * Mth.m_14031_(t * 3f);
                beam(pose, buf, eye, end, w * 2.4f, 1f, 0.25f, 0.05f, 0.35f);
                beam(pose, buf, eye, end, w, 1f, 0.85f, 0.3f, 0.9f);
                beam(pose, buf, eye, end, w * 0.4f, 1f, 1f, 1f, 1f);
            }
        }
    }

    /** Previous skin fading away after a skin change. */
    static class SkinFade extends RenderLayer<BillCipherEntity, Models.Bill> {
        SkinFade(BillRenderer r) {
            super(r);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, BillCipherEntity e, float limb,
                            float limbAmt, float partial, float age, float yaw, float pitch) {
            // There is nothing to fade when no earlier skin is recorded (negative) or it matches
            // the current skin.
            if (e.prevSkin < 0 || e.prevSkin == e.getSkin()) return;
            // A change away from the statue skin fades over 45 ticks; any other change fades over
            // 22.
            float dur = e.prevSkin == BillCipherEntity.SKIN_STONE ? 45f : 22f;
            float t = (e.f_19797_ - e.skinChangeAge + partial) / dur;
            // A t outside 0..1 means the fade is over, or skinChangeAge lies ahead of the current
            // tick.
            if (t >= 1f || t < 0f) return;
            // Alpha falls off quadratically: t 0.5 gives 0.75 and t 0.9 gives 0.19.
            float a = 1f - t * t;
            VertexConsumer vc = buf.m_6299_(RenderType.m_110473_(SKINS[Mth.m_14045_(e.prevSkin, 0, 5)]));
            // Redraws the model with the old texture at that alpha over the new skin, using world
            // light.
            m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, a);
        }
    }

    /** Four-sided ray between two points in the current pose. */
    static void beam(PoseStack pose, MultiBufferSource buf, Vec3 a, Vec3 b, float w,
                     float r, float g, float bl, float alpha) {
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        Matrix4f m = pose.m_85850_().m_252922_();
        Vec3 dir = b.m_82546_(a).m_82541_();
        // For a near-vertical beam the cross product with world up would be close to zero, so the
        // X axis is used instead.
        Vec3 up = Math.abs(dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        // build a small cross-section perpendicular to the beam direction
        Vec3 s1 = dir.m_82537_(up).m_82541_().m_82490_(w);
        // s2 is perpendicular to both dir and s1, so s1, s2, -s1 and -s2 step around the beam in
        // quarter turns, each w from the axis.
        Vec3 s2 = dir.m_82537_(s1).m_82541_().m_82490_(w);
        // four-sided ray so it reads from every angle (camera-facing quads vanish edge-on)
        Vec3[] sides = {s1, s2, s1.m_82490_(-1), s2.m_82490_(-1)};
        for (int i = 0; i < 4; i++) {
            Vec3 p = sides[i], q = sides[(i + 1) % 4];
            // Each quad joins two neighbouring offsets at both ends, so the four quads form a
            // square tube whose edges run w from the centre line.
            quad(vc, m, a.m_82549_(p), a.m_82549_(q), b.m_82549_(q), b.m_82549_(p), r, g, bl, alpha);
        }
    }

    /**
     * Emits the four corners in the given order as one quad, with each position moved by m and one
     * flat colour for all of them.
     */
    private static void quad(VertexConsumer vc, Matrix4f m, Vec3 p1, Vec3 p2, Vec3 p3, Vec3 p4,
                             float r, float g, float b, float a) {
        vc.m_252986_(m, (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, (float) p3.f_82479_, (float) p3.f_82480_, (float) p3.f_82481_).m_85950_(r, g, b, a).m_5752_();
        vc.m_252986_(m, (float) p4.f_82479_, (float) p4.f_82480_, (float) p4.f_82481_).m_85950_(r, g, b, a).m_5752_();
    }
}
