// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

/** A core shader: only its name and whether it samples a texture. */
public class ShaderInstance {
    private final String name;
    private final boolean usesTexture;

    public ShaderInstance(String name, boolean usesTexture) {
        this.name = name;
        this.usesTexture = usesTexture;
    }

    public String name() { return name; }

    public boolean usesTexture() { return usesTexture; }

    @Override public String toString() { return name; }
}
