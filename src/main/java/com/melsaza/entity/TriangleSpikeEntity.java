/*
 * Ground spike that counts ticks in age against warmup and behaves differently on each side. The
 * client only emits telegraph particles while age is below warmup. The server hits every
 * LivingEntity in a slightly inflated box on the exact tick age reaches warmup, then removes the
 * spike 23 ticks later. setup must run before spawning so that warmup, owner and damage are set.
 * warmup reaches the client inside the spawn packet, and progress turns age plus the partial tick
 * into a render scale.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A spike that erupts from the ground: it telegraphs with rising particles for
 * {@code warmup} ticks, then strikes the living entities standing over it and
 * fades away.
 */
public class TriangleSpikeEntity extends Entity {

    /** Telegraph length in ticks before it strikes. */
    private int warmup;
    /**
     * Ticks since spawn, incremented once per tick on each side separately; only warmup is sent to
     * the client, so the two ages are not synchronised.
     */
    private int age;
    private boolean struck;

    /**
     * Compared by UUID against each candidate target; it is null when setup received a null owner,
     * and then no target is skipped for ownership.
     */
    @Nullable private UUID ownerId;
    /**
     * Default used when setup is never called.
     */
    private float damage = 8f;

    public TriangleSpikeEntity(EntityType<? extends TriangleSpikeEntity> type, Level level) {
        super(type, level);
    }

    /** Places the spike and arms it; the owner (if any) is never hit. */
    public void setup(double x, double y, double z, int warmup, LivingEntity owner, float damage) {
        m_6034_(x, y, z);
        this.warmup = warmup;
        this.ownerId = owner == null ? null : owner.m_20148_();
        this.damage = damage;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client branch returns early, so striking and removal only ever run on the server.
        if (m_9236_().f_46443_) {
            // telegraph particles under the spike before it strikes
            if (age < warmup && f_19796_.m_188503_(2) == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123808_, m_20208_(0.6),
                        m_20186_() + 0.05, m_20262_(0.6), 0, 0.1, 0);
            }
            age++;
            return;
        }
        // age is incremented before the test. With warmup 20 the strike fires on the 20th server
        // tick. With warmup 0, or a reloaded spike whose age is already past warmup, equality
        // never holds and it never strikes.
        age++;
        if (age == warmup) {
            m_5496_(ModSounds.SPIKE.get(), 1.0F, 0.9F + f_19796_.m_188501_() * 0.3F);
            // impale anything standing near the eruption
            for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class,
                    m_20191_().m_82377_(0.3, 0.5, 0.3))) {
                if (ownerId != null && ownerId.equals(target.m_20148_())) continue;
                // Beasts and BillCipherEntity are never impaled, whoever the owner is.
                if (target instanceof WeirdMonster || target instanceof BillCipherEntity) continue;
                target.m_6469_(m_269291_().m_269425_(), damage);
                target.m_5997_(0.0, 0.7, 0.0);
                target.f_19864_ = true;
            }
            struck = true;
        }
        // Removal comes 23 ticks after the strike tick: warmup 20 strikes at age 20 and is removed
        // once age reaches 43, one tick after progress has faded to zero.
        if (age > warmup + 22) {
            m_146870_();
        }
    }

    /** 0..1 from ground to full height then fading - drives the render scale. */
    public float progress(float partial) {
        // a is ticks since the strike: the scale rises over 4 ticks, holds at 1 until 16, then
        // fades over 6. For example warmup 20, age 22 and partial 0.5 give a = 2.5 and a result of
        // 0.625.
        float a = age + partial - warmup;
        if (a < 0) return 0f;
        if (a < 4) return a / 4f;
        if (a > 16) return Math.max(0f, 1f - (a - 16) / 6f);
        return 1f;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Warmup, age, owner and damage persist, so a reloaded spike resumes its countdown from
        // the saved age and still spares its owner.
        warmup = tag.m_128451_("Warmup");
        age = tag.m_128451_("Age");
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        if (tag.m_128441_("Damage")) damage = tag.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", warmup);
        tag.m_128405_("Age", age);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128350_("Damage", damage);
    }

    public int warmup() {
        return warmup;
    }

    /** Sets the telegraph length on the client. */
    public void setWarmupClient(int w) {
        this.warmup = w;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // warmup travels as the packet's extra int so the client knows how long to telegraph;
        // m_141965_ reads it back on arrival.
        return new ClientboundAddEntityPacket(this, warmup);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.warmup = packet.m_131509_();
    }
}
