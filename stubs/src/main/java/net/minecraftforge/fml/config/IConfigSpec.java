// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml.config;

/** A config description that can be loaded; the stand-in loads each one at its defaults. */
public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Makes every value readable at its default. */
    void loadDefaults();
}
