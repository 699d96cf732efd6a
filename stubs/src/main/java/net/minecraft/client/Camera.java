// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** The view: at the followed entity's eyes, turned by its yaw and pitch. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private float yRot;
    private Entity entity;
    private final Quaternionf rotation = new Quaternionf();

    /** Places the camera at the entity's eyes (interpolated by partialTick) looking its way. */
    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        Vec3 p = entity.m_20318_(partialTick);
        this.position = new Vec3(p.f_82479_, p.f_82480_ + entity.m_20192_(), p.f_82481_);
        setAnglesInternal(entity.m_146908_(), entity.m_146909_());
    }

    /** Forge: sets yaw and pitch (after ViewportEvent.ComputeCameraAngles). */
    public void setAnglesInternal(float yaw, float pitch) {
        this.yRot = yaw;
        this.xRot = pitch;
        float deg = (float) Math.PI / 180F;
        rotation.rotationYXZ(-yaw * deg, pitch * deg, 0F);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float m_90589_() {
        return xRot;
    }

    public float m_90590_() {
        return yRot;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

    public Entity m_90592_() {
        return entity;
    }
}
