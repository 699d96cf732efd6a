// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Steers a mob straight at a point (or an entity) at its movement speed times a modifier; jumps
 * when a block is in the way. No path finding.
 */
public class PathNavigation {
    protected final Mob f_26494_;
    private Entity targetEntity;
    private double targetX, targetZ;
    private double speedModifier;
    private boolean active;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
    }

    /** Real moveTo(double, double, double, double). */
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        targetX = x; targetZ = z;
        speedModifier = speed;
        active = true;
        return true;
    }

    /** Real moveTo(Entity, double): follows the entity while it lives. */
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        speedModifier = speed;
        active = true;
        return true;
    }

    /** Real isDone. */
    public boolean m_26571_() { return !active; }

    /** Real stop. */
    public void m_26573_() {
        active = false;
        targetEntity = null;
        f_26494_.f_20902_ = 0;
        f_26494_.m_7910_(0);
        f_26494_.m_6862_(false);
    }

    /** Real tick: face the target and walk forward; arrive within half a block (or reach for entities). */
    public void m_7638_() {
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) { m_26573_(); return; }
            targetX = targetEntity.m_20185_(); targetZ = targetEntity.m_20189_();
        }
        double dx = targetX - f_26494_.m_20185_(), dz = targetZ - f_26494_.m_20189_();
        double stopAt = targetEntity != null ? f_26494_.m_20205_() / 2.0 + targetEntity.m_20205_() / 2.0 + 0.1 : 0.5;
        if (dx * dx + dz * dz < stopAt * stopAt) {
            if (targetEntity == null) m_26573_();
            else { f_26494_.f_20902_ = 0; f_26494_.m_7910_(0); }
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        f_26494_.m_146922_(yaw);
        f_26494_.f_20883_ = yaw;
        float speed = (float) (speedModifier * f_26494_.m_21133_(Attributes.f_22279_));
        f_26494_.m_7910_(speed);
        f_26494_.f_20902_ = speed;
        if (f_26494_.f_19862_ && f_26494_.m_20096_()) f_26494_.m_6862_(true);
        else if (f_26494_.m_20096_()) f_26494_.m_6862_(false);
    }
}
