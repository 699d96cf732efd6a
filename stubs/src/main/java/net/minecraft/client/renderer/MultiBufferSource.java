// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.systems.DrawLog;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** Hands out a vertex consumer per render type. */
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder, new LinkedHashMap<>());
    }

    /**
     * One builder per render type in use; ending a batch records its vertices in the DrawLog under
     * the type's name and texture.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers;

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixedBuffers) {
            this.buffers = fixedBuffers;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder b = buffers.computeIfAbsent(type, t -> new BufferBuilder(256));
            if (!b.isBuilding()) b.m_166779_(type.mode(), type.format());
            return b;
        }

        public void m_109911_() {
            for (RenderType t : buffers.keySet()) m_109912_(t);
        }

        public void m_109912_(RenderType type) {
            BufferBuilder b = buffers.get(type);
            if (b == null || !b.isBuilding()) return;
            // the type's state setup binds its texture, as the game's texture shard does
            if (type.texture() != null) RenderSystem.setShaderTexture(0, type.texture());
            float[] box = b.bounds();
            DrawLog.vertices(type.typeName(), type.texture(), b.finish(), box);
        }
    }
}
