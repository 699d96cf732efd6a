// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/**
 * A named way of drawing (shader + state) with its texture. The factories hand out one instance per
 * name and texture, as the game memoizes them; buffers count vertices under name and texture.
 */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    private final String name;
    private final ResourceLocation texture;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    /**
     * Only name, texture, format and mode are kept; the game's render types also carry buffer
     * size, sorting and the state shards that set shader, blending and culling.
     */
    protected RenderType(String name, ResourceLocation texture, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
        this.texture = texture;
        this.format = format;
        this.mode = mode;
    }

    private static RenderType of(String name, ResourceLocation texture, VertexFormat format) {
        return TYPES.computeIfAbsent(name + "|" + texture,
                k -> new RenderType(name, texture, format, VertexFormat.Mode.QUADS));
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture, DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture, DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture, DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture, DefaultVertexFormat.f_85811_);
    }

    public static RenderType m_110502_() {
        return of("lightning", null, DefaultVertexFormat.f_85815_);
    }

    public String typeName() { return name; }

    public ResourceLocation texture() { return texture; }

    public VertexFormat format() { return format; }

    public VertexFormat.Mode mode() { return mode; }

    @Override
    public String toString() {
        return "RenderType[" + name + (texture == null ? "" : ":" + texture) + "]";
    }
}
