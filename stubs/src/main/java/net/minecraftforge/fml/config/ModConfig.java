// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml.config;

/** A config a mod registered: its type, its spec and the mod it belongs to. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String modId;

    public ModConfig(Type type, IConfigSpec<?> spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }
}
