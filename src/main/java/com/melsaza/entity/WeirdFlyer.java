/*
 * Base for flying beasts that moves them directly from the server AI step rather than through
 * movement goals. With a living target it defers to fly and turns toward a point at 60% of the
 * target's height. Without one it picks a surface point near itself, raises it at least 3 blocks
 * and steers there, facing its travel direction. steer blends the current motion with a desired
 * velocity, and face and faceDir write the same yaw to the entity's rotation fields together.
 */
package com.melsaza.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Shared flight behavior for flying monsters: with a live target the subclass
 * decides how to fly, otherwise the monster wanders a few blocks above the ground.
 */
public abstract class WeirdFlyer extends WeirdMonster {

    /**
     * Null until first needed; it is kept across ticks and replaced on arrival or on a random
     * reroll.
     */
    protected Vec3 wanderTarget;

    protected WeirdFlyer(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    @Override
    protected void m_8099_() {
        // only target goals; movement is handled in m_8024_
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // A target that is no longer alive drops the flyer back into wandering without clearing
        // the target.
        LivingEntity target = m_5448_();
        if (target != null && target.m_6084_()) {
            fly(target);
            face(target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0));
        } else {
            // A squared distance under 4 means within 2 blocks of the point; the random test also
            // rerolls occasionally, so a flyer that cannot reach its point does not chase it
            // forever.
            if (wanderTarget == null || m_20182_().m_82557_(wanderTarget) < 4 || f_19796_.m_188503_(120) == 0) {
                BlockPos base = m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING,
                        m_20183_().m_7918_(f_19796_.m_188503_(21) - 10, 0, f_19796_.m_188503_(21) - 10));
                wanderTarget = Vec3.m_82512_(base).m_82520_(0, 3 + f_19796_.m_188503_(6), 0);
            }
            // Wandering uses a 0.12 speed.
            steer(wanderTarget, 0.12);
            // bank the body to face the direction of travel
            Vec3 move = m_20184_();
            // It only turns once the motion is large enough, so a near-stationary flyer keeps its
            // last heading instead of jittering.
            if (move.m_165925_() > 1.0e-4) faceDir(move);
        }
    }

    /** Movement while a live target exists; called every server AI step. */
    protected abstract void fly(LivingEntity target);

    /** Accel toward a point with a soft speed cap, wings taking a few ticks to answer. */
    protected void steer(Vec3 point, double speed) {
        Vec3 toward = point.m_82546_(m_20182_());
        double len = toward.m_82553_();
        // Within 0.2 blocks the desired velocity is zero, so the flyer brakes; otherwise it points
        // at the target with length min(speed, len), so it never aims to overshoot a close point.
        Vec3 want = len < 0.2 ? Vec3.f_82478_ : toward.m_82490_(Math.min(speed, len) / len);
        // Each tick motion = 0.82 × old + 0.3 × want. Held steady, this converges to want × 0.3 /
        // 0.18, about 1.67 × want, so speed 0.12 settles near 0.2 blocks per tick.
        m_20256_(m_20184_().m_82490_(0.82).m_82549_(want.m_82490_(0.3)));
    }

    protected void face(Vec3 to) {
        double dx = to.f_82479_ - m_20185_(), dz = to.f_82481_ - m_20189_(), dy = to.f_82480_ - m_20188_();
        // The constant converts radians to degrees, and the 90 offset shifts the angle onto the
        // yaw convention.
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90;
        m_146922_(yaw);
        f_20883_ = yaw;
        f_20885_ = yaw;
        // Pitch comes from the vertical offset against the horizontal distance, measured from eye
        // height.
        m_146926_((float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875));
    }

    protected void faceDir(Vec3 dir) {
        float yaw = (float) (Mth.m_14136_(dir.f_82481_, dir.f_82479_) * 57.2957763671875) - 90;
        m_146922_(yaw);
        f_20883_ = yaw;
        f_20885_ = yaw;
    }

    @Override
    protected void m_7840_(double fallDistance, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource src) {
        return false;
    }

    @Override
    public boolean m_6147_() {
        return false;
    }
}
