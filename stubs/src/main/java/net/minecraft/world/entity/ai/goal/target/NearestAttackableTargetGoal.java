// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Now and then (1 in 10 ticks) targets the nearest entity of a class within follow range that the
 * selector, if any, accepts.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    protected LivingEntity f_26050_;
    @Nullable private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this(mob, type, mustSee, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee,
            @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = type;
        this.f_26049_ = 10;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }

    /**
     * Real findTarget: nearest living, attackable (and seen, if required) within follow range that
     * the selector, if any, accepts.
     */
    protected void m_26073_() {
        double range = m_7623_();
        f_26050_ = null;
        double best = range * range;
        for (T e : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82377_(range, 4.0, range))) {
            double d = f_26135_.m_20280_(e);
            if (d > best || !m_26150_(e) || selector != null && !selector.test(e)) continue;
            if (f_26136_ && !f_26135_.m_142582_(e)) continue;
            best = d;
            f_26050_ = e;
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        super.m_8056_();
    }
}
