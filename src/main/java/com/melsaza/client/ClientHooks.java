/*
 * The client's Forge-bus side. Each client tick it moves the ClientState counters that packets set
 * by one (the readers add the partial tick), eases gray, weird and the black fade, and lets
 * ClientMusic pick its track. During level rendering it draws the sky dome in the sky pass, the
 * pyramid ghost with the solid blocks, the rift, its bubble and the shockwaves after the
 * translucent blocks, and the grayscale post shader at the end while gray is up. It also shakes the
 * camera, draws giants at their client scale, stops the music on leaving a world, and holds the two
 * client calls the items make: the shared hat model and the journal screen.
 */
package com.melsaza.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.melsaza.client.screen.JournalScreen;
import com.melsaza.story.Giants;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "melsaza", value = Dist.CLIENT)
public final class ClientHooks {

    /** Baked once from ClientSetup.HAT on first use, after the model layers are loaded. */
    private static HumanoidModel<?> hat;

    private ClientHooks() {}

    /** The top hat model every wearer shares. */
    public static HumanoidModel<?> hatModel() {
        if (hat == null) hat = new HumanoidModel<>(Minecraft.m_91087_().m_167973_().m_171103_(ClientSetup.HAT));
        return hat;
    }

    public static void openJournal() {
        Minecraft.m_91087_().m_91152_(new JournalScreen());
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Tick events fire once per phase; keeping only END moves each counter once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        ClientState.whiteTicks = Math.max(0, ClientState.whiteTicks - 1);
        ClientState.faintTicks = Math.max(0, ClientState.faintTicks - 1);
        ClientState.wakeTicks = Math.max(0, ClientState.wakeTicks - 1);
        ClientState.billFaceTicks = Math.max(0, ClientState.billFaceTicks - 1);
        ClientState.shakeTicks = Math.max(0, ClientState.shakeTicks - 1);
        ClientState.grayPulse = Math.max(0, ClientState.grayPulse - 1);
        if (ClientState.speechAge < ClientState.speechTotal) ClientState.speechAge++;
        // SkyFx fades a wave out over 110 ticks, so it goes at age 110.
        for (double[] w : ClientState.WAVES) w[3]++;
        ClientState.WAVES.removeIf(w -> w[3] >= 110);
        // Gray moves 0.1 a tick (a full change in 10 ticks), held up by a pulse.
        ClientState.gray += Mth.m_14036_((ClientState.grayPulse > 0 ? 1f : ClientState.grayTarget)
                - ClientState.gray, -0.1f, 0.1f);
        // Weird moves 0.01 a tick, so the sky fades in or out over 100 ticks.
        ClientState.weird += Mth.m_14036_((ClientState.weirdStage() ? 1f : 0f) - ClientState.weird,
                -0.01f, 0.01f);
        // The black fade falls at its rise rate. blackHold counts down at
        // full black and turns negative once the hold is over; blackIn 0 means no fade runs.
        if (ClientState.blackIn > 0) {
            if (ClientState.fadeBlack >= 1f && ClientState.blackHold >= 0) ClientState.blackHold--;
            ClientState.fadeBlack = Mth.m_14036_(ClientState.fadeBlack
                    + (ClientState.blackHold < 0 ? -1f : 1f) / ClientState.blackIn, 0f, 1f);
            if (ClientState.blackHold < 0 && ClientState.fadeBlack <= 0f) ClientState.blackIn = 0;
        }
        ClientMusic.tick(Minecraft.m_91087_());
    }

    @SubscribeEvent
    public static void renderLevel(RenderLevelStageEvent event) {
        RenderLevelStageEvent.Stage stage = event.getStage();
        PoseStack pose = event.getPoseStack();
        Camera cam = event.getCamera();
        float partial = event.getPartialTick();
        float time = Minecraft.m_91087_().f_91073_.m_46467_() + partial;
        if (stage == RenderLevelStageEvent.Stage.AFTER_SKY) {
            SkyFx.sky(pose, partial, time);
        } else if (stage == RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
            // The ghost is opaque and writes depth, so it goes in with the solid blocks.
            FearamidGhost.render(pose, cam, partial);
        } else if (stage == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            RiftRenderer.render(pose, cam, partial);
            RiftRenderer.bubble(pose, cam, partial, RiftRenderer.openness(time));
            SkyFx.waves(pose, cam, partial);
        } else if (stage == RenderLevelStageEvent.Stage.AFTER_LEVEL && ClientState.gray > 0f) {
            // A post shader over the finished level, as the game applies its own.
            Mindscape.render(partial);
        }
    }

    @SubscribeEvent
    public static void shake(ViewportEvent.ComputeCameraAngles event) {
        if (ClientState.shakeTicks <= 0) return;
        // Yaw and pitch swing up to shakePower degrees on two sines.
        float t = ClientState.shakeTicks - (float) event.getPartialTick();
        event.setYaw(event.getYaw() + Mth.m_14031_(t * 2.3f) * ClientState.shakePower);
        event.setPitch(event.getPitch() + Mth.m_14089_(t * 2.9f) * ClientState.shakePower);
    }

    /** Giants are drawn scaled about their feet; the push here is popped in giantPost. */
    @SubscribeEvent
    public static void giantPre(RenderLivingEvent.Pre<?, ?> event) {
        Float s = Giants.CLIENT_SCALES.get(event.getEntity().m_19879_());
        if (s == null) return;
        event.getPoseStack().m_85836_();
        event.getPoseStack().m_85841_(s, s, s);
    }

    @SubscribeEvent
    public static void giantPost(RenderLivingEvent.Post<?, ?> event) {
        if (Giants.CLIENT_SCALES.containsKey(event.getEntity().m_19879_())) event.getPoseStack().m_85849_();
    }

    @SubscribeEvent
    public static void loggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientMusic.stopAll();
    }
}
