// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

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

    /** Stand-in: all instances. */
    public Collection<AttributeInstance> all() { return attributes.values(); }

    /** Stand-in save: per attribute its base value and permanent modifiers. */
    public CompoundTag saveTag() {
        CompoundTag attrs = new CompoundTag();
        for (AttributeInstance inst : attributes.values()) {
            CompoundTag a = new CompoundTag();
            a.m_128347_("Base", inst.m_22115_());
            CompoundTag mods = new CompoundTag();
            for (AttributeModifier m : inst.permanentModifiers()) {
                CompoundTag mt = new CompoundTag();
                mt.m_128359_("Name", m.m_22214_());
                mt.m_128347_("Amount", m.m_22218_());
                mt.m_128405_("Operation", m.m_22217_().m_22235_());
                mods.m_128365_(m.m_22209_().toString(), mt);
            }
            a.m_128365_("Modifiers", mods);
            attrs.m_128365_(inst.m_22099_().m_22087_(), a);
        }
        return attrs;
    }

    /** Stand-in load of saveTag's output. */
    public void loadTag(CompoundTag attrs) {
        for (AttributeInstance inst : attributes.values()) {
            if (!attrs.m_128441_(inst.m_22099_().m_22087_())) continue;
            CompoundTag a = attrs.m_128469_(inst.m_22099_().m_22087_());
            inst.m_22100_(a.m_128459_("Base"));
            CompoundTag mods = a.m_128469_("Modifiers");
            for (String id : mods.m_128431_()) {
                CompoundTag mt = mods.m_128469_(id);
                UUID uuid = UUID.fromString(id);
                inst.m_22120_(uuid);
                inst.m_22125_(new AttributeModifier(uuid, mt.m_128461_("Name"), mt.m_128459_("Amount"),
                        AttributeModifier.Operation.m_22236_(mt.m_128451_("Operation"))));
            }
        }
    }
}
