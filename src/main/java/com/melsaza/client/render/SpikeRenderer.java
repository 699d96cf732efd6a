/*
 * Draws the triangle spike entity rising from the ground as its progress goes from 0 to 1, with a
 * fixed per-entity twist. The same model is drawn twice: once with world light and once with the
 * full-bright glow texture.
 */
package com.melsaza.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.melsaza.WeirdMod;
import com.melsaza.client.ClientSetup;
import com.melsaza.client.model.Models;
import com.melsaza.entity.TriangleSpikeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SpikeRenderer extends EntityRenderer<TriangleSpikeEntity> {
    private static final ResourceLocation TEX = WeirdMod.id("textures/entity/spike.png");
    private static final ResourceLocation GLOW = WeirdMod.id("textures/entity/spike_glow.png");
    private final Models.Spike model;

    public SpikeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new Models.Spike(ctx.m_174023_(ClientSetup.SPIKE));
    }

    @Override
    public void m_7392_(TriangleSpikeEntity e, float yaw, float partial, PoseStack pose, MultiBufferSource buf, int light) {
        float p = e.progress(partial);
        // Zero or negative progress draws nothing, not even through the parent renderer.
        if (p <= 0) return;
        // The next translate is in world units because it comes before the scale: at progress 0.5
        // the spike sits 0.6 blocks lower, and at 1 it is at rest height.
        pose.m_85836_();
        // Rises out of the ground as progress goes to 1; model flipped and scaled 1.4x.
        pose.m_252880_(0, (p - 1f) * 1.2f, 0);
        // Entity id 5 gives 185 mod 90, a 5 degree twist, so each non-negative id gets a fixed
        // angle under 90 degrees.
        pose.m_252781_(Axis.f_252436_.m_252977_(e.m_19879_() * 37f % 90f)); // slight per-entity twist
        pose.m_85841_(-1.4f, -1.4f, 1.4f);
        // This comes after the Y flip, so it moves the model about 2.1 blocks up in world space
        // (1.501 times 1.4).
        pose.m_85837_(0, -1.501, 0); // shift the base onto the ground
        model.m_7695_(pose, buf.m_6299_(RenderType.m_110458_(TEX)), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // full-bright glow pass
        model.m_7695_(pose, buf.m_6299_(RenderType.m_110488_(GLOW)), 15728880, OverlayTexture.f_118083_, 1, 1, 1, 1);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(TriangleSpikeEntity e) {
        return TEX;
    }
}
