// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One instance of damage: its type, the entity that dealt it directly and the one behind it. */
public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(DamageType type) {
        this(type, null, null, null);
    }

    /** Real getEntity(): the entity responsible (the shooter for a projectile). */
    public Entity m_7639_() { return causingEntity; }

    /** Real getDirectEntity(): the entity that touched the victim (the projectile itself). */
    public Entity m_7640_() { return directEntity; }

    /** Real type(). */
    public DamageType m_269415_() { return type; }

    /** Real is(TagKey): whether this source's type is in the damage-type tag (by the tag's path). */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.tags().contains(tag.f_203868_().m_135815_());
    }

    @Override
    public String toString() { return "DamageSource (" + type.f_268677_() + ")"; }
}
