// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.damagesource;

import java.util.Set;

/**
 * A kind of damage: its message id and (stand-in) the paths of the vanilla damage-type tags it
 * belongs to, e.g. "is_fire".
 */
public record DamageType(String f_268677_, Set<String> tags) {
    /** Stand-in helper: a type with the given tag paths. */
    public static DamageType of(String msgId, String... tags) {
        return new DamageType(msgId, Set.of(tags));
    }
}
