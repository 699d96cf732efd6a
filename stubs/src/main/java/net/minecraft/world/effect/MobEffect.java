// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** A status effect: the attribute modifiers it applies while active (category and colour are not kept). */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {}

    /** Real addAttributeModifier(Attribute, String uuid, double, Operation). */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, op));
        return this;
    }

    /** Real getAttributeModifierValue(int, AttributeModifier): amount times (amplifier + 1). */
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    /** Real addAttributeModifiers(LivingEntity, AttributeMap, int): called when the effect starts. */
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst == null) continue;
            AttributeModifier m = e.getValue();
            inst.m_22120_(m.m_22209_());
            inst.m_22125_(new AttributeModifier(m.m_22209_(), toString() + " " + amplifier, m_7048_(amplifier, m), m.m_22217_()));
        }
    }

    /** Real removeAttributeModifiers(LivingEntity, AttributeMap, int): called when the effect ends. */
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            if (inst != null) inst.m_22120_(e.getValue().m_22209_());
        }
    }

    /** Real applyEffectTick(LivingEntity, int): the per-tick work of the few effects that have it. */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) {
            entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_ && entity.m_21223_() > 1.0F) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    }

    /** Real isDurationEffectTick(int, int): regeneration every 50 >> amp, poison 25 >> amp, wither 40 >> amp ticks. */
    public boolean m_6584_(int duration, int amplifier) {
        int every;
        if (this == MobEffects.f_19605_) every = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) every = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) every = 40 >> amplifier;
        else return false;
        return every <= 0 || duration % every == 0;
    }

    @Override
    public String toString() {
        Object key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key == null ? "effect@" + Integer.toHexString(hashCode()) : key.toString();
    }
}
