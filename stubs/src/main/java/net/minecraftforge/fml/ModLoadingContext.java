// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being loaded; configs it registers are loaded at their defaults. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        spec.loadDefaults();
    }

    public String getActiveNamespace() { return activeModId; }

    void setActiveModId(String modId) { this.activeModId = modId; }
}
