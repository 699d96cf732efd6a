/*
 * Base renderer for mobs whose model is a SpecModel. It picks the texture from a name, applies a
 * uniform scale, replaces the death tip-over with a spin-and-shrink, and can add a pulsing
 * full-bright glow layer. The glow layer asks the renderer for its glow texture every frame, so a
 * subclass that overrides glowTexture changes or drops the glow without touching the layer.
 */
package com.melsaza.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.melsaza.WeirdMod;
import com.melsaza.client.model.SpecModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class SpecMobRenderer<T extends Mob, M extends SpecModel<T>> extends MobRenderer<T, M> {
    protected final ResourceLocation texture;
    protected final float scale;

    public SpecMobRenderer(EntityRendererProvider.Context ctx, M model, String name, float scale,
                           float shadow, boolean glow) {
        // The shadow radius is scaled along with the model: shadow 0.5 at scale 2 gives a radius
        // of 1.
        super(ctx, model, shadow * scale);
        this.texture = WeirdMod.id("textures/entity/" + name + ".png");
        this.scale = scale;
        // The layer is added only when glow is true.
        if (glow) m_115326_(new Glow<>(this, WeirdMod.id("textures/entity/" + name + "_glow.png")));
    }

    @Override
    public ResourceLocation m_5478_(T e) {
        return texture;
    }

    @Override
    protected void m_7546_(T e, PoseStack pose, float partial) {
        pose.m_85841_(scale, scale, scale);
    }

    /** The "_glow" texture next to the current one; subclasses override to swap or disable it. */
    protected ResourceLocation glowTexture(T e) {
        ResourceLocation base = m_5478_(e);
        // Replaces every .png in the path with _glow.png and keeps the namespace, so
        // textures/entity/bill_red.png becomes textures/entity/bill_red_glow.png.
        return new ResourceLocation(base.m_135827_(), base.m_135815_().replace(".png", "_glow.png"));
    }

    /**
     * Death spin: over ~18 ticks the model turns up to 720deg and shrinks to 5% of its size,
     * with a fading squash-and-stretch wobble.
     */
    @Override
    protected void m_7523_(T e, PoseStack pose, float age, float bodyYaw, float partial) {
        if (e.f_20919_ > 0) {
            // t is 0 at the start of the first death tick, reaches 1 eighteen ticks later and then
            // stays there. At t 0.5 the extra turn is 180 degrees and s is 0.7625.
            float t = Math.min(1f, (e.f_20919_ + partial - 1f) / 18f);
            pose.m_252781_(Axis.f_252436_.m_252977_(180f - bodyYaw + t * t * 720f));
            float s = 1f - t * t * 0.95f;
            // The wobble peaks at 15% and dies out as t nears 1. Y is divided by sq while x and z
            // are multiplied by it, so the body stretches one way as it squashes the other.
            float sq = 1f + (float) Math.sin(t * 12f) * 0.15f * (1f - t);
            pose.m_85841_(s * sq, s / sq, s * sq);
        } else {
            super.m_7523_(e, pose, age, bodyYaw, partial);
        }
    }

    public static class Glow<T extends Mob, M extends SpecModel<T>> extends RenderLayer<T, M> {
        private final ResourceLocation tex;
        private final SpecMobRenderer<T, M> renderer;

        public Glow(SpecMobRenderer<T, M> parent, ResourceLocation tex) {
            super(parent);
            this.tex = tex;
            this.renderer = parent;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light, T e, float limb, float limbAmt,
                            float partial, float age, float yaw, float pitch) {
            if (e.m_20145_()) return; // no glow while invisible
            // The renderer's glowTexture is preferred so per-entity overrides apply; tex is used
            // only when no renderer is held.
            ResourceLocation glow = renderer != null ? renderer.glowTexture(e) : tex;
            if (glow == null) return;
            VertexConsumer vc = buf.m_6299_(RenderType.m_110488_(glow));
            // breathing pulse rather than a flat glow
            float pulse = 0.75f + 0.25f * (float) Math.sin(age * 0.15f);
            // The pulse swings colour between 0.5 and 1 with a period of about 42 ticks (2 pi /
            // 0.15), always drawn at full-bright light.
            m_117386_().m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    pulse, pulse, pulse, 1f);
        }
    }
}
