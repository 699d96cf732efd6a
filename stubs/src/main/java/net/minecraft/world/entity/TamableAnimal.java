// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/** An animal a player can tame. */
public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** Real isTame. */
    public boolean m_21824_() { return tame; }

    /** Real setTame. */
    public void m_7105_(boolean tame) { this.tame = tame; }

    /** Real getOwnerUUID. */
    public UUID m_21805_() { return owner; }

    /** Real setOwnerUUID. */
    public void m_21816_(UUID owner) { this.owner = owner; }
}
