/*
 * Base monster that adds one-shot animations sent from server to client as entity events, along
 * with shared sounds, shard drops and a despawn exemption. On the server, playAnim broadcasts
 * event 70 + anim. The client's event handler stores the anim id and starts a tick countdown from
 * animDuration; the tick counts it down and animProgress turns it into 0..1 for renderers. Each
 * ambient sound also triggers the roar, and the client spawns idle and death particles.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModItems;
import com.melsaza.registry.ModParticles;
import com.melsaza.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Shared scaffolding for every Melsaza beast: common sounds, weirdness-shard
 * drops, one-shot animations synced by entity event, and the story tag that keeps
 * a beast from despawning.
 */
public abstract class WeirdMonster extends Monster {

    // story-spawned beasts carry this tag so the natural despawner leaves them alone
    public static final String STORY_TAG = "wm_story";

    // one-shot animations
    public static final int ANIM_ATTACK = 1;
    public static final int ANIM_SPECIAL = 2;
    public static final int ANIM_ROAR = 3;

    // entity event ids for animations are EV_BASE + anim
    private static final byte EV_BASE = 70;

    // -- client-synced one-shot animation (id + age, driven by entity event) ---
    private int clientAnim;
    /**
     * Ticks left in the current one-shot; 0 means nothing is playing.
     */
    private int clientAnimTicks;
    /**
     * Starting length of the current one-shot, the denominator for progress.
     */
    private int clientAnimTotal;

    protected WeirdMonster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
    }

    /** Plays a one-shot animation server-side and tells the client to start matching playback. */
    public void playAnim(int anim) {
        // Only the server sends; called on the client it does nothing. ANIM_ATTACK goes out as
        // event 71.
        if (!m_9236_().f_46443_) m_9236_().m_7605_(this, (byte) (EV_BASE + anim));
    }

    /**
     * Nominal animation length in ticks, used to normalise progress.
     */
    protected int animDuration(int anim) {
        return switch (anim) {
            case ANIM_ATTACK -> 10;   // melee swings are quick
            case ANIM_SPECIAL -> 24;
            // ANIM_ROAR and any unknown id last 30 ticks.
            default -> 30;
        };
    }

    @Override
    public void m_7822_(byte event) {
        // Only events 71 to 75 are treated as animations; 70 and everything else fall through to
        // the superclass, so vanilla events still work.
        if (event > EV_BASE && event <= EV_BASE + 5) {
            clientAnim = event - EV_BASE;
            // Only one animation is tracked, so a new event cuts off whichever was playing and
            // restarts the countdown.
            clientAnimTicks = clientAnimTotal = animDuration(clientAnim);
        } else {
            super.m_7822_(event);
        }
    }

    /** 0..1 progress of a {@link #ANIM_SPECIAL}/{@link #ANIM_ATTACK}/{@link #ANIM_ROAR} one-shot, or -1 when inactive. */
    public float animProgress(int anim, float partialTicks) {
        // Returns -1 when a different animation is playing or the countdown has run out.
        if (clientAnim != anim || clientAnimTicks <= 0) return -1f;
        // Example: an attack with total 10, 7 ticks left and partial 0.5 gives 3.5 / 10 = 0.35;
        // min keeps the result from passing 1.
        return Math.min(1f, (clientAnimTotal - clientAnimTicks + partialTicks) / clientAnimTotal);
    }

    @Override
    public void m_8032_() {
        super.m_8032_();
        // Each ambient sound also broadcasts the roar animation.
        playAnim(ANIM_ROAR); // roar along with the ambient sound
    }

    @Override
    protected SoundEvent m_7515_() { return ModSounds.MONSTER_AMBIENT.get(); }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return ModSounds.MONSTER_HURT.get(); }

    @Override
    protected SoundEvent m_5592_() { return ModSounds.MONSTER_DEATH.get(); }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The floor from shardDrops gets a random bonus bounded by 1 + looting, so higher looting
        // widens the possible extra shards.
        int shards = shardDrops() + f_19796_.m_188503_(1 + looting);
        // A total of zero or less drops nothing.
        if (shards > 0) this.m_19983_(new ItemStack(ModItems.WEIRDNESS_SHARD.get(), shards));
    }

    /** Guaranteed weirdness-shard floor; subclasses bump this for their tier. */
    protected int shardDrops() { return 1; }

    @Override
    public boolean m_6785_(double distSq) {
        // The story tag blocks despawning at any distance; untagged beasts defer to the
        // superclass.
        return !this.getPersistentData().m_128471_(STORY_TAG) && super.m_6785_(distSq);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs on both sides, but only the client receives the events that set it.
        if (clientAnimTicks > 0) clientAnimTicks--;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Client-only idle particles.
        if (m_9236_().f_46443_ && f_19796_.m_188503_(6) == 0) {
            // a slow trickle of dimension-bleed off every beast
            m_9236_().m_7106_(ModParticles.WEIRD_MOTE.get(),
                    m_20208_(0.6), m_20187_(), m_20262_(0.6),
                    0.0, 0.02, 0.0);
        }
    }

    @Override
    protected void m_6153_() {
        super.m_6153_();
        if (m_9236_().f_46443_) {
            // Three motes every tick while the death handling runs.
            for (int i = 0; i < 3; i++) {
                m_9236_().m_7106_(ModParticles.WEIRD_MOTE.get(),
                        m_20208_(0.8), m_20187_(), m_20262_(0.8),
                        0.0, 0.08, 0.0);
            }
            // A one-time burst of 20 particles on the tick f_20919_ equals 18.
            if (f_20919_ == 18) {
                for (int i = 0; i < 20; i++) {
                    m_9236_().m_7106_(ParticleTypes.f_123771_,
                            m_20208_(1.0), m_20187_(), m_20262_(1.0), 0, 0.1, 0);
                }
            }
        }
    }
}
