// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * An entity with health, attributes and effects: it takes damage, dies and drops, and moves
 * under its own steering, gravity and friction.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected boolean f_20890_;
    protected boolean f_20899_;
    private int noJumpDelay;
    private float speed;
    private double walkX, walkZ;

    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public int f_20916_;
    public int f_20919_;
    public float f_20900_, f_20902_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    /** Stand-in: set when a swing starts, taken by the entity tracker for the twin. */
    public boolean swingStarted;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.f_20883_ = this.m_146908_();
    }

    /** Real createLivingAttributes. */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        this.f_20883_ = this.f_20884_ = this.f_20885_ = this.f_20886_ = this.m_146908_();
    }

    // ---- health and attributes --------------------------------------------------------------

    public float m_21223_() { return this.f_19804_.m_135370_(DATA_HEALTH_ID); }
    public void m_21153_(float health) { this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_()))); }
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_146910_() && m_21223_() > 0.0F; }
    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_6134_() { return 1.0F; }
    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }

    // ---- effects ----------------------------------------------------------------------------

    public final boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    /** Real addEffect(MobEffectInstance, Entity): new effects apply their modifiers; a stronger or longer one updates. */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        int oldAmp = old.m_19564_();
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6386_(this, attributes, oldAmp);
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        effect.m_6386_(this, attributes, inst.m_19564_());
        return true;
    }

    /** Real tickEffects: each effect works and counts down; expired ones are removed with their modifiers. */
    protected void m_21217_() {
        Iterator<MobEffectInstance> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next();
            if (!inst.tickOn(this) && !m_9236_().f_46443_) m_21195_(inst.m_19544_());
        }
    }

    // ---- damage and death -------------------------------------------------------------------

    /**
     * Real hurt: posts LivingAttackEvent (cancelled = no damage); refused while the last hit's
     * invulnerable time lasts (10 ticks); otherwise lowers health, starts the hurt time the client
     * twin shows, and dies at zero.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (f_19802_ > 0 && !source.m_269415_().tags().contains("bypasses_invulnerability")) return false;
        f_19802_ = 10;
        f_20916_ = 10;
        m_6475_(source, amount);
        if (source.m_7639_() instanceof LivingEntity living) m_6703_(living);
        m_9236_().m_7605_(this, (byte) 2);
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, m_6121_(), m_6100_());
            m_6667_(source);
        } else {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), m_6100_());
        }
        return true;
    }

    /** Real actuallyHurt: health drops by the amount. */
    protected void m_6475_(DamageSource source, float amount) {
        m_21153_(m_21223_() - amount);
    }

    /** Real knockback(double, double, double): pushed away from (x, z), less with knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - (attributes.m_22171_(Attributes.f_22278_) ? m_21133_(Attributes.f_22278_) : 0);
        if (strength <= 0) return;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        double kx = x / len * strength, kz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }

    /** Real die: once; drops loot and experience on the server and tells the client. */
    public void m_6667_(DamageSource source) {
        if (m_146910_() || f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) {
            m_6668_(source);
            m_9236_().m_7605_(this, (byte) 3);
        }
    }

    /** Real dropAllDeathLoot: the subclass's custom loot, then experience if a player dealt the blow. */
    protected void m_6668_(DamageSource source) {
        boolean recentlyHit = source.m_7639_() instanceof Player;
        m_7472_(source, 0, recentlyHit);
        if (recentlyHit && m_9236_() instanceof ServerLevel sl) {
            int xp = m_213860_();
            if (xp > 0) ExperienceOrb.m_147082_(sl, m_20182_(), xp);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    public int m_213860_() { return 0; }

    /** Real tickDeath: counts the death animation, then removes the entity on the server. */
    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_146910_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0F; }
    public float m_6100_() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }

    @Override
    public void m_7822_(byte event) {
        switch (event) {
            case 2 -> f_20916_ = 10;
            case 3 -> { m_21153_(0.0F); f_20890_ = true; }
            default -> super.m_7822_(event);
        }
    }

    // ---- hands and equipment ----------------------------------------------------------------

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    /** Real getAttackAnim(float): swing progress 0..1 over 6 ticks. */
    public float m_21324_(float partial) {
        if (!f_20911_) return 0.0F;
        return Math.min(1.0F, Math.max(0.0F, (f_20913_ + partial) / 6.0F));
    }

    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
            swingStarted = true;
        }
    }

    /** Real broadcastBreakEvent(InteractionHand): entity event 47 / 48 for the break animation. */
    public void m_21190_(InteractionHand hand) {
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    // ---- senses and combat ------------------------------------------------------------------

    /** Real hasLineOfSight: no solid block between the two eye positions (within 128 blocks). */
    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_7327_(Entity target) { return false; }
    public boolean m_6147_() { return false; }

    // ---- rotation ---------------------------------------------------------------------------

    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float rot) { f_20885_ = rot; }
    @Override public void m_5618_(float rot) { f_20883_ = rot; }

    // ---- ticking and movement ---------------------------------------------------------------

    /** Real baseTick adds: hurt and invulnerable timers, effects, the death animation. */
    @Override
    public void m_6075_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_6075_();
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (m_21224_()) m_6153_();
        m_21217_();
    }

    /** Real tick: base tick, then aiStep, then the swing counter. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
        if (f_20911_) {
            if (++f_20913_ >= 6) { f_20913_ = 0; f_20911_ = false; }
        } else {
            f_20913_ = 0;
        }
    }

    /**
     * Real aiStep: on the server, the AI step (mobs run their selectors and navigation), then the
     * jump, the travel step with gravity and friction, and pushing neighbours. The client twin
     * gets its position from the server and does not travel.
     */
    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        if (m_9236_().f_46443_) {
            // the twin's position comes from the server; the limbs follow how far it moved
            double dx = m_20185_() - walkX, dz = m_20189_() - walkZ;
            walkX = m_20185_(); walkZ = m_20189_();
            f_267362_.m_267566_((float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0), 0.4F);
            return;
        }
        if (m_21224_()) {
            f_20899_ = false; f_20900_ = 0; f_20902_ = 0;
        } else {
            m_6140_();
        }
        if (f_20899_) {
            if (m_20069_()) {
                m_20256_(m_20184_().m_82520_(0, 0.04, 0));
            } else if (m_20096_() && noJumpDelay == 0) {
                m_6135_();
                noJumpDelay = 10;
            }
        } else {
            noJumpDelay = 0;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, 0, f_20902_));
        m_6138_();
    }

    protected void m_6140_() {}

    /** Real jumpFromGround: upward push (0.42), then Forge LivingJumpEvent. */
    protected void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /**
     * Real travel: the input pushes along the facing (by the movement speed on the ground, a
     * little in the air), the entity moves, then gravity (0.08) pulls it and drag slows it (0.98;
     * sideways 0.91 in the air, half on the ground).
     */
    public void m_7023_(Vec3 input) {
        boolean ground = m_20096_();
        float accel = ground ? m_6113_() : 0.02F;
        double len = input.m_82556_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(accel);
            float sin = (float) Math.sin(m_146908_() * Math.PI / 180.0), cos = (float) Math.cos(m_146908_() * Math.PI / 180.0);
            m_20256_(m_20184_().m_82520_(in.f_82479_ * cos - in.f_82481_ * sin, in.f_82480_, in.f_82481_ * cos + in.f_82479_ * sin));
        }
        double ox = m_20185_(), oz = m_20189_();
        m_6478_(MoverType.SELF, m_20184_());
        f_267362_.m_267566_((float) Math.min(1.0, Math.sqrt((m_20185_() - ox) * (m_20185_() - ox) + (m_20189_() - oz) * (m_20189_() - oz)) * 4.0), 0.4F);
        Vec3 v = m_20184_();
        double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08;
        double drag = ground ? 0.5 : 0.91;
        m_20334_(v.f_82479_ * drag, vy * 0.98, v.f_82481_ * drag);
        // the body turns toward where the entity faces
        f_20883_ = f_20883_ + net.minecraft.util.Mth.m_14177_(m_146908_() - f_20883_) * 0.3F;
    }

    /** Real pushEntities: separates from pushable neighbours. */
    protected void m_6138_() {
        for (Entity e : m_9236_().m_6249_(this, m_20191_(), Entity::m_6094_)) {
            m_7324_(e);
        }
    }

    protected void m_7324_(Entity other) {
        if (!m_6094_()) return;
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        double f = Math.min(1.0, 1.0 / d) * 0.05 / d;
        other.m_5997_(dx * f, 0, dz * f);
        m_5997_(-dx * f, 0, -dz * f);
    }

    @Override
    public boolean m_6094_() { return m_6084_(); }

    @Override
    public boolean m_6087_() { return !m_146910_(); }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dims) { return m_6431_(pose, dims); }

    protected float m_6431_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        float d = distance - 3.0F;
        if (d <= 0) return false;
        m_6469_(source, (float) Math.ceil(d * multiplier));
        return true;
    }

    /** Stand-in: copies effects from the server entity onto its client twin (the tracker calls it). */
    public void copyEffectsFrom(LivingEntity server) {
        activeEffects.keySet().retainAll(server.activeEffects.keySet());
        for (MobEffectInstance inst : server.activeEffects.values()) {
            activeEffects.put(inst.m_19544_(), new MobEffectInstance(inst));
        }
    }
}
