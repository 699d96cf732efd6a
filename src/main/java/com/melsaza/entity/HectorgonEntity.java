/*
 * Defines a ground melee monster whose hits, when they land, also throw the victim away and
 * upward.
 */
package com.melsaza.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** HECTORGON — battle machine. Hits hard and throws things. */
public class HectorgonEntity extends GroundWeird {
    public HectorgonEntity(EntityType<? extends HectorgonEntity> t, Level level) { super(t, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 24.0)
            .m_22268_(Attributes.f_22281_, 4.0)
            .m_22268_(Attributes.f_22279_, 0.31)
            .m_22268_(Attributes.f_22277_, 40.0)
            .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    public boolean m_7327_(Entity e) {
        // Knockback is applied only when the inherited m_7327_ reports a hit, and that result is
        // returned unchanged.
        boolean hit = super.m_7327_(e);
        if (hit) {
            // Normalised direction from this entity to the victim, scaled to 0.8. Only its x and z
            // are used, and y is replaced by 0.55. A victim due east gets (0.8, 0.55, 0); a victim
            // higher or lower gets less than 0.8 sideways, because the height counts in the
            // normalising.
            Vec3 push = e.m_20182_().m_82546_(m_20182_()).m_82541_().m_82490_(0.8);
            e.m_5997_(push.f_82479_, 0.55, push.f_82481_);
            e.f_19864_ = true;
        }
        return hit;
    }
}
