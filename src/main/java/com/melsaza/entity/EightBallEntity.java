/*
 * Defines a ground melee monster that takes GroundWeird's goal set, adds a leap goal through the
 * hook, and sets its own attribute values and shard count.
 */
package com.melsaza.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.level.Level;

/** 8BALL — billiard sphere that bounces toward you. */
public class EightBallEntity extends GroundWeird {

    public EightBallEntity(EntityType<? extends EightBallEntity> t, Level level) { super(t, level); }

    /**
     * Starts from the builder returned by Mob.m_21552_ and sets seven attributes, as the xanthar
     * does, including f_22278_ and f_22282_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 32.0)
            .m_22268_(Attributes.f_22281_, 5.0)
            .m_22268_(Attributes.f_22279_, 0.29)
            .m_22268_(Attributes.f_22277_, 40.0)
            .m_22268_(Attributes.f_22284_, 3.0)
            .m_22268_(Attributes.f_22278_, 0.5)
            .m_22268_(Attributes.f_22282_, 1.2);
    }

    /**
     * GroundWeird calls this hook after the priority-0 float goal and before melee at 2, so this
     * leap at priority 1 is tried ahead of melee; 0.4F is the goal's vertical leap value.
     */
    @Override protected void addExtraGoals() { f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.4F)); }

    /**
     * Replaces the inherited shard count with 2.
     */
    @Override protected int shardDrops() { return 2; }
}
