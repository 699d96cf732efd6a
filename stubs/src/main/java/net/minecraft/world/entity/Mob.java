// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * A living entity with AI: goal and target selectors, navigation, a look control, a target,
 * ambient sounds and the despawn rule (nothing equips mobs here).
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected int f_21364_;
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private int ambientSoundTime;
    private int noActionTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.navigation = new PathNavigation(this, level);
        this.lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /** Real createMobAttributes. */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {}

    /**
     * Real serverAiStep: despawn check, target selector, goal selector, navigation, the
     * subclass's customServerAiStep, then the look control.
     */
    @Override
    protected final void m_6140_() {
        ++noActionTime;
        m_6043_();
        if (m_146910_()) return;
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.m_7638_();
        m_8024_();
        lookControl.m_8128_();
    }

    protected void m_8024_() {}

    /** Real checkDespawn: far from every player (128) goes at once; beyond 32 now and then after idling. */
    public void m_6043_() {
        if (persistenceRequired) return;
        double d = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) if (!p.m_5833_()) d = Math.min(d, p.m_20280_(this));
        if (d == Double.MAX_VALUE) return;
        if (!m_6785_(d)) return;
        if (d > 128 * 128) {
            m_146870_();
        } else if (noActionTime > 600 && d > 32 * 32 && f_19796_.m_188503_(800) == 0) {
            m_146870_();
        } else if (d < 32 * 32) {
            noActionTime = 0;
        }
    }

    public boolean m_6785_(double distSq) { return true; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }

    /** Real finalizeSpawn: the plain mob keeps the given group data. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        return spawnData;
    }

    /** Real doHurtTarget: attack damage as a mob attack, plus attack knockback on a hit. */
    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = m_21204_().m_22171_(Attributes.f_22282_) ? (float) m_21133_(Attributes.f_22282_) : 0.0F;
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt && knockback > 0 && target instanceof LivingEntity living) {
            double yaw = m_146908_() * Math.PI / 180.0;
            living.m_147240_(knockback, Math.sin(yaw), -Math.cos(yaw));
        }
        return hurt;
    }

    @Override
    public int m_213860_() { return f_21364_; }

    // ---- sounds ------------------------------------------------------------------------------

    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }

    public void m_8032_() {
        SoundEvent sound = m_7515_();
        if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
    }

    /** Real baseTick adds the ambient sound timer (server side here). */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            m_8032_();
        }
    }

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null) super.m_5496_(sound, volume, pitch);
    }

    // ---- equipment ---------------------------------------------------------------------------

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return ItemStack.f_41583_; }
}
