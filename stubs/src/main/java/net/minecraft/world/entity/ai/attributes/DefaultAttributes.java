// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;

/**
 * Attribute suppliers per living entity type. Vanilla types are seeded here; the loader posts
 * EntityAttributeCreationEvent with SUPPLIERS so the mod adds its own.
 */
public final class DefaultAttributes {
    /** Stand-in: the map EntityAttributeCreationEvent fills (contract). */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_).m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Villager.m_35503_().m_22265_());
        SUPPLIERS.put(EntityType.cow, net.minecraft.world.entity.animal.Cow.attributes().m_22265_());
        SUPPLIERS.put(EntityType.zombie, net.minecraft.world.entity.monster.Zombie.attributes().m_22265_());
    }

    /** Real getSupplier(EntityType). */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attribute supplier for " + type);
        return s;
    }

    private DefaultAttributes() {}
}
