/*
 * Holds plain static fields with no synchronisation: the packet handlers write them, and
 * ClientMusic and other client code read them. Long.MIN_VALUE and null stand for unset values,
 * matching the sentinels in the stage packet. reset puts most fields back to their starting values
 * and also empties the client giant scales.
 */
package com.melsaza.client;

import com.melsaza.story.Giants;
import com.melsaza.story.WeirdData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * Client-side mirror of the server state, written by the packet handlers and
 * read by renderers and HUD.
 */
public final class ClientState {

    private ClientState() {}

    // --- Stage sync ---
    public static int stage;
    @Nullable public static BlockPos fearamid;
    @Nullable public static BlockPos statue;
    @Nullable public static BlockPos rift;
    /**
     * These start at Long.MIN_VALUE, the same sentinel the stage packet uses for "not set".
     */
    public static long riftOpen = Long.MIN_VALUE;
    public static long riftClose = Long.MIN_VALUE;
    public static long riseStart = Long.MIN_VALUE;
    public static int baseY;
    public static int riseFrom;
    public static boolean built;

    // --- Cutscene cue ---
    public static int cue;
    /**
     * Compared against the current time in ClientMusic.desired; Long.MAX_VALUE makes the cue
     * open-ended.
     */
    public static long cueEnd;

    // --- Fullscreen effects ---
    /** Grayscale fraction actually drawn. */
    public static float gray;
    /** Where {@link #gray} is heading. */
    public static float grayTarget;
    /**
     * Written by fx type 10, which also triggers an 8-tick flash.
     */
    public static int grayPulse;
    /** Black fade. */
    public static float fadeBlack;
    public static float fadeWhite;
    public static int blackHold;
    public static int blackIn;
    /**
     * flash and fx types 4 and 8 always set these two together, to the same length.
     */
    public static int whiteTicks, whiteTotal;

    public static int faintTicks, faintTotal, wakeTicks, shakeTicks;
    public static float shakePower;
    public static int billFaceTicks, billFaceTotal;
    public static float billFaceYaw;
    public static float weird;

    /** Shockwaves: x, y, z and age. */
    public static final List<double[]> WAVES = new ArrayList<>();

    // --- Dialogue ---
    public static String speech = "";
    public static int speaker;
    public static int speechAge;
    public static int speechTotal;

    /** True for stages 2 to 4. */
    public static boolean weirdStage() {
        // ClientMusic falls back to ambience whenever this holds and no higher-priority track
        // applies.
        return stage >= WeirdData.WEIRD && stage <= WeirdData.BOSS;
    }

    /**
     * Runs when fx type 11 arrives, returning stage, cue, effects, waves and dialogue to their
     * starting values.
     */
    public static void reset() {
        stage = WeirdData.DORMANT;
        rift = null; statue = null; fearamid = null;
        riseStart = Long.MIN_VALUE; riftClose = Long.MIN_VALUE; riftOpen = Long.MIN_VALUE;
        built = false; cue = 0;
        gray = grayTarget = 0f; grayPulse = 0;
        fadeWhite = fadeBlack = 0f; whiteTicks = whiteTotal = 0;
        blackIn = blackHold = 0; shakeTicks = 0;
        faintTicks = faintTotal = wakeTicks = 0; billFaceTicks = 0;
        weird = 0f; WAVES.clear(); speech = ""; speechAge = 0; speechTotal = 0;
        // Giant scales are cleared here too, so scaled entities from before the reset lose their
        // overrides.
        Giants.CLIENT_SCALES.clear();
    }
}
