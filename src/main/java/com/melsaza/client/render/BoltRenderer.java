/*
 * Draws the bolt projectile as two camera-facing, spinning textured squares: a full-bright core
 * and a fainter halo 1.35 times its size. The variant picks one of four textures. The pose is
 * pushed and popped around the quads so the parent render call that follows sees the untouched
 * pose.
 */
package com.melsaza.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.melsaza.WeirdMod;
import com.melsaza.entity.WeirdBoltEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class BoltRenderer extends EntityRenderer<WeirdBoltEntity> {
    private static final ResourceLocation[] TEX = new ResourceLocation[4];

    static {
        for (int i = 0; i < 4; i++) TEX[i] = WeirdMod.id("textures/entity/bolt_" + i + ".png");
    }

    public BoltRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(WeirdBoltEntity e, float yaw, float partial, PoseStack pose, MultiBufferSource buf, int light) {
        pose.m_85836_();
        // The quad is one unit square, so big bolts are 1.6 blocks across and small ones 0.75.
        float s = e.isBig() ? 1.6f : 0.75f;
        // Centres the sprite at half the entity's height.
        pose.m_252880_(0, e.m_20206_() / 2f, 0);
        pose.m_252781_(f_114476_.m_253208_());                                  // always face camera
        // Spins 25 degrees per tick, one full turn every 14.4 ticks.
        pose.m_252781_(Axis.f_252403_.m_252977_((e.f_19797_ + partial) * 25f)); // spin
        pose.m_85841_(s, s, s);

        // floorMod keeps negative variants in range, so -1 selects bolt_3.
        ResourceLocation tex = TEX[Math.floorMod(e.getVariant(), 4)];
        draw(pose, buf.m_6299_(RenderType.m_234338_(tex)), 1f);       // core
        // This compounds with s, so the halo is 1.35s across.
        pose.m_85841_(1.35f, 1.35f, 1.35f);
        draw(pose, buf.m_6299_(RenderType.m_110488_(tex)), 0.6f);      // faint outer halo
        pose.m_85849_();

        super.m_7392_(e, yaw, partial, pose, buf, light);
    }

    private static void draw(PoseStack pose, VertexConsumer vc, float a) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        // A unit square centred on the origin in the XY plane; v is 1 at the two lower corners so
        // the image is upright.
        v(vc, m, n, -0.5f, -0.5f, 0, 1, a);
        v(vc, m, n, 0.5f, -0.5f, 1, 1, a);
        v(vc, m, n, 0.5f, 0.5f, 1, 0, a);
        v(vc, m, n, -0.5f, 0.5f, 0, 0, a);
    }

    private static void v(VertexConsumer vc, Matrix4f m, Matrix3f n, float x, float y, float u, float vv, float a) {
        // Every vertex gets full-bright light, no overlay and a fixed normal, so world light never
        // dims the bolt.
        vc.m_252986_(m, x, y, 0).m_85950_(1f, 1f, 1f, a).m_7421_(u, vv).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880).m_252939_(n, 0, 1, 0).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(WeirdBoltEntity e) {
        return TEX[Math.floorMod(e.getVariant(), 4)];
    }
}
