// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** Loaded textures by location; the first request for a location loads (records) it. */
public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new LinkedHashMap<>();

    public TextureManager(ResourceManager resources) {}

    public AbstractTexture m_118506_(ResourceLocation location) {
        return textures.computeIfAbsent(location, l -> l.m_135815_().startsWith("textures/atlas/")
                ? new TextureAtlas(l) : new SimpleTexture(l));
    }

    /** The atlas at this location (for example the blocks atlas). */
    public TextureAtlas atlas(ResourceLocation location) {
        AbstractTexture t = m_118506_(location);
        if (!(t instanceof TextureAtlas a)) throw new IllegalArgumentException(location + " is not an atlas");
        return a;
    }
}
