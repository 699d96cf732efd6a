/*
 * Runs a flying boss mob as a mode state machine: talk, sky intro, fight, phase transition, dying
 * and leaving. On the server each tick advances modeTicks and hands off to one per-mode method.
 * Fight mode targets the nearest non-creative player, steers by setting velocity, and runs one
 * attack at a time through startAttack, runAttack and endAttack, timed by attackTimer and
 * attackCd. Mode, phase, attack, scale, beam end, clone flag, appear counter, skin and form are
 * synced entity data, so the client tick only eases form blends and spawns particles. The damage
 * override filters sources, starts transitions at two-thirds and one-third health, and replaces
 * normal death with a scripted finale; the story code picks the starting mode through setupTalk,
 * setupSky or setupBoss.
 */
package com.melsaza.entity;

import com.melsaza.WeirdConfig;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModItems;
import com.melsaza.registry.ModParticles;
import com.melsaza.registry.ModSounds;
import com.melsaza.story.StoryManager;
import com.melsaza.story.SummonSequence;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Bill Cipher: boss state machine (hover, attacks, phases/transitions, clones, death cutscene) + sky/talk modes for story. */
public class BillCipherEntity extends Monster {

    /**
     * Values of the MODE synced int. They are also written to the save tag, so renumbering changes
     * how saved entities load.
     */
    public static final int MODE_TALK = 0;
    public static final int MODE_FIGHT = 1;
    public static final int MODE_DYING = 2;
    public static final int MODE_TRANSITION = 3;
    public static final int MODE_LEAVING = 4;
    public static final int MODE_SKY = 5;

    /**
     * Values of the ATTACK synced int. startAttack only ever picks from bolts, laser charge,
     * spikes, summon, chomp, meteor, gravity and pulse; laser follows laser charge on its own
     * after 40 ticks; handshake and laugh are only read or set outside fight selection.
     */
    public static final int ATK_NONE = 0;
    public static final int ATK_BOLTS = 1;
    public static final int ATK_LASER_CHARGE = 2;
    public static final int ATK_LASER = 3;
    public static final int ATK_SUMMON = 4;
    public static final int ATK_SPIKES = 5;
    public static final int ATK_HANDSHAKE = 6;
    public static final int ATK_METEOR = 7;
    public static final int ATK_PULSE = 8;
    public static final int ATK_GRAVITY = 9;
    public static final int ATK_LAUGH = 10;
    public static final int ATK_CHOMP = 11;

    /**
     * SKIN values. setSkin skips writes that would not change the value, so code that sets the
     * skin every tick does not resync it every tick.
     */
    public static final int SKIN_YELLOW = 0;
    public static final int SKIN_RED = 1;
    public static final int SKIN_NEGATIVE = 2;
    public static final int SKIN_FIRE = 3;
    public static final int SKIN_STONE = 4;
    public static final int SKIN_GHOST = 5;

    /**
     * FORM values, which the client eases into the mouthAmt, pyrAmt and shatterAmt blend factors.
     */
    public static final int FORM_NORMAL = 0;
    public static final int FORM_MOUTH = 1;
    public static final int FORM_3D = 2;
    public static final int FORM_SHATTER = 3;

    /**
     * The appear counter rises by one per server tick until it reaches this value, so a fade-in
     * from 0 takes 60 ticks; leaving mode counts it back down by 2 per tick.
     */
    public static final int APPEAR_TICKS = 60;

