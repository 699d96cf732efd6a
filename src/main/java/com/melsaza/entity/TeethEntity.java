/*
 * Defines an armoured ground melee monster that plays a chomp sound on every m_7327_ call, then
 * hands the attack to the inherited logic.
 */
package com.melsaza.entity;

import com.melsaza.registry.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** TEETH — armoured chomper. */
public class TeethEntity extends GroundWeird {
    public TeethEntity(EntityType<? extends TeethEntity> t, Level level) { super(t, level); }

    /**
     * The lowest f_22279_ of the ground types here after the xanthar's, at 0.27, and the only one
     * with f_22277_ below 40, at 32.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 24.0)
            .m_22268_(Attributes.f_22281_, 4.0)
            .m_22268_(Attributes.f_22279_, 0.27)
            .m_22268_(Attributes.f_22277_, 32.0)
            .m_22268_(Attributes.f_22284_, 2.0);
    }

    @Override
    public boolean m_7327_(Entity e) {
        // chomp sound on every bite attempt, hit or miss
        m_5496_(ModSounds.TEETH_CHOMP.get(), 1.3f, 0.85f + f_19796_.m_188501_() * 0.3f);
        // The inherited hit result is returned untouched, and no extra effect depends on it.
        return super.m_7327_(e);
    }
}
