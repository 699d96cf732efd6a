/*
 * Runs a flying monster from fly with an orbit and two separate timers. It circles its target at
 * radius 7, 3 blocks up. A blink timer teleports it to a random point around the target with
 * particle bursts and sometimes applies a short effect. A shot timer fires a WeirdBoltEntity at
 * the target's eyes once the target is visible.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** KRYPTOS — crystal eye. Fires shardshots, blinks toward you. */
public class KryptosEntity extends WeirdFlyer {
    /**
     * Counted down on every fly call. If the target is hidden it keeps going below 0, so the shot
     * fires on the first call with sight.
     */
    private int shootCd = 30;
    /**
     * Not gated on sight, so blinks happen even when the target is hidden.
     */
    private int blinkCd = 80;

    public KryptosEntity(EntityType<? extends KryptosEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22277_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.3)
            .m_22268_(Attributes.f_22284_, 4.0);
    }

    @Override
    protected void fly(LivingEntity t) {
        double a = f_19797_ * 0.04 + m_19879_();
        steer(t.m_20182_().m_82520_(Math.cos(a) * 7, 3, Math.sin(a) * 7), 0.3);

        if (--blinkCd <= 0) {
            ServerLevel sl = (ServerLevel) m_9236_();
            sl.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_() + 0.7, m_20189_(), 30, 0.4, 0.6, 0.4, 0.05);
            double ang = f_19796_.m_188500_() * Math.PI * 2;
            // Destination is 6 blocks from the target at a random angle and 2.5 blocks up.
            Vec3 p = t.m_20182_().m_82520_(Math.cos(ang) * 6, 2.5, Math.sin(ang) * 6);
            // only blink if the bounding box fits at the destination
            if (m_9236_().m_45756_(this, m_20191_().m_82383_(p.m_82546_(m_20182_())))) {
                m_6021_(p.f_82479_, p.f_82480_, p.f_82481_);
            }
            // The same burst as before the move, so a successful blink is marked at both ends.
            sl.m_8767_(ParticleTypes.f_123789_, m_20185_(), m_20186_() + 0.7, m_20189_(), 30, 0.4, 0.6, 0.4, 0.05);
            m_5496_(ModSounds.CRYSTAL.get(), 1.2f, 1.4f);
            // The next blink comes at least 110 calls later.
            blinkCd = 110 + f_19796_.m_188503_(60);
            playAnim(ANIM_SPECIAL);
            // The effect needs the target within 12 and m_188503_(3) returning 0. It lasts 30
            // ticks, and m_188499_ picks one of the two effects.
            if (m_20270_(t) < 12 && f_19796_.m_188503_(3) == 0) {
                t.m_7292_(new MobEffectInstance(f_19796_.m_188499_() ? MobEffects.f_19604_ : MobEffects.f_19620_, 30, 0));
            }
        }

        if (--shootCd <= 0 && m_142582_(t)) {
            Vec3 from = m_20182_().m_82520_(0, 0.8, 0);
            // The unnormalised offset from the muzzle to the target's eyes is passed as the
            // direction, together with the fixed arguments 2, 0.7, 3f and false.
            WeirdBoltEntity.shoot(m_9236_(), this, from, t.m_146892_().m_82546_(from),
                2, 0.7, 3f, false);
            m_6674_(InteractionHand.MAIN_HAND);
            m_5496_(ModSounds.CRYSTAL.get(), 1f, 1.8f);
            // Next shot at least 60 calls later.
            shootCd = 60 + f_19796_.m_188503_(30);
        }
    }

    @Override protected SoundEvent m_7515_() { return ModSounds.CRYSTAL.get(); }
}
