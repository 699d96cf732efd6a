// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level;

/** The level a spawn happens in (it only types finalizeSpawn's parameter here). */
public interface ServerLevelAccessor {
}
