// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hit tests for things moving along a segment. */
public final class ProjectileUtil {
    private ProjectileUtil() {}

    /**
     * Real getHitResultOnMoveVector: along this tick's motion, the first solid block, or an
     * entity (passing the filter) whose box the segment crosses before that block.
     */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = m_37304_(level, projectile, from, to,
                projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    /** Real getEntityHitResult(Level, Entity, Vec3, Vec3, AABB, Predicate): 0.3 margin around boxes. */
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        return m_150175_(level, projectile, from, to, area, filter, 0.3F);
    }

    /** Real getEntityHitResult(..., float margin): the nearest entity in the area whose grown box the segment crosses. */
    public static EntityHitResult m_150175_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area,
                                            Predicate<Entity> filter, float margin) {
        double best = Double.MAX_VALUE;
        Entity hitEntity = null;
        Vec3 hitPos = null;
        for (Entity e : level.m_6249_(projectile, area, filter)) {
            AABB box = e.m_20191_().m_82400_(margin);
            Optional<Vec3> clip = box.m_82371_(from, to);
            Vec3 at = box.m_82390_(from) ? from : clip.orElse(null);
            if (at == null) continue;
            double d = from.m_82557_(at);
            if (d < best) { best = d; hitEntity = e; hitPos = at; }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitPos);
    }

    /** Real rotateTowardsMovement: turns yaw and pitch part of the way (rate) toward the motion. */
    public static void m_37284_(Entity e, float rate) {
        Vec3 v = e.m_20184_();
        if (v.m_82556_() == 0) return;
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        float yaw = (float) (Mth.m_14136_(v.f_82481_, v.f_82479_) * (180.0 / Math.PI)) + 90.0F;
        float pitch = (float) (Mth.m_14136_(h, v.f_82480_) * (180.0 / Math.PI)) - 90.0F;
        float prevPitch = e.f_19860_, prevYaw = e.f_19859_;
        while (pitch - prevPitch < -180.0F) prevPitch -= 360.0F;
        while (pitch - prevPitch >= 180.0F) prevPitch += 360.0F;
        while (yaw - prevYaw < -180.0F) prevYaw -= 360.0F;
        while (yaw - prevYaw >= 180.0F) prevYaw += 360.0F;
        e.m_146926_(Mth.m_14179_(rate, prevPitch, pitch));
        e.m_146922_(Mth.m_14179_(rate, prevYaw, yaw));
    }
}
