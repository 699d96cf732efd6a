// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Factory for the damage sources the game deals. Tag memberships follow the vanilla damage-type
 * tags (paths of #minecraft:... tags).
 */
public class DamageSources {
    public static final DamageType GENERIC = DamageType.of("generic", 0.0F);
    public static final DamageType MAGIC = DamageType.of("magic", 0.0F, "bypasses_armor", "witch_resistant_to", "avoids_guardian_thorns");
    public static final DamageType INDIRECT_MAGIC = DamageType.of("indirectMagic", 0.0F, "bypasses_armor", "witch_resistant_to", "avoids_guardian_thorns");
    public static final DamageType MOB_ATTACK = DamageType.of("mob", 0.1F);
    public static final DamageType PLAYER_ATTACK = DamageType.of("player", 0.1F);
    public static final DamageType MOB_PROJECTILE = DamageType.of("mob", 0.1F, "is_projectile");
    public static final DamageType THROWN = DamageType.of("thrown", 0.1F, "is_projectile");
    public static final DamageType EXPLOSION = DamageType.of("explosion", 0.1F, "is_explosion", "always_hurts_ender_dragons");
    public static final DamageType PLAYER_EXPLOSION = DamageType.of("explosion.player", 0.1F, "is_explosion", "always_hurts_ender_dragons");
    public static final DamageType FALL = DamageType.of("fall", 0.0F, "is_fall", "bypasses_armor");
    public static final DamageType IN_FIRE = DamageType.of("inFire", 0.1F, "is_fire");
    public static final DamageType ON_FIRE = DamageType.of("onFire", 0.0F, "is_fire", "bypasses_armor");
    public static final DamageType LAVA = DamageType.of("lava", 0.1F, "is_fire");
    public static final DamageType LIGHTNING = DamageType.of("lightningBolt", 0.1F, "is_lightning");
    public static final DamageType DROWN = DamageType.of("drown", 0.0F, "is_drowning", "bypasses_armor");
    public static final DamageType IN_WALL = DamageType.of("inWall", 0.0F, "bypasses_armor");
    public static final DamageType FELL_OUT_OF_WORLD = DamageType.of("outOfWorld", 0.0F, "bypasses_invulnerability", "bypasses_armor", "bypasses_effects", "bypasses_resistance", "bypasses_enchantments");
    public static final DamageType GENERIC_KILL = DamageType.of("genericKill", 0.0F, "bypasses_invulnerability", "bypasses_armor", "bypasses_effects", "bypasses_resistance", "bypasses_enchantments");

    static {
        // the vanilla tag memberships, also entered into the tag objects the mod asks about
        for (DamageType t : new DamageType[]{GENERIC, MAGIC, INDIRECT_MAGIC, MOB_ATTACK, PLAYER_ATTACK, MOB_PROJECTILE, THROWN, EXPLOSION,
                PLAYER_EXPLOSION, FALL, IN_FIRE, ON_FIRE, LAVA, LIGHTNING, DROWN, IN_WALL, FELL_OUT_OF_WORLD, GENERIC_KILL}) {
            if (t.tags().contains("bypasses_invulnerability")) DamageTypeTags.f_268738_.add(t);
            if (t.tags().contains("is_fire")) DamageTypeTags.f_268745_.add(t);
            if (t.tags().contains("is_fall")) DamageTypeTags.f_268549_.add(t);
            if (t.tags().contains("is_explosion")) DamageTypeTags.f_268415_.add(t);
        }
    }

    /** Real generic(). */
    public DamageSource m_269264_() { return new DamageSource(GENERIC); }
    /** Real magic(). */
    public DamageSource m_269425_() { return new DamageSource(MAGIC); }
    /** Real indirectMagic(Entity, Entity). */
    public DamageSource m_269104_(Entity cause, Entity owner) { return new DamageSource(INDIRECT_MAGIC, cause, owner); }
    /** Real mobAttack(LivingEntity). */
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob, mob); }
    /** Real playerAttack(Player). */
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
    /** Real explosion(Explosion): the blast's source; a projectile's blast counts as its owner's. */
    public DamageSource m_269093_(net.minecraft.world.level.Explosion explosion) {
        Entity direct = explosion == null ? null : explosion.getDirectSourceEntity();
        Entity cause = direct instanceof net.minecraft.world.entity.projectile.Projectile p ? p.m_19749_() : direct;
        return new DamageSource(cause instanceof Player ? PLAYER_EXPLOSION : EXPLOSION, direct, cause);
    }
    /** Real fall(). */
    public DamageSource m_268989_() { return new DamageSource(FALL); }
    /** Real onFire(). */
    public DamageSource m_269549_() { return new DamageSource(ON_FIRE); }
    /** Real lightningBolt(). */
    public DamageSource m_269548_() { return new DamageSource(LIGHTNING); }
    /** Real fellOutOfWorld(). */
    public DamageSource m_269341_() { return new DamageSource(FELL_OUT_OF_WORLD); }
}
