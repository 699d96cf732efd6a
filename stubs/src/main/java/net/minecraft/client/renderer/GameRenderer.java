// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.DrawLog;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;

/**
 * Renders the level part of a frame: camera at the player's eyes (angles adjustable through
 * ViewportEvent.ComputeCameraAngles), view pose, projection, then the LevelRenderer.
 */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color", false);
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color", true);
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private final LevelRenderer levelRenderer;
    private int renderTick;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.levelRenderer = new LevelRenderer(minecraft, entityRenderDispatcher,
                new BlockEntityRenderDispatcher(entityModels), new RenderBuffers());
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }

    /** Draws the level as seen from the player's eyes (nothing without a level and player). */
    public void renderLevel(float partialTick) {
        Entity viewer = minecraft.m_91288_();
        if (minecraft.f_91073_ == null || viewer == null) return;
        // Counts frames drawn, so the renderTick handed to RenderLevelStageEvent goes up once per
        // frame here, unlike the game, where it goes up once per client tick.
        renderTick++;
        mainCamera.setup(viewer, partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, mainCamera,
                partialTick, mainCamera.m_90590_(), mainCamera.m_90589_(), 0F);
        MinecraftForge.EVENT_BUS.post(angles);
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        DrawLog.camera(angles.getYaw(), angles.getPitch(), angles.getRoll());
        PoseStack pose = new PoseStack();
        pose.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        pose.m_252781_(Axis.f_252529_.m_252977_(mainCamera.m_90589_()));
        pose.m_252781_(Axis.f_252436_.m_252977_(mainCamera.m_90590_() + 180F));
        float aspect = (float) minecraft.m_91268_().m_85441_() / Math.max(1, minecraft.m_91268_().m_85442_());
        // The field of view is fixed at 70 degrees and the far plane at 512. The game takes the
        // field of view from the options and its modifiers, and the far plane from the render
        // distance.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0), aspect, 0.05F, 512F);
        levelRenderer.renderLevel(pose, partialTick, mainCamera, projection, renderTick);
    }

    // ---- stand-in accessors (Minecraft delegates to these) ----
    public EntityModelSet entityModels() { return entityModels; }

    public EntityRenderDispatcher entityRenderDispatcher() { return entityRenderDispatcher; }
}
