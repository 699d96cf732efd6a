// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** One entity's attribute instances, made from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Attribute, Double> e : supplier.values().entrySet()) {
            AttributeInstance inst = new AttributeInstance(e.getKey());
            inst.m_22100_(e.getValue());
            attributes.put(e.getKey(), inst);
        }
    }

    /** Real getInstance(Attribute): null when the entity does not have that attribute. */
    public AttributeInstance m_22146_(Attribute attribute) { return attributes.get(attribute); }

    /** Real hasAttribute(Attribute). */
    public boolean m_22171_(Attribute attribute) { return attributes.containsKey(attribute); }

    /** Real getValue(Attribute). */
    public double m_22181_(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.m_22135_();
    }
}
