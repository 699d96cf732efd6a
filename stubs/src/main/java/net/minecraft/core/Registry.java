// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core;

/** The stand-in's registries live in Forge's IForgeRegistry; this interface only types the registry keys. */
public interface Registry<T> {
}
