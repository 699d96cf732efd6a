/*
 * Defines a flying monster with the widest and slowest orbit here: radius 9, 3.5 blocks up, 0.025
 * per tick. When its timer has run out and the target is visible, it fires a three-bolt fan at the
 * target's eyes. Its m_8107_ override adds two particles per call when the level's f_46443_ flag
 * is set.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** PYRONICA — tentacled lava fire. Keeps distance, lobs fireballs in bursts. */
public class PyronicaEntity extends WeirdFlyer {
    /**
     * First fan no earlier than 40 calls after creation. A hidden target lets it run below 0, so
     * the fan fires as soon as sight returns.
     */
    private int shootCd = 40;

    public PyronicaEntity(EntityType<? extends PyronicaEntity> t, Level level) {
        super(t, level);
        this.f_21364_ = 20;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 28.0)
            .m_22268_(Attributes.f_22281_, 3.0)
            .m_22268_(Attributes.f_22277_, 48.0)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22284_, 1.0);
    }

    @Override
    protected void fly(LivingEntity t) {
        // orbit at range
        double a = f_19797_ * 0.025 + m_19879_();
        steer(t.m_20182_().m_82520_(Math.cos(a) * 9, 3.5, Math.sin(a) * 9), 0.25);

        if (--shootCd <= 0 && m_142582_(t)) {
            Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.7, 0);
            Vec3 aim = t.m_146892_().m_82546_(from);
            // fan of 3 pink-fire bolts
            for (int i = -1; i <= 1; i++) {
                // Each bolt passes i times 0.12 to m_82524_ on the unit aim. i = 0 keeps the
                // straight aim, and -1 and +1 give the two symmetric side bolts.
                Vec3 dir = aim.m_82541_().m_82524_(i * 0.12F);
                WeirdBoltEntity.shoot(m_9236_(), this, from, dir, 1, 0.6, 3.5f, false);
            }
            m_5496_(ModSounds.PINK_FIRE.get(), 1.5f, 1.0f);
            // Next fan at least 70 calls later. The sound, animation and swing play once per fan,
            // not once per bolt.
            shootCd = 70 + f_19796_.m_188503_(30);
            playAnim(ANIM_ATTACK); m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The two particles per call sit at random heights within 0.9 of the feet and drift upward
        // at 0.03.
        if (m_9236_().f_46443_) {
            for (int i = 0; i < 2; i++)
                m_9236_().m_7106_(ParticleTypes.f_123744_, m_20208_(0.5), m_20186_() + f_19796_.m_188500_() * 0.9, m_20262_(0.5), 0, 0.03, 0);
        }
    }

    /**
     * Three shards, one more than EightBallEntity.
     */
    @Override protected int shardDrops() { return 3; }
}
