/*
 * Defines a flying monster with an orbit and two timers. It circles its target with the angle
 * falling as ticks grow, the opposite way from Kryptos and Pyronica. When its shot timer has run
 * out and it can see the target, it fires three jittered bolts. On a separate timer it cries and
 * gives a 70-tick effect to every Player that m_45976_ finds around it. Its m_8107_ override adds
 * drifting particles only when the level's f_46443_ flag is set.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** PACIFIRE — calm cosmic flame. Fires slow bolts and emits a pacify cry. */
public class PaciFireEntity extends WeirdFlyer {
    /**
     * First volley no earlier than 50 calls after creation; after that at least 80 calls apart.
     */
    private int shootCd = 50;
    /**
     * First cry no earlier than 120 calls; after that at least 200 calls apart.
     */
    private int cryCd = 120;

    public PaciFireEntity(EntityType<? extends PaciFireEntity> t, Level level) { super(t, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 18.0)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22277_, 40.0)
            .m_22268_(Attributes.f_22279_, 0.3);
    }

    @Override
    protected void fly(LivingEntity t) {
        // Radius 6. The height is 2.5 plus sin(tick * 0.1), so it bobs between 1.5 and 3.5 at a
        // rate independent of the orbit.
        double a = -f_19797_ * 0.05 + m_19879_();
        steer(t.m_20182_().m_82520_(Math.cos(a) * 6, 2.5 + Math.sin(f_19797_ * 0.1), Math.sin(a) * 6), 0.3);

        if (--shootCd <= 0 && m_142582_(t)) {
            // Muzzle at 0.6 times m_20206_ above the feet.
            Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.6, 0);
            for (int i = 0; i < 3; i++) {
                // Each bolt starts from the same unit aim and adds its own jitter, built from
                // three m_188500_ draws scaled by 0.25, 0.2 and 0.25. That spreads the three
                // bolts.
                Vec3 dir = t.m_146892_().m_82546_(from).m_82541_()
                    .m_82520_((f_19796_.m_188500_() - 0.5) * 0.25, (f_19796_.m_188500_() - 0.5) * 0.2, (f_19796_.m_188500_() - 0.5) * 0.25);
                WeirdBoltEntity.shoot(m_9236_(), this, from, dir, 3, 0.5, 2f, false);
            }
            shootCd = 80 + f_19796_.m_188503_(40);
        }

        // Once ready, the cry waits until the target is within 10. The timer keeps counting below
        // 0 meanwhile, so it fires on the first call in range.
        if (--cryCd <= 0 && m_20270_(t) < 10) {
            m_5496_(ModSounds.PACIFIRE_CRY.get(), 1.6f, 1.0f);
            playAnim(ANIM_SPECIAL);
            // Reaches every player in the box widened through m_82400_(10), not only the target,
            // with amplifier 0.
            for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(10)))
                p.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 70, 0));
            cryCd = 200 + f_19796_.m_188503_(100);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs after the inherited m_8107_ and emits at most one particle per call, only when
        // f_46443_ is set and m_188499_ returns true.
        if (m_9236_().f_46443_ && f_19796_.m_188499_())
            m_9236_().m_7106_(ParticleTypes.f_123744_, m_20208_(0.6), m_20186_() + m_20206_() * f_19796_.m_188500_(), m_20262_(0.6), 0, 0.02, 0);
    }

    @Override protected SoundEvent m_7515_() { return ModSounds.PACIFIRE_CRY.get(); }

    @Override public int m_8100_() { return 240; }
}
