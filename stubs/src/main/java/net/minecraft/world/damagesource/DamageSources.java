// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Factory for the damage sources the game deals. Each type carries only the tags the mod asks
 * about (paths of #minecraft:... tags).
 */
public class DamageSources {
    public static final DamageType GENERIC = DamageType.of("generic");
    public static final DamageType MAGIC = DamageType.of("magic");
    public static final DamageType INDIRECT_MAGIC = DamageType.of("indirect_magic");
    public static final DamageType MOB_ATTACK = DamageType.of("mob_attack");
    public static final DamageType PLAYER_ATTACK = DamageType.of("player_attack");
    public static final DamageType EXPLOSION = DamageType.of("explosion", "is_explosion");
    public static final DamageType FALL = DamageType.of("fall", "is_fall");
    public static final DamageType ON_FIRE = DamageType.of("on_fire", "is_fire");
    public static final DamageType LIGHTNING = DamageType.of("lightning_bolt");
    public static final DamageType FELL_OUT_OF_WORLD = DamageType.of("fell_out_of_world", "bypasses_invulnerability");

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
        return new DamageSource(EXPLOSION, direct, cause);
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
