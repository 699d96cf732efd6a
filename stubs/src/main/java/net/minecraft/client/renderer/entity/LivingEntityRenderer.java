// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws a living entity's model: turn to the body yaw (death tip-over), flip into model space,
 * scale, pose the model from the entity, draw it with the render type of its texture, then the
 * layers. Forge's RenderLivingEvent.Pre (cancelable) and Post wrap it.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * shadowRadius is ignored in this stub, while the game keeps it as the entity's shadow size.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T e, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(e, this, partial, pose, buffers, light))) return;
        pose.m_85836_();
        // Only the attack time is set on the model; the game also sets its riding and young flags.
        f_115290_.f_102608_ = e.m_21324_(partial);
        float bodyYaw = rotLerp(partial, e.f_20884_, e.f_20883_);
        float headYaw = rotLerp(partial, e.f_20886_, e.f_20885_);
        float netHeadYaw = wrapDegrees(headYaw - bodyYaw);
        float headPitch = e.f_19860_ + (e.m_146909_() - e.f_19860_) * partial;
        float age = e.f_19797_ + partial;
        m_7523_(e, pose, age, bodyYaw, partial);
        pose.m_85841_(-1F, -1F, 1F);
        m_7546_(e, pose, partial);
        pose.m_85837_(0.0, -1.501, 0.0);
        float limbAmount = 0F, limb = 0F;
        if (e.m_6084_()) {
            limbAmount = Math.min(1F, e.f_267362_.m_267711_(partial));
            limb = e.f_267362_.m_267590_(partial);
        }
        f_115290_.m_6973_(e, limb, limbAmount, age, netHeadYaw, headPitch);
        // Translucent and glowing are always false here; the game sets them for an invisible body
        // the player can still see and for a glowing entity.
        RenderType type = m_7225_(e, !e.m_20145_(), false, false);
        if (type != null) {
            int overlay = OverlayTexture.m_118093_(0, e.f_20916_ > 0 || e.f_20919_ > 0 ? 3 : 10);
            f_115290_.m_7695_(pose, buffers.m_6299_(type), light, overlay, 1F, 1F, 1F, 1F);
        }
        for (RenderLayer<T, M> layer : layers)
            layer.m_6494_(pose, buffers, light, e, limb, limbAmount, partial, age, netHeadYaw, headPitch);
        pose.m_85849_();
        super.m_7392_(e, yaw, partial, pose, buffers, light);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(e, this, partial, pose, buffers, light));
    }

    /** Faces the body yaw; a dying entity tips over onto its side within its first 20 death ticks. */
    protected void m_7523_(T e, PoseStack pose, float ageInTicks, float bodyYaw, float partial) {
        // Only the death tip-over is applied; the game also turns sleeping, spin-attacking and
        // upside-down-named entities.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));
        if (e.f_20919_ > 0) {
            float f = (float) Math.sqrt((e.f_20919_ + partial - 1F) / 20F * 1.6F);
            pose.m_252781_(Axis.f_252403_.m_252977_(Math.min(f, 1F) * 90F));
        }
    }

    protected void m_7546_(T e, PoseStack pose, float partial) {
    }

    /** The model's render type for the texture while the body is visible, else nothing. */
    protected RenderType m_7225_(T e, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation tex = m_5478_(e);
        if (translucent) return RenderType.m_110473_(tex);
        return bodyVisible ? f_115290_.m_103119_(tex) : null;
    }

    private static float wrapDegrees(float deg) {
        float d = deg % 360F;
        if (d >= 180F) d -= 360F;
        if (d < -180F) d += 360F;
        return d;
    }

    private static float rotLerp(float t, float from, float to) {
        return from + t * wrapDegrees(to - from);
    }
}
