// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes a kind of living entity has, with their base values. */
public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    public AttributeSupplier(Map<Attribute, Double> instances) {
        this.instances = Collections.unmodifiableMap(new LinkedHashMap<>(instances));
    }

    /** Stand-in: the attributes and base values, in the order they were added. */
    public Map<Attribute, Double> values() { return instances; }

    /** Real builder(). */
    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();
        private boolean instanceFrozen;

        public Builder() {}

        /** Real add(Attribute): at its default value. */
        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }

        /** Real add(Attribute, double). */
        public Builder m_22268_(Attribute attribute, double value) {
            if (instanceFrozen) throw new UnsupportedOperationException("Tried to change value for default attribute instance");
            builder.put(attribute, value);
            return this;
        }

        /** Real build(). */
        public AttributeSupplier m_22265_() {
            instanceFrozen = true;
            return new AttributeSupplier(builder);
        }
    }
}
