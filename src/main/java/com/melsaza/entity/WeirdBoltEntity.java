/*
 * Straight-line projectile whose variant and size are synced entity data, set in shoot before the
 * bolt is added to the level. Each server tick it probes for a hit along its current motion. On
 * any hit it applies damage and a variant effect, spawns impact particles (a block-sparing blast
 * for big bolts) and discards itself. Bolts that miss for more than 120 server ticks vanish. Both
 * sides advance the position by the motion vector, and the client also draws a per-variant trail;
 * hit detection filters out the owner, its allies and fellow monsters.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModParticles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A straight-flying projectile. Its {@link #VARIANT} selects the particle trail
 * and the effect applied on hit; big bolts explode on impact.
 */
public class WeirdBoltEntity extends Projectile {

    /**
     * Variants 0, 1 and 2 each get their own trail, impact particle and hit effect; any other
     * value falls into the default branches.
     */
    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.m_135353_(WeirdBoltEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Doubles the trail density and turns the impact into an explosion.
     */
    private static final EntityDataAccessor<Boolean> BIG =
            SynchedEntityData.m_135353_(WeirdBoltEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Overwritten by shoot and saved with the entity.
     */
    private float damage = 5;
    /**
     * Server-only miss counter; it is not saved, so a reloaded bolt restarts its 120-tick limit.
     */
    private int life;

    public WeirdBoltEntity(EntityType<? extends WeirdBoltEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** Spawns a bolt from {@code origin} travelling along {@code dir} at {@code speed}. */
    public static WeirdBoltEntity shoot(Level level, LivingEntity owner, Vec3 origin, Vec3 dir,
                                        int variant, double speed, float damage, boolean big) {
        WeirdBoltEntity bolt = new WeirdBoltEntity(ModEntities.WEIRD_BOLT.get(), level);
        bolt.m_5602_(owner);
        bolt.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        bolt.f_19804_.m_135381_(VARIANT, variant);
        bolt.f_19804_.m_135381_(BIG, big);
        bolt.damage = damage;
        // The direction is rescaled to speed, so its own length does not matter: dir (3,0,4) at
        // speed 0.5 gives motion (0.3,0,0.4) per tick.
        bolt.m_20256_(dir.m_82541_().m_82490_(speed));
        level.m_7967_(bolt);
        return bolt;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(VARIANT, 0);
        f_19804_.m_135372_(BIG, false);
    }

    public int getVariant() {
        return f_19804_.m_135370_(VARIANT);
    }

    public boolean isBig() {
        return f_19804_.m_135370_(BIG);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Motion is captured before the hit test; a hit returns before the move, so the bolt
        // resolves the hit at its current position.
        Vec3 move = m_20184_();
        if (!m_9236_().f_46443_) {
            // m_5603_ is the filter here, so the owner, its allies and fellow monsters are never
            // reported as hits.
            HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hit.m_6662_() != HitResult.Type.MISS) {
                m_6532_(hit);
                return;
            }
            // Pre-increment means removal happens on the tick life becomes 121, after 120 server
            // ticks without a hit.
            if (++life > 120) {
                m_146870_();
                return;
            }
        } else {
            // client-side trail particles for the bolt's variant
            trail();
        }
        // No drag or gravity is applied here; the bolt keeps the exact velocity shoot gave it.
        m_6034_(m_20185_() + move.f_82479_, m_20186_() + move.f_82480_, m_20189_() + move.f_82481_);
        ProjectileUtil.m_37284_(this, 0.5F);
    }

    private void trail() {
        Level level = m_9236_();
        int v = getVariant();
        // Big bolts emit 4 trail particles per tick and small ones 2, each offset around the bolt
        // by a centred random value scaled by 0.3.
        int n = isBig() ? 4 : 2;
        for (int i = 0; i < n; i++) {
            double ox = (f_19796_.m_188500_() - 0.5) * 0.3;
            double oy = (f_19796_.m_188500_() - 0.5) * 0.3;
            double oz = (f_19796_.m_188500_() - 0.5) * 0.3;
            switch (v) {
                case 0 -> level.m_7106_(ModParticles.BLUE_FLAME.get(),
                        m_20185_() + ox, m_20186_() + oy, m_20189_() + oz, 0, 0.01, 0);
                case 1 -> level.m_7106_(ParticleTypes.f_123744_,
                        m_20185_() + ox, m_20186_() + oy, m_20189_() + oz, 0, 0.01, 0);
                case 2 -> level.m_7106_(ParticleTypes.f_123810_,
                        m_20185_() + ox, m_20186_() + oy, m_20189_() + oz, 0, 0, 0);
                default -> level.m_7106_(ParticleTypes.f_175834_,
                        m_20185_() + ox, m_20186_() + oy, m_20189_() + oz, 0, 0.02, 0);
            }
        }
        // Variants 0 and 1 also leave one mote per tick at the exact centre.
        if (v == 1 || v == 0) {
            level.m_7106_(ModParticles.WEIRD_MOTE.get(), m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        Entity owner = m_19749_();
        // bolts pass through their owner and their colleagues
        if (owner != null && (target == owner || target.m_7307_(owner))) return false;
        // When a beast or BillCipherEntity fires, every beast and BillCipherEntity is ignored, so
        // they cannot shoot one another.
        if ((owner instanceof WeirdMonster || owner instanceof BillCipherEntity)
                && (target instanceof WeirdMonster || target instanceof BillCipherEntity)) return false;
        return super.m_5603_(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        // A non-living owner, or none, leaves the damage source without an attacker.
        LivingEntity attacker = owner instanceof LivingEntity le ? le : null;
        // The secondary effect only follows when the damage call reports success, so a target that
        // takes no damage gets no effect.
        if (target.m_6469_(m_269291_().m_269104_(this, attacker), damage)) {
            if (target instanceof LivingEntity living) {
                // Variants 0, 1 and any unknown value pass 4, 6 and 3 to the same call, while
                // variant 2 applies a 60-tick mob effect at amplifier 1.
                switch (getVariant()) {
                    case 0 -> living.m_20254_(4);
                    case 1 -> living.m_20254_(6);
                    case 2 -> living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                    default -> living.m_20254_(3);
                }
            }
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The base handling runs first; the particles, blast and discard come after it.
        super.m_6532_(result);
        // Blast and particles only happen on a ServerLevel, but the discard below runs on every
        // side.
        if (m_9236_() instanceof ServerLevel sl) {
            if (isBig()) {
                // blast that leaves blocks intact
                sl.m_254849_(this, m_20185_(), m_20186_(), m_20189_(), 1.6F, Level.ExplosionInteraction.NONE);
                sl.m_8767_(ModParticles.BLUE_FLAME.get(), m_20185_(), m_20186_(), m_20189_(), 40, 0.8, 0.5, 0.8, 0.08);
            } else {
                // Variant 0 uses blue flame and variant 2 reuses its trail particle; variant 1 and
                // every unknown variant share the variant-1 particle.
                sl.m_8767_(getVariant() == 0 ? ModParticles.BLUE_FLAME.get()
                                : getVariant() == 2 ? ParticleTypes.f_123810_ : ParticleTypes.f_123744_,
                        m_20185_(), m_20186_(), m_20189_(), 12, 0.2, 0.2, 0.2, 0.05);
            }
        }
        // Every hit, entity or block, ends the bolt, so one bolt never damages twice.
        m_146870_();
    }

    // bolts never show as burning
    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the variant and damage are written; life is not, and BIG is left at its default by
        // the reader.
        tag.m_128405_("Variant", getVariant());
        tag.m_128350_("Damage", damage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(VARIANT, tag.m_128451_("Variant"));
        damage = tag.m_128457_("Damage");
    }

    @Override
    public float m_213856_() {
        return 1.0F;
    }
}
