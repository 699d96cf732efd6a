/*
 * Runs the numbered creature waves and supplies the line for each wave. run takes a wave index and
 * the players to affect. Indices 0 to 5 send each player a numbered notice and spawn a fixed mix
 * of creatures around them through spawn. Indices 1 and 3 also trigger weirdnessWave corruption
 * first. Any index of 6 or more skips all of this and raises the fearamid once, using the first
 * player.
 */
package com.melsaza.story;

import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/**
 * The weirdness waves: waves 0-5 spawn creatures around each player, any later wave
 * raises the fearamid. Also holds the lines Bill announces before each wave.
 */
public final class Waves {
    /**
     * Covers the six spawning indices 0 to 5 plus the single fearamid step that run handles at
     * index 6 or above.
     */
    public static final int COUNT = 7;

    /**
     * Every index outside 0 to 5, including negative ones, falls through to the default fearamid
     * line.
     */
    public static String announcement(int wave) {
        return switch (wave) {
            case 0 -> "Yar\u0131ktan ilk misafirlerim geliyor: G\u00d6Z YARASALARI! Bak\u0131\u015flar\u0131na yakalan\u0131rsan taht\u0131ma g\u00fczel bir ta\u015f eklemi\u015f olurum!";
            case 1 -> "Biraz renk katal\u0131m! TUHAFLIK DALGASI geliyor! Hayvanlar\u0131na iyi bak, \u00e7ok... B\u00dcY\u00dcYECEKLER!";
            case 2 -> "Partiye arkada\u015flar\u0131m\u0131 \u00e7a\u011f\u0131rd\u0131m! HENCHMANIAC'LAR, \u015fu et \u00e7uval\u0131n\u0131 biraz e\u011flendirin!";
            case 3 -> "Kasabal\u0131lar\u0131n\u0131z taht\u0131mda \u00e7ok rahat, biliyor musun? Ta\u015fla\u015fmak cilt bak\u0131m\u0131 gibi bir \u015fey! Pyronica, Paci-Fire, \u0131s\u0131t\u0131n ortal\u0131\u011f\u0131!";
            case 4 -> "Kryptos! Hectorgon! Bu inat\u00e7\u0131ya biraz GEOMETR\u0130 dersi verin! \u00dc\u00e7genler her zaman kazan\u0131r!";
            case 5 -> "Yeter bu kadar oyun! XANTHAR! Kalk ve onu EZ! Ayaklar\u0131n\u0131n hepsiyle!";
            default -> "Etkileyicisin... Sinir bozucu ama etkileyici. Bekle biraz, sana SARAYIMI g\u00f6stereyim!";
        };
    }

    public static void run(ServerLevel level, WeirdData data, int wave, List<ServerPlayer> players) {
        // The null check stops a repeated call from raising a second fearamid. players.get(0)
        // throws on an empty list, so this path needs at least one player.
        if (wave >= 6) {
            if (data.fearamid == null) StoryManager.raiseFearamid(level, data, players.get(0));
            return;
        }
        for (ServerPlayer p : players) {
            // The notice shows wave + 1, so index 0 reads as surprise #1.
            p.m_213846_(Component.m_237113_("\u00bb Bill'in s\u00fcrprizi #" + (wave + 1) + " geldi!").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
            switch (wave) {
                case 0 -> spawn(level, p, ModEntities.EYE_BAT.get(), 4);
                case 1 -> {
                    // weirdnessWave runs once per player, so with two players the corruption
                    // happens around each of them separately.
                    weirdnessWave(level, data, p);
                    spawn(level, p, ModEntities.TEETH.get(), 1);
                }
                case 2 -> {
                    spawn(level, p, ModEntities.TEETH.get(), 1);
                    spawn(level, p, ModEntities.EIGHT_BALL.get(), 1);
                    spawn(level, p, ModEntities.KEYHOLE.get(), 2);
                }
                case 3 -> {
                    weirdnessWave(level, data, p);
                    spawn(level, p, ModEntities.PYRONICA.get(), 1);
                    spawn(level, p, ModEntities.PACIFIRE.get(), 1);
                    spawn(level, p, ModEntities.EYE_BAT.get(), 2);
                }
                case 4 -> {
                    spawn(level, p, ModEntities.KRYPTOS.get(), 1);
                    spawn(level, p, ModEntities.HECTORGON.get(), 2);
                    spawn(level, p, ModEntities.EIGHT_BALL.get(), 1);
                }
                case 5 -> {
                    spawn(level, p, ModEntities.XANTHAR.get(), 1);
                    spawn(level, p, ModEntities.KEYHOLE.get(), 1);
                    // The roar is played to this player at volume 2 and a lowered pitch of 0.6.
                    p.m_6330_(ModSounds.XANTHAR_ROAR.get(), SoundSource.HOSTILE, 2f, 0.6f);
                    ModNet.fx(p, ModNet.SHAKE, 60, 8);
                }
                // Only negative indices reach this branch; those players get the notice and
                // nothing else.
                default -> {
                }
            }
        }
    }

    /** Corruption around a player: effects, sound, corrupted blocks and transformed creatures. */
    public static void weirdnessWave(ServerLevel level, WeirdData data, ServerPlayer near) {
        // Both effects are sent only to the player passed in, not to everyone nearby.
        ModNet.fx(near, ModNet.WAVE, near.m_20182_(), 0, 0);
        ModNet.fx(near, ModNet.SHAKE, 70, 7);
        near.m_6330_(ModSounds.WEIRDNESS_WAVE.get(), SoundSource.HOSTILE, 1.6f, 1.0f);
        // Corruption is centred on the player's block position. Creatures are then transformed
        // within a range of 64.0 around the player's exact position.
        Corruption.corrupt(level, data, near.m_20183_(), 60, 2800);
        Corruption.transformCreatures(level, data, near.m_20182_(), 64.0);
    }

    private static void spawn(ServerLevel level, ServerPlayer near, EntityType<? extends Mob> type, int amount) {
        // Each creature gets its own spawnNear call with 10 and 22 passed as distances. An amount
        // of 0 or less spawns nothing.
        for (int i = 0; i < amount; i++) StoryManager.spawnNear(level, type, near, 10, 22);
    }

    private Waves() {}
}
