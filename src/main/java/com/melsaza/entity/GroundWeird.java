/*
 * Sets up the shared AI for ground monsters. m_8099_ fills f_21345_ with float, melee, stroll and
 * look goals and f_21346_ with target goals for attackers, players and villagers. Between the
 * float and melee goals it calls addExtraGoals, so a subclass can put its own goal at a fixed
 * priority without rebuilding the list.
 */
package com.melsaza.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Generic ground melee monster that targets players and villagers. */
public abstract class GroundWeird extends WeirdMonster {
    protected GroundWeird(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Runs after priority 0 and before melee at 2. A subclass goal added here at priority 1,
        // like EightBallEntity's leap, is preferred over melee.
        addExtraGoals();
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1, false));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Retaliation at 1 outranks players at 2, which outrank villagers at 3. The true argument
        // on the nearest-target goals makes them require sight of the target.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }

    /**
     * Empty by default, so subclasses that add nothing need not override it.
     */
    protected void addExtraGoals() {}
}
