// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute on one entity: base value plus modifiers, value computed on demand. */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    /** Real setBaseValue(double). */
    public void m_22100_(double value) { this.baseValue = value; }

    /** Real getModifier(UUID). */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** Real addTransientModifier(AttributeModifier): throws on a duplicate id, as the game does. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** Real addPermanentModifier(AttributeModifier): nothing saves entities here, so it is added as any other. */
    public void m_22125_(AttributeModifier modifier) {
        m_22118_(modifier);
    }

    /** Real removeModifier(UUID). */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** Real getValue(): base, plus ADDITIONs, plus base x MULTIPLY_BASEs, times each (1 + MULTIPLY_TOTAL), clamped. */
    public double m_22135_() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
        }
        double total = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) total += value * m.m_22218_();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0 + m.m_22218_();
        }
        return attribute.m_6740_(total);
    }
}
