/*
 * A large ground boss that shows a pink six-notch boss bar, stomps at intervals when its target is
 * close, and tells nearby players when it falls. Each m_8024_ call sets the bar from the health
 * ratio and counts down stompCd. When the count runs out and the target is within range, stomp()
 * draws rings of particles and damages and flings nearby grounded entities that are not
 * WeirdMonster. Players join and leave the bar through m_6457_ and m_6452_. m_6667_ sends the
 * defeat message.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class XantharEntity extends GroundWeird {
    /**
     * Each entity has its own bar. Its progress is set on every m_8024_ call, and players are
     * added or removed only in m_6457_ and m_6452_.
     */
    private final ServerBossEvent bar =
            new ServerBossEvent(Component.m_237113_("Xanthar"), BossEvent.BossBarColor.PINK, BossEvent.BossBarOverlay.NOTCHED_6);
    /**
     * Number of m_8024_ calls before the first stomp. It only moves while a target exists.
     */
    private int stompCd = 80;

    public XantharEntity(EntityType<? extends XantharEntity> type, Level level) {
        super(type, level);
        this.m_274367_(2.0F);
        this.f_21364_ = 120;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 160.0).m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22279_, 0.24).m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22284_, 4.0).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22282_, 2.0);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Progress is the fraction m_21223_() / m_21233_(), so 80 of 160 gives 0.5.
        bar.m_142711_(m_21223_() / m_21233_());
        LivingEntity t = m_5448_();
        // The order matters: stompCd drops only when t is non-null. While the target stays at 9 or
        // more, the counter keeps going below zero, so the stomp fires on the first call the
        // target is back within range.
        if (t != null && --stompCd <= 0 && m_20270_(t) < 9f) {
            stomp();
            // The next wait is 130 plus f_19796_.m_188503_(50).
            stompCd = 130 + f_19796_.m_188503_(50);
        }
    }

    private void stomp() {
        playAnim(ANIM_SPECIAL);
        m_5496_(ModSounds.STOMP.get(), 3f, 0.7f);
        // The cast is unchecked, so stomp() needs m_9236_() to be a ServerLevel.
        ServerLevel sl = (ServerLevel) m_9236_();
        // Ring r places r*8 points evenly at radius r, which keeps the spacing near π/4 (about
        // 0.79) on every ring. Rings 1 to 7 give 8*28 = 224 points, with three particles each.
        for (int ring = 1; ring <= 7; ring++) {
            for (int i = 0; i < ring * 8; i++) {
                double a = i * Math.PI * 2.0 / (ring * 8);
                sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                        m_20185_() + Math.cos(a) * ring, m_20186_() + 0.2, m_20189_() + Math.sin(a) * ring,
                        3, 0.1, 0.1, 0.1, 0.2);
            }
        }
        sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_() + 0.5, m_20189_(), 4, 2.0, 0.2, 2.0, 0.0);
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82377_(8.0, 2.0, 8.0))) {
            // Skips itself, any WeirdMonster, and entities whose m_20096_() is false.
            if (e == this || e instanceof WeirdMonster || !e.m_20096_()) continue;
            // Unit direction from this entity to e. Only its x and z are used for the push; the
            // vertical push is a fixed 0.9.
            Vec3 away = e.m_20182_().m_82546_(m_20182_()).m_82541_();
            e.m_6469_(m_269291_().m_269333_(this), 6f);
            e.m_5997_(away.f_82479_ * 1.4, 0.9, away.f_82481_ * 1.4);
            e.f_19864_ = true;
        }
    }

    @Override
    public boolean m_7327_(Entity e) {
        // The sound plays before super.m_7327_, so it plays whether or not that call returns true.
        m_5496_(ModSounds.STOMP.get(), 1.5f, 1.1f);
        return super.m_7327_(e);
    }

    @Override
    public void m_6457_(ServerPlayer p) { super.m_6457_(p); bar.m_6543_(p); }
    @Override
    public void m_6452_(ServerPlayer p) { super.m_6452_(p); bar.m_6539_(p); }

    @Override protected SoundEvent m_7515_() { return ModSounds.XANTHAR_ROAR.get(); }
    @Override protected SoundEvent m_7975_(DamageSource s) { return ModSounds.MONSTER_HURT.get(); }
    @Override protected float m_6121_() { return 3.0F; }
    @Override public float m_6100_() { return 0.6f + f_19796_.m_188501_() * 0.1f; }
    @Override protected int shardDrops() { return 12; }
    @Override public boolean m_6094_() { return false; }
    /**
     * Always returns false, whatever d, m and s are.
     */
    @Override public boolean m_142535_(float d, float m, DamageSource s) { return false; }

    @Override
    public void m_6667_(DamageSource src) {
        super.m_6667_(src);
        // super.m_6667_ always runs first. The particles and messages follow only when the level
        // is a ServerLevel.
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_() + 2.0, m_20189_(), 2, 1.0, 1.0, 1.0, 0.0);
            for (Player p : sl.m_6907_()) {
                // Each player under 80 away gets the message, with true passed as the second
                // argument.
                if (p.m_20270_(this) < 80f) {
                    p.m_5661_(Component.m_237113_("Xanthar devrildi!").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                }
            }
        }
    }
}
