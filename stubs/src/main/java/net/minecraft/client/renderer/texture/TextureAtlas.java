// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * An atlas of 16x16 sprites laid out in a 64x64 grid in the order they are first asked for.
 * A sprite whose png ("textures/" + path + ".png") is not on the classpath is the missing sprite.
 */
public class TextureAtlas extends AbstractTexture {
    private static final int GRID = 64;
    public static final ResourceLocation MISSING = new ResourceLocation("minecraft", "missingno");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        super(location);
    }

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        ResourceLocation key = exists(name) ? name : MISSING;
        return sprites.computeIfAbsent(key, k -> {
            int slot = sprites.size();
            float s = 1F / GRID;
            float u = (slot % GRID) * s, v = (slot / GRID) * s;
            return new TextureAtlasSprite(location(), k, u, v, u + s, v + s);
        });
    }

    private static boolean exists(ResourceLocation name) {
        String path = "assets/" + name.m_135827_() + "/textures/" + name.m_135815_() + ".png";
        return TextureAtlas.class.getClassLoader().getResource(path) != null;
    }
}
