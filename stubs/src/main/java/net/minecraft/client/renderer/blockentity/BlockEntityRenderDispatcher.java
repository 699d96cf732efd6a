// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

/** Finds each block entity's renderer (made once per type) and draws it within its view distance. */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final EntityModelSet models;

    public BlockEntityRenderDispatcher(EntityModelSet models) {
        this.models = models;
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E be) {
        BlockEntityType<?> type = be.m_58903_();
        BlockEntityRenderer<?> r = renderers.get(type);
        // Renderers are made lazily on first use here; the game builds every registered renderer
        // at once when resources reload.
        if (r == null) {
            BlockEntityRendererProvider<?> p = BlockEntityRenderers.provider(type);
            if (p == null) return null;
            r = p.m_173570_(new BlockEntityRendererProvider.Context(models));
            renderers.put(type, r);
        }
        return (BlockEntityRenderer<E>) r;
    }

    /** Draws the block entity with the pose moved to its block corner relative to the camera. */
    public <E extends BlockEntity> void render(E be, float partial, PoseStack pose, MultiBufferSource buffers,
                                               Vec3 camera, int light) {
        // The light comes from the caller here, where the game reads it from the level at the
        // block's position.
        BlockEntityRenderer<E> r = getRenderer(be);
        if (r == null) return;
        BlockPos p = be.m_58899_();
        double dx = p.m_123341_() + 0.5 - camera.f_82479_, dy = p.m_123342_() + 0.5 - camera.f_82480_,
               dz = p.m_123343_() + 0.5 - camera.f_82481_;
        double range = r.m_142163_();
        if (!r.m_5932_(be) && dx * dx + dy * dy + dz * dz > range * range) return;
        pose.m_85836_();
        pose.m_85837_(p.m_123341_() - camera.f_82479_, p.m_123342_() - camera.f_82480_, p.m_123343_() - camera.f_82481_);
        r.m_6922_(be, partial, pose, buffers, light, OverlayTexture.f_118083_);
        pose.m_85849_();
    }
}
