/*
 * Copies each packet's fields into ClientState statics and does no drawing itself. fx switches on
 * a numeric effect type and reads a(), b() and the coordinates differently in each arm, while
 * dialogue, stage and giant overwrite their whole group of fields at once. Cue numbers set here
 * are what ClientMusic.desired later turns into tracks, and the stage sync feeds its distance and
 * stage checks.
 */
package com.melsaza.client;

import com.melsaza.client.screen.DealScreen;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModSounds;
import com.melsaza.story.Giants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

/**
 * Handles the client side of the mod's packets by updating {@link ClientState},
 * which the renderers and HUD then read.
 */
public final class ClientPackets {

    private ClientPackets() {}

    public static void fx(ModNet.Fx m) {
        Minecraft mc = Minecraft.m_91087_();
        // Type 12 and any unknown type fall through to default and are ignored.
        switch (m.type()) {
            case ModNet.GRAY_ON -> { ClientState.grayTarget = 1f; flash(10); }
            case ModNet.GRAY_OFF -> {
                // The flash fires only if gray was turned on, so clearing an already colourless
                // screen makes no flash.
                if (ClientState.grayTarget > 0f) flash(14);
                ClientState.grayTarget = 0f;
            }
            // blackIn is kept at least 1, so a zero or negative a() still gives a one-tick
            // fade-in.
            case ModNet.FADE_BLACK -> { ClientState.blackIn = Math.max(1, m.a()); ClientState.blackHold = m.b(); }
            case ModNet.FADE_WHITE -> ClientState.whiteTotal = ClientState.whiteTicks = Math.max(1, m.a());
            // b() arrives in tenths: b() of 25 gives shakePower 2.5.
            case ModNet.SHAKE -> { ClientState.shakeTicks = m.a(); ClientState.shakePower = m.b() / 10f; }
            // A new wave always starts at age 0 at the sent coordinates.
            case ModNet.WAVE -> ClientState.WAVES.add(new double[]{m.x(), m.y(), m.z(), 0});
            case ModNet.FAINT -> ClientState.faintTotal = ClientState.faintTicks = m.a();
            case ModNet.WAKE -> {
                ClientState.faintTicks = 0;
                ClientState.wakeTicks = 70;
                // The wake effect sets the white flash to 70 directly, bypassing flash's
                // longer-one-wins rule.
                ClientState.whiteTicks = 70; ClientState.whiteTotal = 70;
            }
            case ModNet.BILL_FACE -> {
                ClientState.billFaceTotal = ClientState.billFaceTicks = m.a();
                // The player's yaw is captured once, so the face stays where the player was
                // looking when it began.
                if (mc.f_91074_ != null) ClientState.billFaceYaw = mc.f_91074_.m_146908_();
            }
            case ModNet.GRAY_PULSE -> { ClientState.grayPulse = m.a(); flash(8); }
            case ModNet.CLEAR -> ClientState.reset();
            case ModNet.MUSIC -> {
                if (m.a() == ModNet.TRACK_STINGER) { // stinger — play immediately, no cue needed
                    mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.STINGER.get(), 1f, 1f));
                    return;
                }
                // Without a world the cue is timed from 0.
                long now = mc.f_91073_ == null ? 0 : mc.f_91073_.m_46467_();
                ClientState.cue = m.a();
                // A non-positive length gives an open-ended cue that only type 14 or a reset ends;
                // otherwise, for example, now 1000 and b() 200 give cueEnd 1200.
                ClientState.cueEnd = m.b() <= 0 ? Long.MAX_VALUE : now + m.b();
            }
            case ModNet.MUSIC_STOP -> ClientState.cue = 0;
            default -> {}
        }
    }

    /** Starts a white flash of the given length unless a longer one is already running. */
    private static void flash(int ticks) {
        // This compares the time remaining, not the original total: with 5 ticks left, flash(8)
        // restarts at 8, while with 12 left, flash(8) changes nothing.
        if (ClientState.whiteTicks < ticks) {
            ClientState.whiteTicks = ticks;
            ClientState.whiteTotal = ticks;
        }
    }

    public static void dialogue(ModNet.Dialogue m) {
        ClientState.speech = m.text();
        ClientState.speaker = m.speaker();
        ClientState.speechAge = 0;
        ClientState.speechTotal = m.ticks();
    }

    public static void stage(ModNet.StageSync m) {
        ClientState.stage = m.stage();
        // Long.MIN_VALUE is the sentinel for an absent position and becomes null here.
        ClientState.fearamid = m.fearamid() == Long.MIN_VALUE ? null : BlockPos.m_122022_(m.fearamid());
        ClientState.statue = m.statue() == Long.MIN_VALUE ? null : BlockPos.m_122022_(m.statue());
        ClientState.rift = m.rift() == Long.MIN_VALUE ? null : BlockPos.m_122022_(m.rift());
        ClientState.riftOpen = m.riftOpen();
        ClientState.riftClose = m.riftClose();
        ClientState.riseStart = m.riseStart();
        ClientState.baseY = m.baseY();
        ClientState.riseFrom = m.riseFrom();
        ClientState.built = m.built();
    }

    public static void openDeal() {
        Minecraft.m_91087_().m_91152_(new DealScreen());
    }

    public static void giant(ModNet.Giant m) {
        Minecraft mc = Minecraft.m_91087_();
        // A scale of zero or below removes the override instead of storing it.
        if (m.scale() <= 0) Giants.CLIENT_SCALES.remove(m.entityId());
        else Giants.CLIENT_SCALES.put(m.entityId(), m.scale());
        // Refresh the entity's dimensions so the new scale takes effect right away.
        if (mc.f_91073_ != null) {
            Entity e = mc.f_91073_.m_6815_(m.entityId());
            if (e != null) e.m_6210_();
        }
    }
}
