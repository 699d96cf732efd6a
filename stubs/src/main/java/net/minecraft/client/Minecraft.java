// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.DrawLog;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: the local player and its level, the open screen, font, window, sound and music,
 * textures and resources, the renderers. It ticks when the server ticks and renders a frame
 * into the draw record when the driver asks.
 */
public class Minecraft {
    /** Own: every tagged line that reached the client, in order. */
    public static final List<String> OUTPUT = new ArrayList<>();
    private static Minecraft instance;

    /** player */
    // nullable
    public LocalPlayer f_91074_;
    /** level */
    // nullable
    public ClientLevel f_91073_;
    /** screen */
    // nullable
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public final GameRenderer f_91063_;
    /** Own: the particles of the client. */
    public final ParticleEngine particleEngine = new ParticleEngine();

    private final Window window = new Window(1280, 720, 3.0);
    private final ResourceManager resourceManager = ResourceManager.classpath();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final TextureManager textureManager;
    private final RenderTarget mainRenderTarget;
    private final ForgeGui gui;
    // nullable
    private ClientPacketListener connection;
    // nullable
    private Entity cameraEntity;

    /** Own: makes the single client. */
    public Minecraft() {
        instance = this;
        this.textureManager = new TextureManager(resourceManager);
        this.mainRenderTarget = new MainTarget(window.m_85441_(), window.m_85442_());
        this.f_91063_ = new GameRenderer(this);
        this.gui = new ForgeGui(this);
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Own: print one tagged client line and keep it. */
    public static void report(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    /** Own: join the server's world as the twin of this server player. */
    public void joinWorld(ServerPlayer serverPlayer) {
        if (f_91073_ != null) leaveWorld();
        this.connection = new ClientPacketListener(this);
        this.f_91073_ = new ClientLevel(this, serverPlayer.m_9236_());
        // What the join's chunk data brings: the blocks, then the block entities' update packets.
        f_91073_.copyBlocksFrom(serverPlayer.m_9236_());
        for (BlockEntity be : serverPlayer.m_9236_().blockEntities()) {
            Packet<ClientGamePacketListener> packet = be.m_58483_();
            if (packet != null) packet.m_5797_(connection);
        }
        this.f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        f_91073_.addEntity(f_91074_);
    }

    /** Own: leave the world (disconnect): posts Forge's LoggingOut, drops level, player and screen. */
    public void leaveWorld() {
        if (f_91073_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        particleEngine.clear();
        soundManager.stopAll();
        f_91073_ = null;
        f_91074_ = null;
        connection = null;
        cameraEntity = null;
    }

    /** tick: one client tick. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91073_ != null && !m_91104_()) {
            f_91073_.tick();
            particleEngine.tick();
        }
        musicManager.tick();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Own: render one frame: the level, the particles, the HUD overlays, then the open screen. */
    public DrawLog.Frame frame() {
        float partialTick = 0.0F;
        DrawLog.begin();
        if (f_91073_ != null && f_91074_ != null) {
            f_91063_.renderLevel(partialTick);
            particleEngine.render();
        }
        GuiGraphics graphics = new GuiGraphics(this);
        if (f_91073_ != null) gui.renderOverlays(graphics, partialTick);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, -1, -1, partialTick);
        return DrawLog.end();
    }

    /** setScreen: the old screen is removed, the new one is sized to the window and initialised. */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null) {
            report("[screen] close " + old.getClass().getSimpleName());
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            report("[screen] open " + screen.getClass().getSimpleName());
        }
    }

    /** isPaused: a pause screen is open. */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }

    /** getMusicManager */
    public MusicManager m_91397_() { return musicManager; }

    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }

    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() { return mainRenderTarget; }

    /** getConnection */
    // nullable
    public ClientPacketListener m_91403_() { return connection; }

    /** getEntityModels */
    public EntityModelSet m_167973_() { return f_91063_.entityModels(); }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return f_91063_.entityRenderDispatcher(); }

    /** getTextureAtlas: the sprite lookup of an atlas */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return m_91097_().atlas(atlas)::m_118316_;
    }

    /** getCameraEntity: the player unless another entity was set */
    // nullable
    public Entity m_91288_() {
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    /** Own: view from another entity (null = the player). */
    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }
}
