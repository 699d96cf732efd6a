// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml.config;

/** A mod's config; the stand-in only needs its types. */
public class ModConfig {
    public enum Type { COMMON }
}
