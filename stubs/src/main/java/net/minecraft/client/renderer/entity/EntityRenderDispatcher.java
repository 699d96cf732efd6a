// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

/** Finds each entity's renderer (made once per type from its provider) and draws it. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityModelSet models;
    private StandInLivingRenderer standIn;
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(EntityModelSet models) {
        this.models = models;
    }

    /** Before a frame: the camera the billboards face. */
    public void prepare(Camera camera) {
        this.cameraOrientation = new Quaternionf(camera.m_253121_());
    }

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** The renderer registered for the entity's type, or null when none is. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRenderer<?> r = renderers.get(type);
        if (r == null) {
            EntityRendererProvider<?> p = EntityRenderers.provider(type);
            if (p == null && !(entity instanceof LivingEntity)) return null;
            if (p == null) {
                // no vanilla renderers in the stand-in: living entities get the plain box renderer
                if (standIn == null) standIn = new StandInLivingRenderer(new EntityRendererProvider.Context(this, models));
                r = standIn;
            } else {
                r = p.m_174009_(new EntityRendererProvider.Context(this, models));
            }
            renderers.put(type, r);
        }
        return (EntityRenderer<? super T>) r;
    }

    public <E extends Entity> boolean shouldRender(E entity, Frustum frustum, double camX, double camY, double camZ) {
        EntityRenderer<? super E> r = m_114382_(entity);
        return r != null && r.m_5523_(entity, frustum, camX, camY, camZ);
    }

    /** Draws the entity with the pose moved to (x, y, z) relative to the camera. */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> r = m_114382_(entity);
        if (r == null) return;
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        r.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
