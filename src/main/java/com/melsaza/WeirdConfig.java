/*
 * The mod's common config: where the statue may stand, when the waves come, whether ambient eye
 * bats and corruption run, and Bill's health in the boss fight.
 */
package com.melsaza;

import net.minecraftforge.common.ForgeConfigSpec;

public final class WeirdConfig {

    /**
     * The finished spec, built last in the static block once every value below is defined;
     * WeirdMod registers it as the mod's common config.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue STATUE_MIN_DIST;
    public static final ForgeConfigSpec.IntValue STATUE_MAX_DIST;
    public static final ForgeConfigSpec.IntValue FIRST_WAVE_DELAY;
    public static final ForgeConfigSpec.IntValue WAVE_INTERVAL;
    public static final ForgeConfigSpec.BooleanValue AMBIENT_EYEBATS;
    public static final ForgeConfigSpec.BooleanValue CORRUPTION;
    public static final ForgeConfigSpec.DoubleValue BILL_HEALTH;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Each push opens a section and each pop closes it, so keys land in groups such as
        // statue.minDistance, waves.firstWaveDelay, world.corruption and boss.billHealth.
        b.push("statue");
        // Both statue distances take any whole number from 16 to 10000 blocks; the 200 and 300
        // defaults give a 100-block band.
        STATUE_MIN_DIST = b.comment("Nearest distance of the statue from spawn, in blocks")
                .defineInRange("minDistance", 200, 16, 10000);
        STATUE_MAX_DIST = b.comment("Farthest distance of the statue from spawn, in blocks")
                .defineInRange("maxDistance", 300, 16, 10000);
        // The statue section must be popped before waves is pushed, or waves would nest inside it.
        b.pop().push("waves");
        // Both wave timings are in seconds, from 10 up to 3600 (one hour).
        FIRST_WAVE_DELAY = b.comment("Seconds from the end of the rift intro to the first wave")
                .defineInRange("firstWaveDelay", 30, 10, 3600);
        WAVE_INTERVAL = b.comment("Seconds between waves")
                .defineInRange("waveInterval", 60, 10, 3600);
        AMBIENT_EYEBATS = b.comment("Eye bats come now and then between waves")
                .define("ambientEyeBats", true);
        b.pop().push("world");
        CORRUPTION = b.comment("Weirdness spreads over the land around players")
                .define("corruption", true);
        b.pop().push("boss");
        // Bill's health is a double from 50.0 to 10000.0, defaulting to 400.0.
        BILL_HEALTH = b.comment("Bill's health in the boss fight")
                .defineInRange("billHealth", 400.0, 50.0, 10000.0);
        b.pop();
        // Building comes after the last pop, so no section is left open when the spec is sealed.
        SPEC = b.build();
    }

    private WeirdConfig() {}
}
