// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;

/**
 * The level pass: Forge RenderLevelStageEvent at each stage in the game's order, the client
 * entities through their renderers (camera-relative), the block entities through theirs. The
 * stand-in has no terrain, sky, particles or weather to draw; their stages are still posted.
 */
public class LevelRenderer {
    /** Packed light of open daylight: sky light 15, block light 0 (the stand-in has no light engine). */
    public static final int DAYLIGHT = 15 << 20;
    private final Minecraft minecraft;
    private final EntityRenderDispatcher entities;
    private final BlockEntityRenderDispatcher blockEntities;
    private final RenderBuffers buffers;

    public LevelRenderer(Minecraft minecraft, EntityRenderDispatcher entities, BlockEntityRenderDispatcher blockEntities,
                         RenderBuffers buffers) {
        this.minecraft = minecraft;
        this.entities = entities;
        this.blockEntities = blockEntities;
        this.buffers = buffers;
    }

    public void renderLevel(PoseStack pose, float partial, Camera camera, Matrix4f projection, int renderTick) {
        Vec3 cam = camera.m_90583_();
        Frustum frustum = new Frustum(pose.m_85850_().m_252922_(), projection);
        frustum.prepare(cam.f_82479_, cam.f_82480_, cam.f_82481_);
        entities.prepare(camera);
        MultiBufferSource.BufferSource source = buffers.m_110104_();
        stage(RenderLevelStageEvent.Stage.AFTER_SKY, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS, pose, projection, renderTick, partial, camera, frustum);
        for (Entity e : minecraft.f_91073_.m_104735_()) {
            // The camera's own entity is always skipped here. The game still draws it when the
            // camera is detached, as in third person.
            if (e == camera.m_90592_() || e.m_146910_()) continue;
            if (!entities.shouldRender(e, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            Vec3 p = e.m_20318_(partial);
            // Every entity is lit with the fixed DAYLIGHT value here. The game reads each entity's
            // packed light from the level.
            entities.m_114384_(e, p.f_82479_ - cam.f_82479_, p.f_82480_ - cam.f_82480_, p.f_82481_ - cam.f_82481_,
                    e.m_146908_(), partial, pose, source, DAYLIGHT);
        }
        source.m_109911_();
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, projection, renderTick, partial, camera, frustum);
        // Every block entity of the level is drawn, with no frustum check. The game draws only
        // those in visible sections, plus the global ones.
        for (BlockEntity be : minecraft.f_91073_.blockEntities())
            blockEntities.render(be, partial, pose, source, cam, DAYLIGHT);
        source.m_109911_();
        stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_WEATHER, pose, projection, renderTick, partial, camera, frustum);
        stage(RenderLevelStageEvent.Stage.AFTER_LEVEL, pose, projection, renderTick, partial, camera, frustum);
        source.m_109911_();
        if (!pose.m_85851_()) throw new IllegalStateException("Pose stack not empty after the level was drawn");
    }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack pose, Matrix4f projection, int renderTick,
                       float partial, Camera camera, Frustum frustum) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this, pose, projection, renderTick, partial,
                camera, frustum));
        buffers.m_110104_().m_109911_();
    }
}
