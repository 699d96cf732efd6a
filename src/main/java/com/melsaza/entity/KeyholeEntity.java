/*
 * Defines a ground melee monster whose hits, when they land on a living target, add a short
 * MobEffects.f_19613_ effect.
 */
package com.melsaza.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** KEYHOLE CHAIN — spiked ball whose hits apply a short debuff. */
public class KeyholeEntity extends GroundWeird {
    public KeyholeEntity(EntityType<? extends KeyholeEntity> t, Level level) { super(t, level); }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 14.0)
            .m_22268_(Attributes.f_22281_, 2.0)
            .m_22268_(Attributes.f_22279_, 0.33)
            .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    public boolean m_7327_(Entity e) {
        boolean hit = super.m_7327_(e);
        if (hit && e instanceof LivingEntity l) l.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 50, 0));
        return hit;
    }
}
