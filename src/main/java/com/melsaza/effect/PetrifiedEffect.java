/*
 * Weakens whatever carries it by attaching two MULTIPLY_TOTAL modifiers through m_19472_, each
 * keyed by its own fixed UUID string.
 */
package com.melsaza.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PetrifiedEffect extends MobEffect {
    public PetrifiedEffect() {
        super(MobEffectCategory.HARMFUL, 0x8C8C8C);
        // MULTIPLY_TOTAL multiplies the final value by one plus the amount, so -0.92 leaves 8%; a
        // value of 0.3 drops to 0.024.
        m_19472_(Attributes.f_22279_,
            "6f1e3d52-2b8a-4c55-9f0e-0b7c11d0a001", -0.92D, AttributeModifier.Operation.MULTIPLY_TOTAL);
        m_19472_(Attributes.f_22283_,
            "6f1e3d52-2b8a-4c55-9f0e-0b7c11d0a002", -0.80D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
