// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The mod being loaded and the configs it registered (each loaded at its defaults). */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        configs.add(new ModConfig(type, spec, activeModId));
        spec.loadDefaults();
    }

    public String getActiveNamespace() { return activeModId; }

    void setActiveModId(String modId) { this.activeModId = modId; }
}
