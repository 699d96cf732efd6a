// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** Draws one kind of entity. The pose arrives translated to the entity's position. */
public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {
        this.f_114476_ = ctx.entityRenderDispatcher();
    }

    /** Drawn when its box (grown by half a block) is inside the view frustum. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        AABB b = entity.m_20191_();
        return frustum.isVisible(b.f_82288_ - 0.5, b.f_82289_ - 0.5, b.f_82290_ - 0.5,
                b.f_82291_ + 0.5, b.f_82292_ + 0.5, b.f_82293_ + 0.5);
    }

    /** The base renderer draws nothing itself (the stand-in has no name tags). */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
    }

    public abstract ResourceLocation m_5478_(T entity);
}