    /**
     * Synced accessors, each given a default in the data-definition override below before any
     * getter or setter reads it.
     */
    private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ATTACK = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Holds the world-space end point of the laser, written by the server during laser charge and
     * laser attacks.
     */
    private static final EntityDataAccessor<Vector3f> BEAM = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_268676_);
    private static final EntityDataAccessor<Boolean> CLONE = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> APPEAR = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SKIN = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> FORM = SynchedEntityData.m_135353_(BillCipherEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Colored dust used for teleport, summon, clone, transition and death bursts.
     */
    private static final DustParticleOptions GOLD = new DustParticleOptions(new Vector3f(1f, 0.85f, 0.15f), 1.6f);
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(1f, 0.1f, 0.05f), 1.8f);

    /**
     * Boss bar for the real boss only: clones never update its progress, and players are added
     * only through the tracking override near the end.
     */
    private final ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("Bill Cipher"), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Centre block of the fight area; null until setupBoss, a natural-spawn finalize or the first
     * fight tick fills it in.
     */
    @Nullable private BlockPos arena;
    private int floorY;
    /**
     * Horizontal half-size of the arena square used by clampToArena; 20 unless setupBoss, a
     * natural spawn (22) or the save tag says otherwise.
     */
    private int arenaRadius = 20;

    /**
     * attackTimer counts ticks inside the running attack; attackCd counts down only while no
     * attack runs; lastAttack lets startAttack avoid repeating the previous pick.
     */
    private int attackTimer;
    private int attackCd = 60;
    private int lastAttack = -1;
    private int modeTicks;
    /**
     * idleNoPlayer counts fight ticks with no target and gates regeneration after 600; glitchCd
     * times the phase-3 negative-skin flicker.
     */
    private int idleNoPlayer;
    private int glitchCd = 300;

    /**
     * Server-side laser aim point; it jumps onto the target during charge and then drifts toward
     * it while firing.
     */
    private Vec3 beamEnd = Vec3.f_82478_;
    /**
     * Set by markDestabilized and consumed by the next hit that passes the damage filters.
     */
    private boolean destabilized;
    private boolean story;
    /**
     * bitten limits a chomp to one bite and pulseHit limits a pulse to one hit per player;
     * startAttack resets both.
     */
    private boolean bitten;
    private final Set<UUID> pulseHit = new HashSet<>();
    /**
     * Clones spawned by this entity, kept only in memory so startDying can remove them.
     */
    private final List<BillCipherEntity> clones = new ArrayList<>();

    /** Story anchors. */
    @Nullable public Vec3 talkAnchor;
    /**
     * Rift point the sky intro descends from and rises back to; filled from the current position
     * if still null when tickSky runs.
     */
    @Nullable private Vec3 skyRift;

    /**
     * The two flags set here are set again at the top of every tick, so the entity keeps hovering
     * even if something clears them.
     */
    public BillCipherEntity(EntityType<? extends BillCipherEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
        this.f_21364_ = 500;
        this.bar.m_7003_(true).m_7006_(true);
        this.m_6210_();
    }

    /**
     * The first value is the maximum health, 400 here, which setupBoss replaces with the
     * configured boss health.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 400.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22285_, 2.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 6.0);
    }

    /**
     * Defaults for a freshly created entity: fight mode, phase 1, scale 2.6 and fully appeared,
     * until a setup method or the spawn finalize changes them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MODE, MODE_FIGHT);
        this.f_19804_.m_135372_(PHASE, 1);
        this.f_19804_.m_135372_(ATTACK, ATK_NONE);
        this.f_19804_.m_135372_(SCALE, 2.6f);
        this.f_19804_.m_135372_(BEAM, new Vector3f());
        this.f_19804_.m_135372_(CLONE, false);
        this.f_19804_.m_135372_(APPEAR, APPEAR_TICKS);
        this.f_19804_.m_135372_(SKIN, SKIN_YELLOW);
        this.f_19804_.m_135372_(FORM, FORM_NORMAL);
    }

    /**
     * m_6134_ returns the synced SCALE, so hitbox size, eye height, eyePos and particle spreads
     * all follow it.
     */
    public int getMode() { return this.f_19804_.m_135370_(MODE); }
    public int getPhase() { return this.f_19804_.m_135370_(PHASE); }
    public int getAttack() { return this.f_19804_.m_135370_(ATTACK); }
    public float m_6134_() { return this.f_19804_.m_135370_(SCALE); }
    public Vector3f getBeam() { return this.f_19804_.m_135370_(BEAM); }
    public boolean isClone() { return this.f_19804_.m_135370_(CLONE); }
    public int getAppear() { return this.f_19804_.m_135370_(APPEAR); }
    public int getSkin() { return this.f_19804_.m_135370_(SKIN); }
    public int getForm() { return this.f_19804_.m_135370_(FORM); }
    public int modeTicks() { return modeTicks; }

    /**
     * Resets modeTicks, the clock every per-mode method runs on; setting the current mode again
     * restarts that mode's timeline.
     */
    public void setMode(int m) { this.f_19804_.m_135381_(MODE, m); modeTicks = 0; }
    public void setAttack(int a) { this.f_19804_.m_135381_(ATTACK, a); }
    public void setScale(float s) { this.f_19804_.m_135381_(SCALE, s); }
    public void setAppear(int a) { this.f_19804_.m_135381_(APPEAR, a); }
    public void setSkin(int s) { if (getSkin() != s) this.f_19804_.m_135381_(SKIN, s); }
    /**
     * The form sound plays only on the server, and only when switching to a non-normal form.
     */
    public void setForm(int f) {
        if (getForm() != f) { this.f_19804_.m_135381_(FORM, f);
            if (!this.m_9236_().f_46443_ && f != FORM_NORMAL)
                this.m_5496_(ModSounds.BILL_FORM.get(), 3.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
        }
    }

    /* client-only form blend state (eased toward FORM server state each tick) */
    private float mouthAmt, mouthPrev;
    private float pyrAmt, pyrPrev;
    private float shatterAmt, shatterPrev;

    /**
     * Interpolates between last tick's and this tick's blend using the partial-tick factor a, for
     * example a=0.5 with prev 0.2 and current 0.34 gives 0.27.
     */
    public float mouthAmt(float a) { return Mth.m_14179_(a, mouthPrev, mouthAmt); }
    public float pyrAmt(float a) { return Mth.m_14179_(a, pyrPrev, pyrAmt); }
    public float shatterAmt(float a) { return Mth.m_14179_(a, shatterPrev, shatterAmt); }

    /* ---------------- setup from StoryManager ---------------- */

    public void setupTalk(Vec3 anchor) {
        this.story = true; this.talkAnchor = anchor;
        setMode(MODE_TALK); setScale(1.45f); setAppear(APPEAR_TICKS);
    }

    /**
     * Sky mode starts invisible and fades in over APPEAR_TICKS while descending at scale 18.
     */
    public void setupSky(Vec3 rift) {
        this.story = true; this.skyRift = rift;
        setMode(MODE_SKY); setScale(18f); setAppear(0);
    }

    /**
     * Sets both maximum and current health from config, then waits 160 ticks before the first
     * attack instead of the default 60, giving players eight seconds before it strikes.
     */
    public void setupBoss(BlockPos center, int floor, int radius) {
        this.story = true;
        this.arena = center; this.floorY = floor; this.arenaRadius = radius;
        double hp = WeirdConfig.BILL_HEALTH.get();
        Objects.requireNonNull(this.m_21051_(Attributes.f_22276_)).m_22100_(hp);
        this.m_21153_((float) hp);
        setMode(MODE_FIGHT); setScale(2.6f); setAppear(0);
        this.attackCd = 160;
    }

    /* ---------------- scaling / dimensions ---------------- */

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (SCALE.equals(key)) this.m_6210_();
        if (SKIN.equals(key) && this.m_9236_().f_46443_) {
            this.prevSkin = lastSkin; this.lastSkin = getSkin(); this.skinChangeAge = this.f_19797_;
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        float s = m_6134_();
        if (getMode() == MODE_SKY) return EntityDimensions.m_20395_(0.3f * s, 0.6f * s);
        return EntityDimensions.m_20395_(0.95f * s, 1.55f * s);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions d) {
        // Eye height is 90 percent of the box height, about 3.63 at scale 2.6.
        return d.f_20378_ * 0.9f;
    }

    /**
     * Attack origin at 1.42 times scale above the feet, just above the eye height (0.9 × 1.55 =
     * 1.395 times scale); bolts and the laser start here.
     */
    public Vec3 eyePos() {
        return this.m_20182_().m_82520_(0, m_6134_() * 1.42, 0);
    }

    /**
     * Without a story setup, the spawn point becomes the arena centre and floor, with radius 22,
     * and the entity fades in from invisible.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor l, DifficultyInstance d, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData r = super.m_6518_(l, d, reason, data, tag);
        if (this.arena == null) { // natural spawn fallback
            this.arena = this.m_20183_();
            this.floorY = this.m_20183_().m_123342_();
            this.arenaRadius = 22;
            setAppear(0);
        }
        return r;
    }

    /* ---------------- tick ---------------- */

    private int lastSkin = -1; public int prevSkin = -1, skinChangeAge = -1000;

    /**
     * The client path only eases blends and spawns particles, then returns; the server fades and
     * removes a leaving entity, otherwise raises appear and dispatches to the mode method.
     */
    @Override
    public void m_8119_() {
        this.m_20242_(true);
        this.f_19794_ = true;
        super.m_8119_();
        // modeTicks is raised before the dispatch, so a mode's first tick after setMode sees 1,
        // which is why several timelines key on t == 1.
        this.modeTicks++;

        if (this.m_9236_().f_46443_) {
            int f = getForm();
            this.mouthPrev = mouthAmt; this.pyrPrev = pyrAmt; this.shatterPrev = shatterAmt;
            // Each blend moves a fixed step per tick: the mouth takes about 8 ticks to open fully,
            // the pyramid 20, and the shatter about 12 ticks in and 17 out.
            this.mouthAmt = approach(mouthAmt, f == FORM_MOUTH ? 1f : 0f, 0.14f);
            this.pyrAmt = approach(pyrAmt, f == FORM_3D ? 1f : 0f, 0.05f);
            this.shatterAmt = approach(shatterAmt, f == FORM_SHATTER ? 1f : 0f, f == FORM_SHATTER ? 0.09f : 0.06f);
            clientFx();
            return;
        }

        ServerLevel sl = (ServerLevel) this.m_9236_();
        int appear = getAppear();
        if (getMode() == MODE_LEAVING) {
            // Counting down by 2 from a full 60 removes the entity after 30 ticks, with its
            // velocity held at zero meanwhile.
            if (appear > 0) setAppear(appear - 2); else this.m_146870_();
            this.m_20256_(Vec3.f_82478_);
            return;
        }
        if (appear < APPEAR_TICKS) setAppear(appear + 1);

        switch (getMode()) {
            case MODE_TALK -> tickTalk(sl);
            case MODE_FIGHT -> tickFight(sl);
            case MODE_DYING -> tickDying(sl);
            case MODE_TRANSITION -> tickTransition(sl);
            case MODE_SKY -> tickSky(sl);
            default -> {}
        }
        // Health fraction for the bar; it reads empty during dying even though health is held at
        // 1.
        if (!isClone())
            bar.m_142711_(getMode() == MODE_DYING ? 0 : m_21223_() / m_21233_());
    }

    /**
     * Steps v toward target by at most rate without overshooting, for example v=0.95, target 1,
     * rate 0.14 gives 1.
     */
    private static float approach(float v, float target, float rate) {
        return v < target ? Math.min(target, v + rate) : Math.max(target, v - rate);
    }

    /* no server-side monster AI; we steer manually */
    @Override
    protected void m_8024_() { }

    /* ---------------- MODE: TALK ---------------- */

    private void tickTalk(ServerLevel sl) {
        if (this.talkAnchor == null) this.talkAnchor = this.m_20182_();
        Vec3 cur = this.m_20182_();
        Vec3 want = talkAnchor.m_82520_(0, Math.sin(f_19797_ * 0.08) * 0.15, 0);
        this.m_6034_(Mth.m_14139_(0.12, cur.f_82479_, want.f_82479_),
                     Mth.m_14139_(0.12, cur.f_82480_, want.f_82480_),
                     Mth.m_14139_(0.12, cur.f_82481_, want.f_82481_));
        this.m_20256_(Vec3.f_82478_);
        Player p = sl.m_45930_(this, 32);
        // A stone-skinned entity stops turning toward players.
        if (p != null && getSkin() != SKIN_STONE) lookAtFlat(p.m_146892_());
        // Only story entities leave, and only after 40 ticks in talk mode once the summon sequence
        // is no longer active.
        if (story && !SummonSequence.isActive() && modeTicks > 40) setMode(MODE_LEAVING);
        if (getAttack() == ATK_HANDSHAKE && f_19797_ % 2 == 0) {
            Vec3 hand = handPos();
            sl.m_8767_(ModParticles.BLUE_FLAME.get(), hand.f_82479_, hand.f_82480_, hand.f_82481_, 6, 0.15, 0.15, 0.15, 0.02);
        }
    }

    /** World position of Bill's hand (for handshake particles). */
    private Vec3 handPos() {
        Vec3 fwd = Vec3.m_82498_(0, this.m_146908_());
        Vec3 right = new Vec3(-fwd.f_82481_, 0, fwd.f_82479_);
        float s = m_6134_() / 16f;
        return this.m_20182_().m_82520_(0, 22 * s, 0).m_82549_(fwd.m_82490_(10 * s)).m_82549_(right.m_82490_(-5 * s));
    }

    /**
     * Converts the horizontal atan2 angle from radians to degrees and subtracts 90 to get the
     * game's yaw; body and head yaw are set too so all three agree, and height is ignored.
     */
    private void lookAtFlat(Vec3 p) {
        double dx = p.f_82479_ - m_20185_(), dz = p.f_82481_ - m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
        this.m_146922_(yaw); this.f_20883_ = yaw; this.f_20885_ = yaw;
    }

    /* ---------------- MODE: SKY (intro mega-Bill) ---------------- */

    public static final String[][] SKY_SCRIPT = {
            {"40", "Bayanlar ve baylar, bu sıkıcı kasabanın sevimli sakinleri... YARIK AÇILDI!"},
            {"150", "Trilyonlarca yıldır bu anı bekliyordum! Sonunda gerçek dünyada... FİZİKSEL bir bedenim var! Şu bacaklara bakın!"},
            {"260", "Hey, üç boyut nasıl bir şeydi? Ah evet... İLKEL! Ama itiraf edeyim, çok da EĞLENCELİ!"},
            {"380", "Gözüm mü? Gözüm her şeyi görür... ve her şeyi YUTAR! Ham ham!"},
            {"490", "Gerçeklik bir yanılsamadır, çocuklar! Ve ben onu istediğim gibi YENİDEN YAZIYORUM!"},
            {"590", "Beni parçalayabileceğinizi mi sanıyorsunuz? Ben zaten HER ŞEYİM!"},
            {"690", "Bu kasaba... bu dünya... bu boyut... ARTIK BENİM!"},
            {"790", "Ve şimdi, partiyi başlatalım: TUHAFLIK DALGASI!"},
            {"900", "MELSAZA BAŞLASIN! Herkes davetli! HA HA HA HA HA!"}
    };

    /**
     * Fixed 1020-tick timeline keyed on modeTicks; it drives position, scale, skin, form, dialogue
     * and sounds, then hands control back to StoryManager.
     */
    private void tickSky(ServerLevel sl) {
        final int t = modeTicks;
        if (skyRift == null) skyRift = this.m_20182_();
        /* the sequence is played to every player within a large radius of the rift */
        List<ServerPlayer> ps = StoryManager.playersNear(sl, skyRift, 500);

        /* smooth descent from the rift to the hover point below it */
        Vec3 hover = skyRift.m_82520_(0, -34, 0);
        float bobY = (float) Math.sin(t * 0.04) * 1.5f; // t = modeTicks
        // Smoothstep descent from 6 above the rift to 34 below it; at t=40, k=0.5 stays 0.5 after
        // easing, so it is halfway down.
        if (t < 80) {
            double k = Mth.m_14008_(t / 80.0, 0, 1); k = k * k * (3 - 2 * k);
            Vec3 p = skyRift.m_82520_(0, 6, 0).m_165921_(hover, k);
            this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
        } else if (t < 960) {
            this.m_6034_(hover.f_82479_, hover.f_82480_ + bobY, hover.f_82481_);
        } else {
            // ---- wrap-up: rise back toward the rift while shrinking ----
                double k = Mth.m_14008_((t - 960) / 60.0, 0, 1);
                Vec3 p = hover.m_165921_(skyRift.m_82520_(0, 8, 0), k * k);
                this.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
                setScale((float) (18f * (1 - k * 0.7)));
        }
        this.m_20256_(Vec3.f_82478_);
        // Faces the nearest player within 600 blocks, so the turning covers the whole audience
        // area.
        Player near = sl.m_45930_(this, 600);
        if (near != null) lookAtFlat(near.m_146892_());

        // Every row is checked every tick, and each line is sent once, on the exact tick it names,
        // to the players near the rift.
        for (String[] line : SKY_SCRIPT)
            if (t == Integer.parseInt(line[0])) { ModNet.say(ps, line[1], SummonSequence.lineTicks(line[1])); }

        // Scripted cues per tick; skin and form are synced, so every tracking client sees each
        // change.
        switch (t) {
            case 1 -> { for (ServerPlayer p : ps) { p.m_6330_(ModSounds.BILL_APPEAR.get(), SoundSource.HOSTILE, 1.5f, 0.7f);
                    ModNet.fx(p, ModNet.SHAKE, 60, 8); } }
            case 30, 140 -> ps.forEach(p -> p.m_6330_(ModSounds.BILL_LAUGH.get(), SoundSource.HOSTILE, 1.5f, 0.8f));
            case 250 -> { setForm(FORM_3D); }
            case 370 -> { setForm(FORM_MOUTH); ps.forEach(p ->
                    p.m_6330_(ModSounds.BILL_CHOMP.get(), SoundSource.HOSTILE, 1.5f, 0.7f)); }
            case 470 -> { setForm(FORM_NORMAL); setSkin(SKIN_NEGATIVE); ModNet.fxAll(ps, ModNet.GRAY_PULSE, 40, 0); }
            case 530 -> { setSkin(SKIN_YELLOW); }
            case 580 -> { setForm(FORM_SHATTER); }
            case 660 -> { setForm(FORM_NORMAL); }
            case 680 -> { setSkin(SKIN_RED); setScale(24f); ps.forEach(p -> {
                    p.m_6330_(ModSounds.BILL_ANGRY.get(), SoundSource.HOSTILE, 1.5f, 0.8f);
                    ModNet.fx(p, ModNet.SHAKE, 50, 10); }); }
            case 780 -> { setSkin(SKIN_FIRE); setAttack(ATK_SUMMON); }
            case 830 -> StoryManager.skyIntroWave(sl, skyRift);
            case 880 -> { setSkin(SKIN_YELLOW); setScale(18f); setAttack(ATK_LAUGH); }
            case 950 -> setAttack(ATK_NONE);
            default -> {}
        }
        // Sends the form sound to each player at their own position, on top of the
        // entity-positioned sound that setForm plays.
        if (t == 250 || t == 370) ps.forEach(p -> p.m_6330_(ModSounds.BILL_FORM.get(), SoundSource.HOSTILE, 1.4f, 0.7f));
        // Every 6 ticks, motes spread in proportion to scale around the body.
        if (t % 6 == 0) sl.m_8767_(ModParticles.WEIRD_MOTE.get(), m_20185_(), m_20186_() + m_6134_() * 0.8, m_20189_(),
                12, m_6134_() * 0.4, m_6134_() * 0.4, m_6134_() * 0.4, 0.05);

        // Reporting completion before discarding lets StoryManager continue while the entity is
        // still present.
        if (t >= 1020) {
            StoryManager.onSkyIntroDone(sl);
            m_146870_();
        }
    }

    /* ---------------- arena helpers ---------------- */

    private List<ServerPlayer> arenaPlayers(ServerLevel sl) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : sl.m_6907_())
            if (p.m_6084_() && !p.m_5833_() && p.m_20280_(this) < 60 * 60) out.add(p);
        return out;
    }

    /**
     * Nearest arena player who is not in creative; null if there is none, which sends tickFight
     * into its idle branch.
     */
    @Nullable
    private ServerPlayer pickTarget(ServerLevel sl) {
        ServerPlayer best = null; double bd = Double.MAX_VALUE;
        for (ServerPlayer p : arenaPlayers(sl)) {
            if (p.m_7500_()) continue; /* creative players are never targeted */
            double d = p.m_20280_(this); if (d < bd) { bd = d; best = p; } }
        return best;
    }

    /* ---------------- MODE: FIGHT ---------------- */

    private int baseSkin() {
        if (isClone()) return SKIN_GHOST;
        return switch (getPhase()) {
            case 1 -> SKIN_YELLOW;
            case 2 -> SKIN_RED;
            default -> (f_19797_ / 120 % 2 == 0) ? SKIN_RED : SKIN_FIRE;
        };
    }

    /**
     * Per-tick fight logic: choose a target, set visuals, steer, clamp to the arena, then either
     * advance the current attack or count down to the next one.
     */
    private void tickFight(ServerLevel sl) {
        if (arena == null) { arena = this.m_20183_(); floorY = arena.m_123342_(); }
        ServerPlayer target = pickTarget(sl);

        /* visuals: phase decides skin, negative flicker is a passing glitch */
        if (getAttack() == ATK_NONE) { setSkin(baseSkin()); setForm(FORM_NORMAL); }
        if (getPhase() == 3 && !isClone() && --glitchCd <= 0) {
            // Next flicker after 260–459 ticks, since the random bound 200 gives 0–199.
            glitchCd = 260 + f_19796_.m_188503_(200); setSkin(SKIN_NEGATIVE);
            ModNet.fxAll(arenaPlayers(sl), ModNet.GRAY_PULSE, 12, 0);
        }

        // With no target it floats 4–6 above the arena centre; after 600 idle ticks the real boss
        // adds 2 health each tick until full.
        if (target == null) {
            setAttack(ATK_NONE);
            hover(Vec3.m_82512_(arena).m_82520_(0, 5 + Math.sin(f_19797_ * 0.05), 0), 0.12);
            if (!isClone() && ++idleNoPlayer > 600 && m_21223_() < m_21233_())
                this.m_5634_(2.0f); // slow regen while no one is fighting
            return;
        }
        idleNoPlayer = 0;
        this.m_6710_(target);
        final int phase = getPhase();
        lookAtFlat(target.m_146892_());

        if (getAttack() != ATK_CHOMP) {
            if (getAttack() == ATK_LASER || getAttack() == ATK_LASER_CHARGE) {
                // Scaling velocity by 0.7 each tick makes it coast to a stop so the beam origin
                // stays still.
                this.m_20256_(m_20184_().m_82490_(0.7)); // brake to hold the beam steady
            } else {
                // Orbits the target at radius 7 in phase 1 and 9 after that, at 0.02 rad per tick
                // (about 314 ticks a lap) or 0.03 in phase 3; clones add id × 2.1 to the angle so
                // they don't stack on the boss.
                double r = phase == 1 ? 7.0 : 9.0;
                double a = f_19797_ * (phase == 3 ? 0.03 : 0.02) + (isClone() ? m_19879_() * 2.1 : 0);
                double hy = floorY + (phase == 1 ? 1.2 : 0.6) + Math.sin(f_19797_ * 0.07) * 0.6;
                hover(new Vec3(target.m_20185_() + Math.cos(a) * r, hy,
                        target.m_20189_() + Math.sin(a) * r), phase == 3 ? 0.36 : 0.26);
            }
        }
        // Applied after steering every tick, so even a chomp lunge or a teleport cannot leave the
        // arena box.
        clampToArena();

        // A running attack skips both the cooldown and the contact damage below.
        if (getAttack() != ATK_NONE) { runAttack(sl, target); return; }

        if (--attackCd <= 0) startAttack(sl, target);

        // contact damage once a second
        if (f_19797_ % 20 == 0)
            for (ServerPlayer p : arenaPlayers(sl))
                if (p.m_20191_().m_82381_(this.m_20191_().m_82400_(0.3)))
                    p.m_6469_(this.m_269291_().m_269333_(this), 3 + phase);
    }

    /**
     * The step toward p is capped at speed, and velocity blends 0.75 of the old value with 0.35 of
     * it; steady state is 1.4 × the step, about 0.36 blocks per tick at speed 0.26. Within 0.1 of
     * the point the step is zero and it slows to a halt.
     */
    private void hover(Vec3 p, double speed) {
        Vec3 d = p.m_82546_(this.m_20182_());
        double len = d.m_82553_();
        Vec3 want = len < 0.1 ? Vec3.f_82478_ : d.m_82490_(Math.min(speed, len) / len);
        this.m_20256_(m_20184_().m_82490_(0.75).m_82549_(want.m_82490_(0.35)));
    }

    /**
     * Limits x and z to the arena radius minus 2 minus half the width (20 - 2 - 1.235 = 16.765 at
     * scale 2.6), and y to floor + 0.2 up to floor + 16 minus half the height; it moves only when
     * a coordinate changes and leaves velocity alone.
     */
    private void clampToArena() {
        if (arena == null) return;
        double r = arenaRadius - 2 - this.m_20205_() * 0.5;
        double x = Mth.m_14008_(m_20185_(), arena.m_123341_() + 0.5 - r, arena.m_123341_() + 0.5 + r);
        double z = Mth.m_14008_(m_20189_(), arena.m_123343_() + 0.5 - r, arena.m_123343_() + 0.5 + r);
        double y = Mth.m_14008_(m_20186_(), floorY + 0.2, floorY + 16 - m_20206_() * 0.5);
        if (x != m_20185_() || y != m_20186_() || z != m_20189_()) this.m_6034_(x, y, z);
    }

    /* ---------------- attack selection ---------------- */

    private void startAttack(ServerLevel sl, ServerPlayer target) {
        int phase = getPhase();
        List<Integer> pool = new ArrayList<>();
        add(pool, ATK_BOLTS, 3);
        if (!isClone()) {
            add(pool, ATK_LASER_CHARGE, 2);
            add(pool, ATK_SPIKES, 2);
            add(pool, ATK_SUMMON, 1);
            add(pool, ATK_CHOMP, 2);
            if (phase >= 2) { add(pool, ATK_METEOR, 2); add(pool, ATK_GRAVITY, 1); }
            if (phase >= 3) add(pool, ATK_PULSE, 2);
        }
        // Removes every copy of the previous attack while the pool holds more than one distinct
        // id, so a clone's all-bolts pool is never emptied.
        pool.removeIf(a -> a == lastAttack && pool.stream().distinct().count() > 1);
        int atk = pool.get(f_19796_.m_188503_(pool.size()));
        lastAttack = atk;
        attackTimer = 0; bitten = false; pulseHit.clear();

        /* occasional teleport near the target, except for the laser and chomp */
        if (atk != ATK_LASER_CHARGE && atk != ATK_CHOMP && !isClone() && f_19796_.m_188503_(10) < 3)
            teleport(sl, target);

        setAttack(atk);
        switch (atk) {
            case ATK_LASER_CHARGE -> { m_5496_(ModSounds.LASER_CHARGE.get(), 3f, 1f);
                beamEnd = target.m_146892_(); }
            case ATK_SUMMON -> m_5496_(ModSounds.BILL_LAUGH.get(), 4f, phase == 1 ? 1f : 0.8f);
            case ATK_METEOR -> setSkin(SKIN_FIRE);
            case ATK_PULSE -> { m_5496_(ModSounds.WEIRDNESS_WAVE.get(), 3f, 1.3f); setForm(FORM_3D); }
            case ATK_GRAVITY -> { m_5496_(ModSounds.BILL_LAUGH.get(), 4f, 0.8f); setSkin(SKIN_NEGATIVE); }
            case ATK_CHOMP -> { setForm(FORM_MOUTH); m_5496_(ModSounds.BILL_CHOMP.get(), 3f, 1f); }
            default -> {}
        }
    }

    /**
     * Adds v to the pool w times, so w is its relative weight.
     */
    private static void add(List<Integer> l, int v, int w) { for (int i = 0; i < w; i++) l.add(v); }

    /**
     * Cooldown to the next attack: 60–84 ticks in phase 1, 48–72 in phase 2, 38–62 in phase 3, and
     * 40 more for clones.
     */
    private void endAttack() {
        setAttack(ATK_NONE);
        setForm(FORM_NORMAL);
        setSkin(baseSkin());
        int phase = getPhase();
        this.attackCd = (phase == 1 ? 60 : phase == 2 ? 48 : 38) + f_19796_.m_188503_(25) + (isClone() ? 40 : 0);
    }

    /**
     * Gold burst at the old spot, then a jump to 6–10 blocks from the target at a random angle,
     * one block above the floor and clamped, then the same burst at the new spot.
     */
    private void teleport(ServerLevel sl, ServerPlayer target) {
        sl.m_8767_(GOLD, m_20185_(), m_20186_() + m_20206_() / 2, m_20189_(), 60, m_20205_() / 2, m_20206_() / 2, m_20205_() / 2, 0);
        double a = f_19796_.m_188500_() * Math.PI * 2, r = 6 + f_19796_.m_188500_() * 4;
        this.m_6034_(target.m_20185_() + Math.cos(a) * r, floorY + 1, target.m_20189_() + Math.sin(a) * r);
        clampToArena();
        sl.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + m_20206_() / 2, m_20189_(), 1, 0, 0, 0, 0);
        sl.m_8767_(GOLD, m_20185_(), m_20186_() + m_20206_() / 2, m_20189_(), 60, m_20205_() / 2, m_20206_() / 2, m_20205_() / 2, 0);
        m_5496_(ModSounds.BILL_TELEPORT.get(), 2.5f, 1f);
    }

    /**
     * attackTimer is post-incremented, so each attack sees t = 0 on its first tick.
     */
    private void runAttack(ServerLevel sl, ServerPlayer target) {
        int t = attackTimer++;
        int phase = getPhase();
        switch (getAttack()) {
            case ATK_BOLTS -> {
                // Volleys at t = 6, 18 and 30 in every phase; phase 1 ends on its third volley at
                // 30 and later phases at 40. Each volley fires 1 + 2×phase bolts 0.13 rad apart
                // around the aim line, so 5 bolts span -0.26 to 0.26.
                if (t % 12 == 6) {
                    Vec3 from = eyePos();
                    int n = 1 + phase * 2;
                    Vec3 dir = target.m_146892_().m_82546_(from).m_82541_();
                    for (int i = 0; i < n; i++) {
                        float off = (i - (n - 1) / 2f) * 0.13f;
                        WeirdBoltEntity.shoot(sl, this, from, dir.m_82524_(off), 0, 0.65 + phase * 0.07, 3 + phase, false);
                    }
                    m_5496_(ModSounds.BLUE_FIRE.get(), 2.5f, 0.9f + f_19796_.m_188501_() * 0.2f);
                }
                if (t >= (phase >= 2 ? 40 : 30)) endAttack();
            }
            case ATK_LASER_CHARGE -> {
                // During charge the beam end sits on the target's eyes each tick, so firing starts
                // aimed, and red dust gathers at the eye.
                beamEnd = target.m_146892_();
                this.f_19804_.m_135381_(BEAM, beamEnd.m_252839_());
                Vec3 e = eyePos();
                sl.m_8767_(RED, e.f_82479_, e.f_82480_, e.f_82481_, 4, 0.3, 0.3, 0.3, 0);
                // After 40 charge ticks it swaps to the firing attack with its own timer reset to
                // 0.
                if (t >= 40) { setAttack(ATK_LASER); attackTimer = 0; m_5496_(ModSounds.LASER_FIRE.get(), 4f, 1f); }
            }
            case ATK_LASER -> {
                // the beam end drifts toward the target's eyes (faster from phase 2); damage follows the beam.
                double track = phase >= 2 ? 0.06 : 0.04;
                beamEnd = beamEnd.m_165921_(target.m_146892_(), track);
                Vec3 from = eyePos();
                Vec3 dir = beamEnd.m_82546_(from).m_82541_();
                // A 48-block ray, cut short where it first hits a block, gives the synced beam end
                // and the damage segment.
                Vec3 to = from.m_82549_(dir.m_82490_(48));
                BlockHitResult bh = sl.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (bh.m_6662_() != HitResult.Type.MISS) to = bh.m_82450_();
                this.f_19804_.m_135381_(BEAM, to.m_252839_());
                if (t % 2 == 0) sl.m_8767_(ParticleTypes.f_123756_, to.f_82479_, to.f_82480_, to.f_82481_, 2, 0.2, 0.2, 0.2, 0);
                // Every 6 ticks, so 7 damage ticks over the 40-tick beam; living entities whose
                // box grown by 0.4 intersects the segment take 3 + phase damage and are set
                // burning, while minions and any Bill are skipped.
                if (t % 6 == 0) {
                    AABB box = new AABB(from, to).m_82400_(1.0);
                    for (LivingEntity le : sl.m_45976_(LivingEntity.class, box)) {
                        if (le == this || le instanceof WeirdMonster || le instanceof BillCipherEntity) continue;
                        if (le.m_20191_().m_82400_(0.4).m_82371_(from, to).isPresent()) {
                            le.m_6469_(this.m_269291_().m_269104_(this, this), 3 + phase);
                            le.m_20254_(2);
                        }
                    }
                }
                if (t >= 40) endAttack();
            }
            case ATK_SUMMON -> {
                // Summons once at t = 10 and ends at 30.
                if (t == 10) summonMinions(sl, phase);
                if (t >= 30) endAttack();
            }
            case ATK_SPIKES -> {
                // At t = 4 it lays 1–3 lines of 14 spikes 1.3 blocks apart (reaching 18.2 blocks),
                // fanned 0.45 rad apart; warmup 12–38 grows with distance so the spikes rise in a
                // wave moving outward.
                if (t == 4) {
                    m_5496_(ModSounds.BILL_LAUGH.get(), 2f, 1.4f);
                    Vec3 start = new Vec3(m_20185_(), floorY, m_20189_());
                    Vec3 dir = new Vec3(target.m_20185_() - m_20185_(), 0, target.m_20189_() - m_20189_()).m_82541_();
                    int lines = phase == 1 ? 1 : phase == 2 ? 2 : 3;
                    for (int l = 0; l < lines; l++) {
                        Vec3 d = dir.m_82524_((l - (lines - 1) / 2f) * 0.45f);
                        for (int i = 1; i <= 14; i++) {
                            Vec3 p = start.m_82549_(d.m_82490_(i * 1.3));
                            spike(sl, p.f_82479_, p.f_82481_, 10 + i * 2);
                        }
                    }
                    // Phase 3 also rings the target with 8 spikes at radius 2.8, all with warmup
                    // 30.
                    if (phase == 3) for (int i = 0; i < 8; i++) { // ring around the player
                        double a = i * Math.PI / 4;
                        spike(sl, target.m_20185_() + Math.cos(a) * 2.8, target.m_20189_() + Math.sin(a) * 2.8, 30);
                    }
                }
                if (t >= 44) endAttack();
            }
            case ATK_METEOR -> {
                // Eight drops at t = 0, 6, …, 42, each from 16 above a random point within ±7 of
                // the target, aimed almost straight down.
                if (t % 6 == 0 && t < 48) {
                    Vec3 p = target.m_20182_().m_82520_((f_19796_.m_188500_() - 0.5) * 14, 16, (f_19796_.m_188500_() - 0.5) * 14);
                    WeirdBoltEntity.shoot(sl, this, p, new Vec3((f_19796_.m_188500_() - 0.5) * 0.2, -1, (f_19796_.m_188500_() - 0.5) * 0.2), 0, 0.7, 5f, true);
                    if (t % 12 == 0) m_5496_(ModSounds.BLUE_FIRE.get(), 3f, 0.6f);
                }
                if (t >= 60) endAttack();
            }
            case ATK_PULSE -> {
                // The ring grows 0.7 per tick to 31.5 blocks by the end tick 45, with at least 16
                // particles or about 7 per block of radius.
                double radius = t * 0.7;
                int pts = Math.max(16, (int) (radius * 7));
                for (int i = 0; i < pts; i++) {
                    double a = i * Math.PI * 2 / pts;
                    sl.m_8767_(i % 2 == 0 ? ModParticles.BLUE_FLAME.get() : ModParticles.WEIRD_MOTE.get(),
                            m_20185_() + Math.cos(a) * radius, floorY + 0.3, m_20189_() + Math.sin(a) * radius, 1, 0, 0.1, 0, 0);
                }
                for (ServerPlayer p : arenaPlayers(sl)) {
                    if (pulseHit.contains(p.m_20148_())) continue;
                    double d = Math.sqrt(Mth.m_144952_(p.m_20185_() - m_20185_()) + Mth.m_144952_(p.m_20189_() - m_20189_()));
                    // A player is hit once per pulse while within 0.9 of the ring and below floor
                    // + 1.4, so jumping over the ring avoids it; a hit deals 6 and knocks them
                    // outward.
                    if (Math.abs(d - radius) < 0.9 && p.m_20186_() < floorY + 1.4) {
                        pulseHit.add(p.m_20148_());
                        p.m_6469_(this.m_269291_().m_269104_(this, this), 6f);
                        Vec3 away = p.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
                        p.m_5997_(away.f_82479_, 0.6, away.f_82481_); p.f_19864_ = true;
                    }
                }
                if (t >= 45) endAttack();
            }
            case ATK_GRAVITY -> {
                // At t = 0 every arena player gets 30 ticks of the amplifier-2 effect plus a
                // screen effect and the taunt.
                if (t == 0) {
                    for (ServerPlayer p : arenaPlayers(sl)) {
                        p.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 30, 2)); // levitation = temporary "gravity flip"
                        ModNet.fx(p, ModNet.SHAKE, 30, 6);
                    }
                    ModNet.say(arenaPlayers(sl), "Yerçekimi mi? Onu ben icat etmedim, o yüzden KURALLARI YOK SAYIYORUM!", 60);
                }
                // At t = 32 the effect is removed, each player is pushed down at 1.2, and a short
                // 10-tick effect is added before landing.
                if (t == 32) for (ServerPlayer p : arenaPlayers(sl)) {
                    p.m_21195_(MobEffects.f_19620_);
                    p.m_20334_(0, -1.2, 0); p.f_19864_ = true;
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 10, 0, false, false)); // soft landing
                }
                if (t >= 60) endAttack();
            }
            case ATK_CHOMP -> {
                // Ticks 0–11 brake to 0.6 of the velocity as a wind-up; ticks 12–33 lunge at speed
                // 0.75 toward the target's middle height, and the first overlap deals 5 + phase
                // with an outward knockback. The rest idles until 44.
                if (t < 12) {
                    this.m_20256_(m_20184_().m_82490_(0.6));
                } else if (t < 34) {
                    hover(target.m_20182_().m_82520_(0, target.m_20206_() * 0.5 - m_20206_() * 0.45, 0), 0.75);
                    if (!bitten && m_20191_().m_82400_(0.6).m_82381_(target.m_20191_())) {
                        bitten = true;
                        target.m_6469_(this.m_269291_().m_269333_(this), 5 + phase);
                        Vec3 away = target.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
                        target.m_5997_(away.f_82479_, 0.5, away.f_82481_); target.f_19864_ = true;
                        m_5496_(ModSounds.TEETH_CHOMP.get(), 3f, 0.6f);
                    }
                }
                clampToArena();
                if (t >= 44) endAttack();
            }
            // Any other attack id in fight mode, such as handshake or laugh, ends at once.
            default -> endAttack();
        }
    }

    /**
     * Spawns one spike on the arena floor, passing the warmup ticks, this entity, and 5 + phase as
     * its last argument.
     */
    private void spike(ServerLevel sl, double x, double z, int warmup) {
        TriangleSpikeEntity s = new TriangleSpikeEntity(ModEntities.SPIKE.get(), sl);
        s.setup(x, floorY, z, warmup, this, 5 + getPhase());
        sl.m_7967_(s);
    }

    /**
     * Skipped when 5 or more minions are within 40 of the box, so up to 6 can exist. It spawns
     * two: a pair of eye bats in phase 1, otherwise an eye bat plus one random type from the four.
     */
    private void summonMinions(ServerLevel sl, int phase) {
        long existing = sl.m_45976_(WeirdMonster.class, this.m_20191_().m_82400_(40)).size();
        if (existing >= 5) return;
        List<EntityType<? extends WeirdMonster>> types = new ArrayList<>();
        types.add(ModEntities.EYE_BAT.get());
        if (phase == 1) types.add(ModEntities.EYE_BAT.get());
        else {
            EntityType<? extends WeirdMonster>[] pick = new EntityType[]{
                    ModEntities.TEETH.get(), ModEntities.KEYHOLE.get(), ModEntities.KRYPTOS.get(), ModEntities.HECTORGON.get()};
            types.add(pick[f_19796_.m_188503_(pick.length)]);
        }
        for (EntityType<? extends WeirdMonster> t : types) {
            WeirdMonster m = t.m_20615_(sl);
            if (m == null) continue;
            double a = f_19796_.m_188500_() * Math.PI * 2;
            // Flyers appear 3 above the floor and others 0.5 above, 3 blocks from the boss at a
            // random angle.
            m.m_7678_(m_20185_() + Math.cos(a) * 3, floorY + (m instanceof WeirdFlyer ? 3 : 0.5), m_20189_() + Math.sin(a) * 3,
                    f_19796_.m_188501_() * 360f, 0);
            // Tagged as story minions and flagged persistent before being added to the level.
            m.getPersistentData().m_128379_(WeirdMonster.STORY_TAG, true);
            m.m_21530_();
            sl.m_7967_(m);
            sl.m_8767_(GOLD, m.m_20185_(), m.m_20186_() + 0.5, m.m_20189_(), 30, 0.4, 0.6, 0.4, 0);
            sl.m_8767_(ParticleTypes.f_123747_, m.m_20185_(), m.m_20186_() + 0.5, m.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    /* ---------------- damage / vulnerability ---------------- */

    public void markDestabilized() { this.destabilized = true; }

    /**
     * Checks in order: the bypass tag goes straight to the base handler; outside fight mode or on
     * the client nothing lands; bolts, minions, other Bills and three more tag groups are ignored.
     * A clone is removed by any remaining hit.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Sources with this tag skip every rule below, including the 50 cap, the phase checks and
        // the scripted death.
        if (src.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(src, amount);
        if (getMode() != MODE_FIGHT || this.m_9236_().f_46443_) return false;
        if (src.m_7640_() instanceof WeirdBoltEntity) return false; // bolts do NOT hurt Bill
        if (src.m_7639_() instanceof WeirdMonster || src.m_7639_() instanceof BillCipherEntity) return false;
        if (src.m_269533_(DamageTypeTags.f_268745_) || src.m_269533_(DamageTypeTags.f_268549_)
                || (src.m_269533_(DamageTypeTags.f_268415_) && src.m_7639_() == null)) return false;

        if (isClone()) {
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(GOLD, m_20185_(), m_20186_() + m_20206_() / 2, m_20189_(), 80, m_20205_() / 2, m_20206_() / 2, m_20205_() / 2, 0);
                m_5496_(ModSounds.BILL_TELEPORT.get(), 2f, 1.5f);
            }
            this.m_146870_();
            return true;
        }
        // Normal hits are scaled by 0.8 and destabilized ones by 2, then capped at 50; 20 becomes
        // 16 normally or 40 destabilized, and 30 destabilized becomes 50.
        float mult = destabilized ? 2.0f : 0.8f;
        if (destabilized) this.f_19802_ = 0;
        this.destabilized = false;
        amount = Math.min(amount * mult, 50f); // cap a single hit
        // A hit that would leave 1 or less starts the scripted death with health held at 1, so the
        // base death handling never runs.
        if (m_21223_() - amount <= 1f) { startDying(); return true; }

        boolean r = super.m_6469_(src, amount);
        // Phase checks run only after the base handler accepts the hit; with 400 health, phase 1
        // ends below 264 and phase 2 below 132.
        if (r) {
            float f = m_21223_() / m_21233_();
            if (getPhase() == 1 && f < 0.66f) startTransition();
            else if (getPhase() == 2 && f < 0.33f) startTransition();
        }
        return r;
    }

    /**
     * Invulnerable outside fight mode unless the source carries the bypass tag.
     */
    @Override
    public boolean m_6673_(DamageSource src) {
        return getMode() != MODE_FIGHT && !src.m_269533_(DamageTypeTags.f_268738_) || super.m_6673_(src);
    }

    /* ---------------- MODE: TRANSITION + CLONES ---------------- */

    private void startTransition() {
        setMode(MODE_TRANSITION);
        setAttack(ATK_NONE);
        setForm(FORM_NORMAL);
    }

    /**
     * A 60-tick cutscene: it hovers 3 above the arena centre, announces at t = 1, switches phase
     * at t = 40, and returns to fight at t = 60.
     */
    private void tickTransition(ServerLevel sl) {
        int t = modeTicks;
        List<ServerPlayer> ps = arenaPlayers(sl);
        Vec3 c = arena == null ? this.m_20182_() : Vec3.m_82512_(arena).m_82520_(0, 3, 0);
        hover(c, 0.4);
        if (t == 1) {
            m_5496_(ModSounds.BILL_ANGRY.get(), 5f, 1f);
            ModNet.fxAll(ps, ModNet.SHAKE, 60, 10);
            ModNet.musicAll(ps, ModNet.TRACK_STINGER, 0);
            if (getPhase() == 1) {
                ModNet.say(ps, "YETER! Artık oyun oynamıyorum! ŞİMDİ GERÇEKTEN KIZDIM!", 70);
                setForm(FORM_SHATTER);
            } else {
                ModNet.say(ps, "Gerçekliğin ipliklerini kopar\u0131yorum! Hangisi gerçek Bill, ha?! HA HA HA!", 80);
                setForm(FORM_3D); setSkin(SKIN_NEGATIVE);
            }
        }
        if (t % 3 == 0) sl.m_8767_(getPhase() == 1 ? RED : GOLD, m_20185_(), m_20186_() + m_20206_() / 2,
                m_20189_(), 20, m_20205_(), m_20206_() / 2, m_20205_(), 0.1);
        // The phase rises by one with a new scale and skin; players are knocked outward at 1.2
        // horizontal and 0.5 up; phase 3 also turns the bar purple and spawns clones.
        if (t == 40) {
            int newPhase = getPhase() + 1;
            this.f_19804_.m_135381_(PHASE, newPhase);
            setForm(FORM_NORMAL);
            setScale(newPhase == 2 ? 3.6f : 3.4f);
            setSkin(newPhase == 2 ? SKIN_RED : SKIN_FIRE);
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_() + 2.0, m_20189_(), 1, 0, 0, 0, 0);
            for (ServerPlayer p : ps) { // knockback pulse
                Vec3 away = p.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1).m_82541_();
                p.m_5997_(away.f_82479_ * 1.2, 0.5, away.f_82481_ * 1.2); p.f_19864_ = true;
            }
            if (newPhase == 2) bar.m_6451_(BossEvent.BossBarColor.RED);
            if (newPhase == 3) {
                bar.m_6451_(BossEvent.BossBarColor.PURPLE);
                ModNet.fxAll(ps, ModNet.GRAY_PULSE, 50, 0);
                spawnClones(sl);
            }
        }
        // A short 40-tick cooldown means the first attack of the new phase comes two seconds after
        // the cutscene.
        if (t >= 60) { setMode(MODE_FIGHT); attackCd = 40; }
    }

    /**
     * Two phase-3 clones 6 blocks either side on x, sharing this arena and starting their attacks
     * 60 and 90 ticks later so they don't fire together.
     */
    private void spawnClones(ServerLevel sl) {
        for (int i = 0; i < 2; i++) {
            BillCipherEntity c = ModEntities.BILL.get().m_20615_(sl);
            if (c == null) continue;
            c.f_19804_.m_135381_(CLONE, true);
            c.f_19804_.m_135381_(PHASE, 3);
            c.setSkin(SKIN_GHOST);
            c.setScale(m_6134_());
            c.arena = arena; c.floorY = floorY; c.arenaRadius = arenaRadius;
            c.story = true; c.setAppear(APPEAR_TICKS);
            c.m_7678_(m_20185_() + (i == 0 ? 6 : -6), m_20186_(), m_20189_(), m_146908_(), 0);
            c.setMode(MODE_FIGHT);
            c.attackCd = 60 + i * 30;
            sl.m_7967_(c);
            clones.add(c);
            sl.m_8767_(GOLD, c.m_20185_(), c.m_20186_() + 2.0, c.m_20189_(), 80, 1.0, 2.0, 1.0, 0);
        }
    }

    /* ---------------- MODE: DYING / GRAND FINALE ---------------- */

    private void startDying() {
        m_21153_(1f);
        setMode(MODE_DYING);
        setAttack(ATK_NONE);
        for (BillCipherEntity c : clones) if (c.m_6084_()) c.m_146870_();
        clones.clear();
        if (this.m_9236_() instanceof ServerLevel sl) {
            for (BillCipherEntity c : sl.m_6443_(BillCipherEntity.class, this.m_20191_().m_82400_(60), BillCipherEntity::isClone))
                c.m_146870_(); // dying frees the arena of weirdness
            // Every minion within 60 is removed with a gold burst.
            for (WeirdMonster m : sl.m_45976_(WeirdMonster.class, this.m_20191_().m_82400_(60))) {
                sl.m_8767_(GOLD, m.m_20185_(), m.m_20186_() + 0.5, m.m_20189_(), 20, 0.3, 0.5, 0.3, 0);
                m.m_146870_();
            }
            ModNet.musicAll(arenaPlayers(sl), ModNet.TRACK_FINALE, 0);
        }
    }

    /**
     * A 142-tick finale: it drifts 5 percent per tick toward 2.5 above the arena centre with a
     * gaussian shake of 0.08, dropping to 0.02 from t = 100.
     */
    private void tickDying(ServerLevel sl) {
        int t = modeTicks;
        List<ServerPlayer> ps = arenaPlayers(sl);
        this.m_20256_(Vec3.f_82478_);
        Vec3 c = arena == null ? this.m_20182_() : Vec3.m_82512_(arena).m_82520_(0, 2.5, 0);
        double shake = t < 100 ? 0.08 : 0.02;
        this.m_6034_(Mth.m_14139_(0.05, m_20185_(), c.f_82479_) + f_19796_.m_188583_() * shake,
                     Mth.m_14139_(0.05, m_20186_(), c.f_82480_) + f_19796_.m_188583_() * shake,
                     Mth.m_14139_(0.05, m_20189_(), c.f_82481_) + f_19796_.m_188583_() * shake);

        if (t == 1) {
            m_5496_(ModSounds.BILL_DEATH.get(), 6f, 1f);
            ModNet.fxAll(ps, ModNet.SHAKE, 140, 14);
            ModNet.say(ps, "Hayır... HAYIR! Bu mümkün değil! Ben sonsuzum! Ben BILL CIPHER'ım! Ben—", 70);
            setForm(FORM_SHATTER);
        }
        // Until t = 70 the skin cycles every 4 ticks through negative, red and yellow (t/4 % 3
        // gives 0, 1, 2).
        if (t < 70) setSkin(t / 4 % 3 == 0 ? SKIN_NEGATIVE : t / 4 % 3 == 1 ? SKIN_RED : SKIN_YELLOW);
        if (t == 50) setForm(FORM_NORMAL);
        // At t = 75 it turns to stone, and from then on stone-block particles replace the gold and
        // flame.
        if (t == 75) {
            setSkin(SKIN_STONE);
            ModNet.say(ps, "A... X... O... L... O... T... L... Zaman... gelince... yeniden... görüşece\u011fiz...", 80);
            m_5496_(ModSounds.PETRIFY.get(), 5f, 0.5f);
        }
        if (t % 2 == 0 && t < 75)
            sl.m_8767_(t % 4 == 0 ? GOLD : ModParticles.BLUE_FLAME.get(), m_20185_(), m_20186_() + m_20206_() / 2,
                    m_20189_(), 25, m_20205_() * 0.6, m_20206_() * 0.5, m_20205_() * 0.6, 0.15);

        if (t > 75 && t % 4 == 0)
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                    m_20185_(), m_20186_() + m_20206_() / 2, m_20189_(), 15, m_20205_() * 0.4, m_20206_() * 0.4, m_20205_() * 0.4, 0.1);

        if (t == 140) ModNet.fxAll(ps, ModNet.FADE_WHITE, 50, 0);

        // At t = 142 it drops the rewards and 1500 experience, calls the story callback, clears
        // the bar and removes itself; t only reaches 142 once, since removal follows.
        if (t >= 142) {
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_() + 2, m_20189_(), 4, 2, 2, 2, 0);
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50079_.m_49966_()),
                    m_20185_(), m_20186_() + 2, m_20189_(), 300, 2, 3, 2, 0.4);
            sl.m_8767_(GOLD, m_20185_(), m_20186_() + 2, m_20189_(), 300, 4, 4, 4, 0.4);
            m_5496_(ModSounds.STATUE_BREAK.get(), 6f, 0.7f);
            m_19983_(new ItemStack(ModItems.BILL_HAT.get()));
            m_19983_(new ItemStack(ModItems.BILL_STATUE.get()));
            m_19983_(new ItemStack(ModItems.WEIRDNESS_SHARD.get(), 32));
            // large experience reward
            ExperienceOrb.m_147082_(sl, this.m_20182_(), 1500);
            StoryManager.onBillDefeated(sl, this);
            bar.m_7706_();
            m_146870_();
        }
    }

    /* ---------------- client fx ---------------- */

    private void clientFx() {
        int mode = getMode();
        if (mode == MODE_TALK && getSkin() == SKIN_STONE) return;
        float s = Math.max(1, m_6134_() / 3f);
        if (f_19796_.m_188503_(3) == 0)
            this.m_9236_().m_7106_(isClone() ? ParticleTypes.f_123810_ : ModParticles.WEIRD_MOTE.get(),
                    m_20208_(0.8), m_20186_() + f_19796_.m_188500_() * m_20206_(), m_20262_(0.8), 0, 0.02 * s, 0);
        if ((getPhase() >= 2 || getSkin() == SKIN_FIRE) && f_19796_.m_188503_(2) == 0)
            this.m_9236_().m_7106_(ModParticles.BLUE_FLAME.get(),
                    m_20208_(0.6), m_20186_() + f_19796_.m_188500_() * m_20206_() * 0.4, m_20262_(0.6), 0, -0.02, 0);
    }

    /* ---------------- misc ---------------- */

    @Override
    public void m_6457_(ServerPlayer p) { super.m_6457_(p); int m = getMode();
        if (!isClone() && m != MODE_TALK && m != MODE_LEAVING && m != MODE_SKY) bar.m_6543_(p); }
    @Override
    public void m_6452_(ServerPlayer p) { super.m_6452_(p); bar.m_6539_(p); }
    /**
     * A sky-mode entity is always rendered, whatever the distance, so the huge figure stays
     * visible.
     */
    @Override
    public boolean m_6783_(double d) { return getMode() == MODE_SKY || super.m_6783_(d); }

    /**
     * Ambient laugh only in fight mode, at an interval of 400 ticks.
     */
    @Nullable @Override protected SoundEvent m_7515_() { return getMode() == MODE_FIGHT ? ModSounds.BILL_LAUGH.get() : null; }
    @Override public int m_8100_() { return 400; }
    @Override protected SoundEvent m_7975_(DamageSource src) { return ModSounds.BILL_HURT.get(); }
    @Override protected SoundEvent m_5592_() { return ModSounds.BILL_DEATH.get(); }
    @Override protected float m_6121_() { return 3f; }

    // cannot be pushed, never despawns, takes no fall damage
    @Override public boolean m_6094_() { return false; }
    @Override protected void m_7324_(Entity e) { }
    @Override public boolean m_6785_(double d) { return false; }
    @Override public boolean m_142535_(float a, float b, DamageSource s) { return false; }
    @Override public boolean m_6072_() { return false; }
    @Override public boolean m_6052_() { return false; }

    /**
     * Saves mode, phase, scale, clone flag, story flag and arena geometry; attack, skin, form,
     * timers, anchors and the clone list are not saved.
     */
    @Override
    public void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128405_("Mode", getMode());
        t.m_128405_("Phase", getPhase());
        t.m_128350_("Scale", m_6134_());
        t.m_128379_("Clone", isClone());
        t.m_128379_("Story", story);
        if (arena != null) t.m_128365_("Arena", NbtUtils.m_129224_(arena));
        t.m_128405_("FloorY", floorY);
        t.m_128405_("ArenaR", arenaRadius);
    }

    @Override
    public void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        int mode = t.m_128451_("Mode");
        // A saved transition resumes as fight, and talk or sky become leaving because their
        // anchors were not saved; other modes load as stored.
        this.f_19804_.m_135381_(MODE, mode == MODE_TRANSITION ? MODE_FIGHT : (mode == MODE_TALK || mode == MODE_SKY) ? MODE_LEAVING : mode);
        // A missing tag reads as 0, so the phase is kept at least 1.
        this.f_19804_.m_135381_(PHASE, Math.max(1, t.m_128451_("Phase")));
        if (t.m_128441_("Scale")) setScale(t.m_128457_("Scale"));
        this.f_19804_.m_135381_(CLONE, t.m_128471_("Clone"));
        this.story = t.m_128471_("Story");
        if (t.m_128441_("Arena")) this.arena = NbtUtils.m_129239_(t.m_128469_("Arena"));
        this.floorY = t.m_128451_("FloorY");
        this.arenaRadius = t.m_128441_("ArenaR") ? t.m_128451_("ArenaR") : 20;
        // Loaded clones remove themselves, and the bar colour is restored for the saved phase.
        if (isClone()) this.m_146870_();
        if (getPhase() == 2) bar.m_6451_(BossEvent.BossBarColor.RED);
        if (getPhase() == 3) bar.m_6451_(BossEvent.BossBarColor.PURPLE);
    }
}
