// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.damagesource;

import java.util.Set;

/**
 * A kind of damage: its message id, hunger cost and (stand-in) the paths of the vanilla
 * damage-type tags it belongs to, e.g. "is_fire", "bypasses_armor".
 */
public record DamageType(String f_268677_, float f_268586_, Set<String> tags) {
    /** Stand-in helper: a type with the given tag paths. */
    public static DamageType of(String msgId, float exhaustion, String... tags) {
        return new DamageType(msgId, exhaustion, Set.of(tags));
    }
}
