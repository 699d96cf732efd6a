/*
 * Turns ordinary mobs into giants and back. make writes the scale as a float under TAG in
 * persistent data and adds health and speed modifiers under fixed UUIDs. It also adds a stomp goal
 * and a player-targeting goal, and sends the scale out through ModNet; CLIENT_SCALES keeps
 * client-side scales per entity id. Goals are not saved with a mob, so onLoad either re-adds them
 * for tagged mobs or calls restore. restore drops the tag and the same-UUID modifiers and sends
 * scale 0.
 */
package com.melsaza.story;

import com.melsaza.net.ModNet;
import com.melsaza.registry.ModSounds;

import java.util.EnumSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Weird Giants: ordinary mobs enlarged into giants. The scale is stored in the
 * entity's persistent data.
 */
public final class Giants {

    public static final String TAG = "wm_giant";

    private Giants() {
    }

    /** Current giant scale, 0 if normal. Persists with the entity NBT. */
    public static float scale(LivingEntity mob) {
        // Reads 0 when the tag is absent, which onLoad treats as not a giant.
        return mob.getPersistentData().m_128457_(TAG);
    }

    /** Giant scales on the client, by entity id. */
    public static final Map<Integer, Float> CLIENT_SCALES = new ConcurrentHashMap<>();

    public static void make(Mob mob, float scale) {
        // The tag goes first, because StompGoal only starts while it is present.
        mob.getPersistentData().m_128350_(TAG, scale);
        applyAttributes(mob, scale);
        mob.m_21153_(mob.m_21233_());
        mob.m_21530_();
        addGoals(mob, scale);
        mob.m_6210_();
        ModNet.giant(mob, scale);
        if (mob.m_9236_() instanceof ServerLevel sl) {
            sl.m_5594_(null, mob.m_20183_(), ModSounds.GIANT_GROW.get(),
                    SoundSource.HOSTILE, 2.0F, 1.1F - scale * 0.1F);
            sl.m_8767_(ParticleTypes.f_123771_, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() / 2,
                    mob.m_20189_(), 40, mob.m_20205_() / 2, mob.m_20206_() / 2, mob.m_20205_() / 2, 0.05);
        }
    }

    /**
     * Fixed UUIDs let applyAttributes spot an existing modifier and let restore remove exactly
     * these two.
     */
    private static final UUID HP =
            UUID.fromString("a3c1e7d2-5b44-4e1f-9b1a-6f0d5c2e7701");
    private static final UUID SPD =
            UUID.fromString("a3c1e7d2-5b44-4e1f-9b1a-6f0d5c2e7702");

    private static void applyAttributes(Mob mob, float scale) {
        AttributeInstance hp = mob.m_21051_(Attributes.f_22276_);
        // Added only once per mob, so calling make again keeps the first scale's bonus.
        // MULTIPLY_BASE adds amount × base: scale 2 gives 4.0, which is five times base health.
        if (hp != null && hp.m_22111_(HP) == null) {
            hp.m_22125_(new AttributeModifier(HP, "Melsaza giant",
                    scale * 2.5 - 1.0, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        if (speed != null && speed.m_22111_(SPD) == null) {
            // Always +25% of base speed, whatever the scale.
            speed.m_22125_(new AttributeModifier(SPD, "Melsaza giant",
                    0.25, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        // At least 1.0F, otherwise scale × 0.8; restore puts it back to 0.6F.
        mob.m_274367_(Math.max(1.0F, scale * 0.8F));
    }

    public static void addGoals(Mob mob, float scale) {
        if (mob instanceof PathfinderMob pm) {
            // Both goals go in at priority 0. A mob that is not a PathfinderMob grows but gains
            // neither goal.
            pm.f_21345_.m_25352_(0, new StompGoal(pm, scale));
            // giants always hunt players; like StompGoal, the hunt needs the tag, so a restored
            // mob stops choosing players
            pm.f_21346_.m_25352_(0, new NearestAttackableTargetGoal<>(pm, Player.class, true,
                    p -> mob.getPersistentData().m_128441_(TAG)));
        }
    }

    public static void onLoad(Mob mob, boolean storyEnded) {
        float s = scale(mob);
        if (s <= 0.0F) return;
        if (storyEnded) {
            restore(mob);
        } else {
            addGoals(mob, s);
            mob.m_6210_();
        }
    }

    /** Shrink back to normal and undo the giant changes. */
    public static void restore(Mob mob) {
        // Removing the tag first keeps StompGoal and the player hunt from starting again. Health
        // is clamped once the modifier has lowered the maximum.
        mob.getPersistentData().m_128473_(TAG);
        AttributeInstance hp = mob.m_21051_(Attributes.f_22276_);
        if (hp != null) {
            hp.m_22120_(HP);
        }
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(SPD);
        }
        mob.m_274367_(0.6F);
        if (mob.m_21223_() > mob.m_21233_()) {
            mob.m_21153_(mob.m_21233_());
        }
        mob.m_6710_(null); // drop the current target
        mob.m_6210_();
        ModNet.giant(mob, 0.0F);
    }

    /** They know only one move: stomp. */
    static final class StompGoal extends Goal {
        private final PathfinderMob mob;
        private final float scale;
        private int cd;

        StompGoal(PathfinderMob mob, float scale) {
            this.mob = mob;
            this.scale = scale;
            // Claims MOVE and LOOK, so other goals using those flags yield while it runs.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity t = mob.m_5448_();
            return t != null && t.m_6084_() && mob.getPersistentData().m_128441_(TAG);
        }

        public void m_8037_() {
            LivingEntity t = mob.m_5448_();
            if (t == null) {
                return;
            }
            mob.m_21563_().m_24960_(t, 30, 30);
            // Repaths only every 10 ticks, at speed 1.3.
            if (mob.f_19797_ % 10 == 0) {
                mob.m_21573_().m_5624_(t, 1.3D);
            }
            if (cd > 0) {
                cd--;
            }
            // Reach grows with width. Example: width 2 gives 2.6, so the squared distance must be
            // under 7.76, about 2.8 blocks.
            double reach = mob.m_20205_() * 0.6 + 1.4;
            if (cd <= 0 && mob.m_20280_(t) < reach * reach + 1.0) {
                // The cooldown only counts down while this goal runs and is decremented before the
                // check, so hits land at most every 28 ticks. Damage is 3 + 2.2 × scale, which is
                // 7.4 at scale 2.
                cd = 28;
                t.m_6469_(mob.m_269291_().m_269333_(mob), 3.0F + scale * 2.2F);
                // x and z come from the normalized 3D direction, so a height gap weakens the
                // horizontal push; upward is fixed at 0.45.
                Vec3 away = t.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
                t.m_5997_(away.f_82479_, 0.45, away.f_82481_);
                t.f_19864_ = true;
                mob.m_6674_(InteractionHand.MAIN_HAND);
                mob.m_5496_(ModSounds.STOMP.get(), 1.5F, 1.3F - scale * 0.1F);
            }
        }
    }
}
