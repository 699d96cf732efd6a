/*
 * Runs a staged world event on one server level, keeping saved progress in WeirdData and a few
 * in-memory static fields. tick is called every server tick and dispatches on d.stage. In stage 0
 * the statue is placed and onChat checks the chant said near it. Stage 2 runs the rift intro and
 * then timed waves. Stage 3 raises the pyramid until a player enters it. Stage 4 keeps the boss
 * present, and stage 5 restores terrain. Outside calls (beginMelsaza, raiseFearamid,
 * onBillDefeated) and checkBossTrigger move between stages. Each change pushes a StageSync to
 * players through syncAll, and timed dialogue is queued with later.
 */
package com.melsaza.story;

import com.melsaza.WeirdConfig;
import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.entity.WeirdFlyer;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModItems;
import com.melsaza.registry.ModParticles;
import com.melsaza.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static state and static methods, so the private constructor is its sole instance
 * guard.
 */
public final class StoryManager {

    private StoryManager() {}

    /**
     * Counts ticks in steps of 10 while the boss entity is missing and a player is inside the
     * pyramid. spawnBoss resets it, and so does maintainBoss whenever the boss is found alive.
     */
    private static int bossMissingTicks;
    /**
     * Progress value handed back into FearamidBuilder.carve on every rise tick and replaced by its
     * result. It is also used as the radius of the particle ring. raiseFearamid resets it to 0.
     */
    private static int carved;
    /**
     * Ensures the sky BillCipherEntity is spawned once per intro. beginMelsaza and a server stop
     * clear it.
     */
    static boolean skyBillSpawned;
    /**
     * Ensures the full pyramid is queued once. It is set in rise, cleared again in the
     * BlockWork.whenDone callback, and reset by raiseFearamid and a server stop.
     */
    static boolean fearamidQueued;

    // ------------------------------------------------------------------
    // Per-tick dispatcher
    // ------------------------------------------------------------------
    public static void tick(ServerLevel ow) {
        WeirdData d = WeirdData.get(ow);
        long now = ow.m_46467_();

        // Callbacks queued by later whose server tick has come run first, in the order queued.
        int tc = ow.m_7654_().m_129921_();
        List<Runnable> due = new ArrayList<>();
        LATER.removeIf(e -> e.getKey() <= tc && due.add(e.getValue()));
        due.forEach(Runnable::run);

        // The statue position is picked as soon as the level has any player. After that d.statue
        // is non-null and the choice is never made again.
        if (d.statue == null && !ow.m_6907_().isEmpty()) chooseStatue(ow, d);

        // Building is attempted at most once per 20 ticks, and only while the statue position
        // passes the level's loaded check. Players get a sync right after each attempt.
        if (d.statue != null && !d.statueBuilt && now % 20 == 0 && ow.m_46749_(d.statue)) {
            StatueBuilder.build(ow, d);
            syncAll(ow, d);
        }

        // Runs every tick in every stage, ahead of the stage logic. Queued block work, including
        // the pyramid queued in rise, therefore keeps draining whatever the stage.
        BlockWork.tick(ow, d, 2500);

        SummonSequence.tick(ow);

        // Fainted players recover once the summon scene has faded.
        if (now % 20 == 0) {
            // Checked once per 20 ticks. A fainted player stays in FAINTED as long as
            // SummonSequence reports an active scene.
            for (ServerPlayer p : ow.m_6907_())
                if (FAINTED.contains(p.m_20148_()) && !SummonSequence.isActive())
                    FAINTED.remove(p.m_20148_());
        }

        // Stages 0 and 1 fall to default and have no per-tick work. Stage 0 is driven by onChat
        // instead.
        switch (d.stage) {
            case WeirdData.WEIRD -> {
                // Waves and ambient bats start only after the intro has set introDone. Corruption
                // spread runs during the intro as well.
                if (!d.introDone) skyIntro(ow, d, now);
                else {
                    waves(ow, d, now);
                    ambient(ow, now);
                }
                spread(ow, now);
            }
            case WeirdData.FEARAMID -> {
                ambient(ow, now);
                spread(ow, now);
                // While the pyramid is unbuilt, rise drives it. Once fearamidBuilt is set, the
                // trigger box is polled every 10 ticks.
                if (!d.fearamidBuilt) {
                    rise(ow, d, now);
                } else if (now % 10 == 0) {
                    checkBossTrigger(ow, d);
                }
            }
            case WeirdData.BOSS -> {
                maintainBoss(ow, d, now);
                spread(ow, now);
            }
            case WeirdData.ENDED -> restore(ow, d);
            default -> {
            }
        }
    }

    // ------------------------------------------------------------------
    // Stage 0 — statue placement
    // ------------------------------------------------------------------

    private static void chooseStatue(ServerLevel ow, WeirdData d) {
        BlockPos spawn = ow.m_220360_();
        // Seeded from a level-derived long XORed with a fixed constant, so repeated calls on the
        // same level pick the same angle and distance.
        Random r = new Random(ow.m_7328_() ^ 0xB111C1FL);
        double a = r.nextDouble() * Math.PI * 2;
        int min = WeirdConfig.STATUE_MIN_DIST.get();
        // Keeps max above min so the nextInt bound stays positive. For example, min = max = 200
        // gives max 201, and dist is always 200.
        int max = Math.max(min + 1, WeirdConfig.STATUE_MAX_DIST.get());
        int dist = min + r.nextInt(max - min);
        // The offset is polar from the spawn point. With a = 0 and dist = 300 the statue lands 300
        // blocks toward +X at the same Z. Y is fixed at 64 here.
        d.statue = new BlockPos(spawn.m_123341_() + (int) (Math.cos(a) * dist), 64,
                spawn.m_123343_() + (int) (Math.sin(a) * dist));
        d.statueBuilt = false;
        d.m_77762_();
    }

    // Ayin mekaniği: heykelin yanında kelimeler doğru sırayla söylenir; yanlış bir kelime
    // mührü bozar. Zincir tamamlanınca Bill çağrısı başlar.
    public static boolean onChat(ServerPlayer p, String raw) {
        // Chat from players in any other level is ignored and returns false.
        ServerLevel ow = p.f_8924_.m_129783_();
        if (p.m_9236_() != ow) return false;
        WeirdData d = WeirdData.get(ow);
        // A chant counts only in stage 0, with the statue placed and built and no summon scene
        // running.
        if (d.stage != WeirdData.DORMANT || d.statue == null || !d.statueBuilt || SummonSequence.isActive())
            return false;
        // Players beyond the 400 threshold from the statue are ignored.
        if (p.m_20183_().m_123331_(d.statue) > 400) return false;

        // Lowercases the text and turns every run of characters outside a–z and the Turkish
        // letters into one space. "Triangulum, ENTANGULUM!" becomes the tokens triangulum and
        // entangulum. A blank message yields a single empty token, which the loop skips.
        String[] tokens = raw.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-zçğıöşü]+", " ").trim().split("\\s+");
        // Each player's progress is the index of the next expected word in CHANT_WORDS. It starts
        // at 0.
        var prog = CHANT.getOrDefault(p.m_20148_(), 0);
        boolean any = false;
        boolean fail = false;
        var matched = new ArrayList<String>();
        for (String tok : tokens) {
            if (tok.isEmpty()) continue;
            // The expected word advances progress. The repeated last words must each be said in
            // turn.
            if (prog < CHANT_WORDS.length && tok.equals(CHANT_WORDS[prog])) {
                prog++;
                any = true;
                matched.add(tok);
            } else if (tok.equals(CHANT_WORDS[0])) {
                prog = 1;
                any = true;
                matched.clear();
                matched.add(tok); // mühür yeniden kuruldu
            } else if (any || prog > 0) {
                fail = true;
                break; // bir kez bile yanlış → mühür bozuldu
            }
            // ilk göründüğünde yabancı bir kelime: mühür henüz kurulmadı → dokunma
        }
        // A message without a single chant word is not treated as a chant.
        if (!any && !fail) return false;

        long now = ow.m_46467_();
        var c = Vec3.m_82512_(d.statue);
        // During the refusal window, attempts only show a notice. Stored progress is neither
        // advanced nor cleared.
        if (now < d.refuseUntil) {
            p.m_5661_(Component.m_237113_(
                    "Heykel sessiz... Bill şu an seni duymak istemiyor.")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), true);
            return true;
        }
        // A broken chain drops this player's progress and resets the statue circle to 0.
        if (fail) {
            CHANT.remove(p.m_20148_());
            setCircle(ow, d, 0); // mühür bozuldu
            ow.m_5594_(null, d.statue, ModSounds.CHANT_FAIL.get(), SoundSource.HOSTILE, 1.5f,
                    1.0f);
            ow.m_8767_(ParticleTypes.f_123762_, c.f_82479_, c.f_82480_, c.f_82481_, 30, 0.6, 0.6, 0.6, 0.02);
            p.m_5661_(Component.m_237113_(
                    "Ayin bozuldu... Sözleri doğru sırayla söylemelisin.")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
            return true;
        }

        // Progress is stored before any feedback, so the next message continues from here.
        CHANT.put(p.m_20148_(), prog);
        // Söylenen kelimeler 48 blok çevredeki oyunculara fısıltı olarak gösterilir.
        String said = String.join(" ", matched);
        // The whisper goes to every player within 48 blocks, which includes the speaker at
        // distance zero.
        for (var o : ow.m_6907_())
            if (o.m_20280_(p) < 48 * 48)
                o.m_213846_(
                        Component.m_237113_(p.m_36316_().getName() + " fısıldar: ")
                                .m_130940_(ChatFormatting.DARK_PURPLE)
                                .m_7220_(Component
                                        .m_237113_(capitalize(said) + "...")
                                        .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC)));
        // Pitch rises by 0.09 per word: 0.69 after the first word and 1.5 after the tenth.
        float pitch = 0.6f + prog * 0.09f;
        ow.m_5594_(null, d.statue, ModSounds.CHANT_WORD.get(), SoundSource.HOSTILE, 2.0f, pitch);
        // Both particle bursts grow with progress. Flame particles go from 21 at word 1 to 75 at
        // word 10.
        ow.m_8767_(ModParticles.BLUE_FLAME.get(), c.f_82479_, c.f_82480_ - 0.5, c.f_82481_,
                15 + prog * 6, 2.2, 0.2, 2.2, 0.01);
        ow.m_8767_(ModParticles.WEIRD_MOTE.get(), c.f_82479_, c.f_82480_ + 1, c.f_82481_,
                10 + prog * 3, 1.0, 1.5, 1.0, 0.02);
        setCircle(ow, d, prog);

        // A finished chain clears every player's progress, not only the speaker's, and hands off
        // to SummonSequence.
        if (prog >= CHANT_WORDS.length) {
            CHANT.clear();
            SummonSequence.start(ow, d.statue, p); // zincirin sonu — Bill çağrılır
        } else {
            p.m_5661_(Component
                    .m_237113_("Ayin: " + prog + " / " + CHANT_WORDS.length)
                    .m_130940_(ChatFormatting.GOLD), true);
        }
        return true;
    }

    private static String capitalize(String s) {
        // An empty string is returned unchanged, which avoids charAt(0) on it.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static void setCircle(ServerLevel ow, WeirdData d, int prog) {
        // Does nothing unless the block entity at the statue is a BillStatueBlockEntity.
        if (ow.m_7702_(d.statue) instanceof BillStatueBlockEntity be)
            be.setProgress(prog);
    }

    // ------------------------------------------------------------------
    // Stage 0 → 2 — rift sky intro
    // ------------------------------------------------------------------
    public static void beginMelsaza(ServerLevel ow, @Nullable ServerPlayer p, BlockPos statue) {
        // Resets all wave and intro state for stage 2.
        WeirdData d = WeirdData.get(ow);
        d.stage = WeirdData.WEIRD;
        d.wave = 0;
        d.fordLine = 0;
        d.announced = false;
        d.introDone = false;
        // With nextWave at Long.MAX_VALUE, neither the announcement nor the wave in waves can
        // fire. onSkyIntroDone later sets the real time.
        d.nextWave = Long.MAX_VALUE;
        skyBillSpawned = false;

        // Centred on the triggering player when there is one, else on the statue. The rift goes 75
        // blocks away at a random angle, so a = π/2 puts it 75 blocks toward +Z.
        BlockPos center = p != null ? p.m_20183_() : statue;
        double a = ow.f_46441_.m_188500_() * Math.PI * 2;
        int rx = center.m_123341_() + (int) (Math.cos(a) * 75);
        int rz = center.m_123343_() + (int) (Math.sin(a) * 75);
        // Load the rift column's chunk before sampling the ground there.
        ow.m_6325_(rx >> 4, rz >> 4);
        int g = FearamidBuilder.groundY(ow, rx, rz);
        // High over the town — a tear in the sky visible from everywhere.
        d.rift = new BlockPos(rx, Math.min(ow.m_151558_() - 24, g + 112), rz);
        // Called here with true for the rift column's chunk. onSkyIntroDone makes the same call
        // with false.
        ow.m_8602_(rx >> 4, rz >> 4, true);
        // skyIntro times everything from riftOpen, which is 70 ticks ahead. riftClose stays at
        // Long.MIN_VALUE until onBillDefeated sets it.
        d.riftOpen = ow.m_46467_() + 70;
        d.riftClose = Long.MIN_VALUE;
        d.m_77762_();
        // The town goes corrupt immediately.
        Corruption.corrupt(ow, d, center, 30, 500);
        // The supply chest needs a player to face, so a statue-only start gets none.
        if (p != null) placeFordChest(ow, d, p);
        syncAll(ow, d);
    }

    private static void skyIntro(ServerLevel ow, WeirdData d, long now) {
        // Without a rift the intro ends at once, which moves straight to the wave timer.
        if (d.rift == null) { onSkyIntroDone(ow); return; }
        Vec3 rift = Vec3.m_82512_(d.rift);

        // Fires only on the single tick equal to riftOpen.
        if (now == d.riftOpen) {
            for (ServerPlayer p : playersNear(ow, rift, 600)) {
                p.m_6330_(ModSounds.RIFT_OPEN.get(), SoundSource.HOSTILE, 1.6f, 1.0f);
                ModNet.fx(p, ModNet.SHAKE, 120, 7);
                ModNet.fx(p, ModNet.MUSIC, ModNet.TRACK_RIFT, 0);
                title(p, "YARIK AÇILIYOR", "Gökyüzüne bak...", ChatFormatting.LIGHT_PURPLE);
            }
        }
        // The sky entity appears SKY_BILL_DELAY ticks after the opening. Its chunk is loaded
        // before the spawn.
        if (!skyBillSpawned && now >= d.riftOpen + SKY_BILL_DELAY) {
            skyBillSpawned = true;
            ow.m_6325_(d.rift.m_123341_() >> 4, d.rift.m_123343_() >> 4);
            BillCipherEntity b = ModEntities.BILL.get().m_20615_(ow);
            if (b != null) {
                b.m_7678_(rift.f_82479_, rift.f_82480_, rift.f_82481_, 0, 0);
                b.setupSky(rift);
                ow.m_7967_(b);
            }
        }
        // The rift spawns eye bats, at most 10 around it at a time.
        if (now > d.riftOpen + 60 && now < d.riftOpen + 1200 && now % 25 == 0) {
            var bat = ModEntities.EYE_BAT.get().m_20615_(ow);
            if (bat != null && ow.m_45976_(EyeBatEntity.class,
                    new AABB(d.rift).m_82400_(120)).size() < 10) {
                // Each bat gets a random horizontal offset scaled by 15 and starts 4 blocks under
                // the rift.
                bat.m_7678_(rift.f_82479_ + ow.f_46441_.m_188583_() * 15, rift.f_82480_ - 4,
                        rift.f_82481_ + ow.f_46441_.m_188583_() * 15, 0, 0);
                // The same wm_story tag that spawnNear sets. onBillDefeated removes tagged
                // WeirdMonster entities.
                bat.getPersistentData().m_128379_(WeirdMonster.STORY_TAG, true);
                ow.m_7967_(bat);
            }
        }
        // Ends the intro 1630 ticks after opening, unless onSkyIntroDone has already ended it.
        if (now > d.riftOpen + SKY_BILL_DELAY + 1400) onSkyIntroDone(ow);
    }

    /**
     * Applies one burst around the rift. Each player within 600 blocks gets effects, corruption
     * around their position and creature transformation within 64. A wider corruption pass then
     * hits the ground point under the rift.
     */
    public static void skyIntroWave(ServerLevel ow, Vec3 rift) {
        WeirdData d = WeirdData.get(ow);
        int gx = Mth.m_14107_(rift.f_82479_);
        int gz = Mth.m_14107_(rift.f_82481_);
        // The rift position is floored to block coordinates before the ground height is sampled.
        var ground = new Vec3(gx, FearamidBuilder.groundY(ow, gx, gz), gz);
        for (ServerPlayer p : playersNear(ow, rift, 600)) {
            ModNet.fx(p, ModNet.WAVE, ground, 1, 0);
            ModNet.fx(p, ModNet.SHAKE, 90, 9);
            p.m_6330_(ModSounds.WEIRDNESS_WAVE.get(), SoundSource.HOSTILE, 1.8f, 0.8f);
            Corruption.corrupt(ow, d, p.m_20183_(), 56, 2600);
            Corruption.transformCreatures(ow, d, p.m_20182_(), 64);
        }
        // Corrupt a wide area around the ground point below the rift.
        Corruption.corrupt(ow, d, BlockPos.m_274446_(ground), 90, 4500);
    }

    /**
     * The level is resolved through the server, so a caller may pass any level. The introDone
     * check makes repeat calls from skyIntro or elsewhere do nothing.
     */
    public static void onSkyIntroDone(ServerLevel l) {
        ServerLevel ow = l.m_7654_().m_129783_();
        WeirdData d = WeirdData.get(ow);
        if (d.introDone) return;
        d.introDone = true;
        if (d.rift != null) {
            ow.m_8602_(d.rift.m_123341_() >> 4, d.rift.m_123343_() >> 4, false);
            // Removes only BillCipherEntity instances in MODE_SKY within 200 blocks of the rift.
            for (var b : ow.m_6443_(BillCipherEntity.class,
                    new AABB(d.rift).m_82400_(200), b -> b.getMode() == BillCipherEntity.MODE_SKY))
                b.m_146870_();
        }
        // The first wave comes FIRST_WAVE_DELAY seconds later. A value of 30 gives 600 ticks.
        d.nextWave = ow.m_46467_() + WeirdConfig.FIRST_WAVE_DELAY.get() * 20L;
        d.m_77762_();
        var ps = targets(ow);
        ModNet.musicAll(ps, ModNet.TRACK_RIFT, 1);
        for (ServerPlayer p : ps) {
            title(p, "MELSAZA", "Tuhaflık başladı...", ChatFormatting.GOLD);
            p.m_213846_(Component.m_237113_(
                    "Yanındaki sandıkta Ford'un notu var. Günlüğünü de unutma (Shift + Sağ Tık).")
                    .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC));
        }
        // Ford opens the channel.
        later(ow, 140, () -> {
            var all = targets(ow);
            all.forEach(p -> p.m_6330_(ModSounds.FORD_RADIO.get(), SoundSource.VOICE, 1, 1));
            ModNet.ford(all, "Ççkkk... Burası Stanford Pines! Bunu duyan biri var mı? Bill yarığı açtı. Ne olursa olsun HAYATTA KAL, ben sana yol göstereceğim!", 140);
        });
    }

    // ------------------------------------------------------------------
    // Stage 2 — waves
    // ------------------------------------------------------------------
    // Ford radioes one tip per wave.
    private static final String[] FORD = {
            "Göz yarasalarına BAKMA! Bakışları seni taşa çevirir. Siper al ve önce onları vur!",
            "Tuhaflık dalgası çevreyi değiştiriyor. Devleşen hayvanlardan uzak dur, onlar artık eskisi gibi değil!",
            "Bunlar Bill'in Henchmaniac'ları! Keyhole hızlı ama zayıf. 8-Ball'un zincirlerine dikkat et!",
            "Pyronica'nın ateşinden kaçmak için siper al. Paci-Fire ağladığında hemen uzaklaş!",
            "Kryptos ışınlanır, Hectorgon toslar. Destabilizatörü kullan, onlara karşı çok etkili!",
            "Xanthar! Bill'in en iri canavarı. Yere vurduğu anda zıpla, şok dalgası yerden ilerler!",
            "Yer sarsılıyor... Bill'in piramidi yükseliyor! Yüzen merdivenden çık ve onu bitir. Sana güveniyorum evlat."
    };

    /**
     * With no targets, nothing happens and the timer does not move. An overdue wave fires on the
     * first tick a target exists again.
     */
    private static void waves(ServerLevel ow, WeirdData d, long now) {
        var ps = targets(ow);
        if (ps.isEmpty()) return;

        // The warning plays 160 ticks before the wave, once per wave thanks to announced. If the
        // wave is already overdue, warning and wave share the same tick.
        if (!d.announced && now >= d.nextWave - 160) {
            d.announced = true;
            d.m_77762_();
            String line = Waves.announcement(d.wave);
            for (ServerPlayer p : ps) {
                p.m_6330_(ModSounds.WAVE_WARNING.get(), SoundSource.HOSTILE, 1.4f, 1.0f);
                ModNet.fx(p, ModNet.BILL_FACE, 160, 0);
            }
            ModNet.say(ps, line, SummonSequence.lineTicks(line));
        }
        if (now >= d.nextWave) {
            // The wave number is captured before the increment, so the delayed radio line uses
            // this wave's tip. Waves past the end of FORD get none.
            int w = d.wave;
            Waves.run(ow, d, w, ps);
            d.wave++;
            d.announced = false;
            // The next wave is timed from now, not from the scheduled tick. A late wave shifts the
            // rest instead of causing catch-up waves.
            d.nextWave = now + WeirdConfig.WAVE_INTERVAL.get() * 20L;
            d.m_77762_();
            if (w < FORD.length)
                later(ow, 140, () -> {
                    var all = targets(ow);
                    all.forEach(p -> p.m_6330_(ModSounds.FORD_RADIO.get(), SoundSource.VOICE, 1, 1));
                    ModNet.ford(all, FORD[w], SummonSequence.lineTicks(FORD[w]));
                });
        }
    }

    private static void ambient(ServerLevel ow, long now) {
        // Runs every 900 ticks. Each target has a 1-in-3 chance and gets a bat only when fewer
        // than 3 are within 40 blocks.
        if (!WeirdConfig.AMBIENT_EYEBATS.get() || now % 900 != 0) return;
        for (var p : targets(ow)) {
            if (ow.f_46441_.m_188503_(3) != 0) continue;
            int near = ow.m_45976_(EyeBatEntity.class,
                    p.m_20191_().m_82400_(40)).size();
            if (near >= 3) continue;
            spawnNear(ow, ModEntities.EYE_BAT.get(), p, 16, 26);
        }
    }

    private static void spread(ServerLevel ow, long now) {
        // Every 300 ticks each target's surroundings are corrupted with arguments 48 and 260.
        if (now % 300 != 0) return;
        WeirdData d = WeirdData.get(ow);
        for (var p : targets(ow)) Corruption.corrupt(ow, d, p.m_20183_(), 48, 260);
    }

    // ------------------------------------------------------------------
    // Shared helpers
    // ------------------------------------------------------------------
    public static List<ServerPlayer> targets(ServerLevel ow) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : ow.m_6907_())
            if (p.m_6084_() && !p.m_5833_()) out.add(p);
        return out;
    }

    public static List<ServerPlayer> playersNear(ServerLevel l, Vec3 pos, double r) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : l.m_6907_())
            if (p.m_20182_().m_82557_(pos) < r * r) out.add(p);
        return out;
    }

    @Nullable
    public static Mob spawnNear(ServerLevel l, EntityType<? extends Mob> type, ServerPlayer p,
                                int minR, int maxR) {
        // Makes up to 12 random tries with a uniform radius in [minR, maxR), and returns null if
        // none succeed.
        for (int tries = 0; tries < 12; tries++) {
            double a = l.f_46441_.m_188500_() * Math.PI * 2;
            double r = minR + l.f_46441_.m_188500_() * (maxR - minR);
            int x = Mth.m_14107_(p.m_20185_() + Math.cos(a) * r);
            int z = Mth.m_14107_(p.m_20189_() + Math.sin(a) * r);
            // Only when the column's chunk is already loaded.
            if (!l.m_46749_(new BlockPos(x, 0, z))) continue;
            int y = l.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // A surface more than 14 blocks above or below the player, such as on a cliff or in a
            // cave, is replaced by the player's own Y.
            if (Math.abs(y - p.m_20186_()) > 14) y = (int) p.m_20186_();
            Mob m = type.m_20615_(l);
            // If the type cannot create an entity, further tries are pointless, so the method
            // gives up at once.
            if (m == null) return null;
            boolean flyer = m instanceof WeirdFlyer;
            // WeirdFlyer mobs start 4 to 7 blocks above the chosen Y, and other mobs start at it.
            m.m_7678_(x + 0.5, y + (flyer ? 4 + l.f_46441_.m_188503_(4) : 0), z + 0.5,
                    l.f_46441_.m_188501_() * 360, 0);
            // Only a position that passes the level check is used; otherwise the loop tries
            // another point.
            if (l.m_45786_(m)) {
                m.getPersistentData().m_128379_(WeirdMonster.STORY_TAG, true);
                m.m_21530_();
                m.m_6710_(p);
                l.m_7967_(m);
                l.m_8767_(ParticleTypes.f_123771_, m.m_20185_(), m.m_20186_() + m.m_20206_() / 2,
                        m.m_20189_(), 25, m.m_20205_() / 2, m.m_20206_() / 2,
                        m.m_20205_() / 2, 0.05);
                l.m_8767_(ModParticles.WEIRD_MOTE.get(), m.m_20185_(),
                        m.m_20186_() + m.m_20206_() / 2, m.m_20189_(), 15, 0.5, 0.8, 0.5, 0.05);
                return m;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------
    // Stage 2 → 3 — fearamid ritual
    // ------------------------------------------------------------------
    public static void raiseFearamid(ServerLevel ow, WeirdData d, @Nullable ServerPlayer near) {
        // It rises below the rift.
        BlockPos c;
        int riftY;
        // The pyramid column sits under the rift when one exists. Otherwise it goes 90 blocks
        // toward +X from the player, the statue or spawn, in that order, with riftY 20 below
        // m_151558_().
        if (d.rift != null) {
            c = new BlockPos(d.rift.m_123341_(), 0, d.rift.m_123343_());
            riftY = d.rift.m_123342_();
        } else {
            BlockPos ref = near != null ? near.m_20183_()
                    : d.statue != null ? d.statue : ow.m_220360_();
            c = new BlockPos(ref.m_123341_() + 90, 0, ref.m_123343_());
            riftY = ow.m_151558_() - 20;
        }
        // Keep the structure's chunks loaded while it is built.
        ow.m_6325_(c.m_123341_() >> 4, c.m_123343_() >> 4);
        FearamidBuilder.forceChunks(ow, c, true);
        int ground = FearamidBuilder.groundY(ow, c.m_123341_(), c.m_123343_());
        int base = FearamidBuilder.baseY(ow, c, riftY);
        d.fearamid = new BlockPos(c.m_123341_(), base, c.m_123343_());
        d.fearamidBaseY = base;
        // Stores ground minus 33. rise recovers the ground as riseFrom + 33, so ground 70 gives
        // riseFrom 37.
        d.riseFrom = ground - FearamidBuilder.R - 3;
        // The ground shakes and cracks first; the pyramid waits through the warning so the
        // player sees where it is coming.
        d.riseStart = ow.m_46467_() + 80;
        d.fearamidBuilt = false;
        d.stage = WeirdData.FEARAMID;
        d.m_77762_();
        // Clears the carve progress and queue flag left by any earlier rise.
        carved = 0;
        fearamidQueued = false;
        FearamidBuilder.cracks(ow, d, new BlockPos(c.m_123341_(), ground, c.m_123343_()), ow.f_46441_);
        Vec3 cv = new Vec3(c.m_123341_(), ground, c.m_123343_());
        for (var p : targets(ow)) {
            p.m_6330_(ModSounds.GROUND_SPLIT.get(), SoundSource.HOSTILE, 1.6f, 0.9f);
            ModNet.fx(p, ModNet.SHAKE, 100, 8);
            ModNet.fx(p, ModNet.MUSIC, ModNet.TRACK_FEARAMID, 0);
            title(p, "KORKU PİRAMİDİ", "Yer yarılıyor...", ChatFormatting.YELLOW);
        }
        // Bill announces the pyramid to players nearby.
        ModNet.say(playersNear(ow, cv, 800),
                "Etkileyicisin... Sinir bozucu ama etkileyici. Madem öyle, sarayıma bir bak! KORKU PİRAMİDİ, YÜKSEL!", 110);
        syncAll(ow, d);
    }

    /**
     * The pyramid climbs out of the ground over 760 ticks; afterwards its full structure is
     * queued once and the stage is marked built when the block work finishes.
     */
    private static void rise(ServerLevel ow, WeirdData d, long now) {
        // Without a pyramid position the stage stays in 3 and does nothing.
        if (d.fearamid == null) return;
        BlockPos c = d.fearamid;
        long t = now - d.riseStart;
        if (t < 0) return; // the warning is up; the ground is already cracking

        int ground = d.riseFrom + FearamidBuilder.R + 3;

        // Phase 1: carve the rising structure and let it climb.
        if (t <= FearamidBuilder.RISE_TICKS) {
            // Smoothstep easing. At t = 380, k = 0.5 gives e = 0.5, so the top sits halfway
            // between riseFrom and fearamidBaseY, moving slowly at both ends.
            double k = Mth.m_14008_(t / (double) FearamidBuilder.RISE_TICKS, 0.0, 1.0);
            double e = k * k * (3.0 - 2.0 * k);
            double y = d.riseFrom + (d.fearamidBaseY - d.riseFrom) * e;
            carved = FearamidBuilder.carve(ow, d, c, ground, y, carved, ow.f_46441_);
            // Players within 160 blocks feel a shake every 20 ticks, and the split sound plays
            // every 60. The rise sound plays once, at t = 0.
            if (t % 20 == 0) {
                Vec3 cv = Vec3.m_82512_(c);
                for (var p : playersNear(ow, new Vec3(cv.f_82479_, ground, cv.f_82481_), 160))
                    ModNet.fx(p, ModNet.SHAKE, 22, 4);
                if (t % 60 == 0)
                    ow.m_5594_(null, new BlockPos(c.m_123341_(), ground, c.m_123343_()),
                            ModSounds.GROUND_SPLIT.get(), SoundSource.HOSTILE, 6,
                            0.6f + ow.f_46441_.m_188501_() * 0.3f);
                if (t == 0)
                    for (var p : targets(ow))
                        p.m_6330_(ModSounds.FEARAMID_RISE.get(), SoundSource.HOSTILE, 1.4f, 0.9f);
            }
            if (t % 4 == 0) { // particles around the rising edge
                double ang = ow.f_46441_.m_188500_() * Math.PI * 2;
                // The particle ring follows the carve progress but never shrinks below radius 2.
                double rr = Math.max(2, carved);
                ow.m_8767_(ParticleTypes.f_123777_, c.m_123341_() + Math.cos(ang) * rr, ground + 1,
                        c.m_123343_() + Math.sin(ang) * rr, 2, 0.5, 0.2, 0.5, 0.02);
            }
            return;
        }

        // Phase 2: queue the full structure once.
        if (!fearamidQueued) {
            fearamidQueued = true;
            FearamidBuilder.queue(ow, c, d.fearamidBaseY);
            BlockWork.whenDone(() -> {
                WeirdData dd = WeirdData.get(ow);
                dd.fearamidBuilt = true;
                dd.m_77762_();
                fearamidQueued = false;
                FearamidBuilder.forceChunks(ow, c, false);
                var all = targets(ow);
                ModNet.musicAll(all, ModNet.TRACK_FEARAMID, 1);
                for (var p : all)
                    p.m_213846_(
                            Component.m_237113_("Korku Piramidi yarığın altında asılı duruyor. " +
                                    "Günlüğünü (Shift + Sağ Tık) kullanarak yolunu bul ve yüzen " +
                                    "merdivenden çık!").m_130940_(ChatFormatting.GOLD));
                syncAll(ow, dd);
            });
        }
    }

    // ------------------------------------------------------------------
    // Boss trigger inside the fearamid
    // ------------------------------------------------------------------
    private static boolean insideFearamid(WeirdData d, Entity e) {
        if (d.fearamid == null) return false;
        // The trigger box spans 25 blocks on each side of the block centre and 0 to 22 above
        // fearamidBaseY. With a base of 150, a player at Y 160 is inside and one at Y 172 is not.
        double dx = Math.abs(e.m_20185_() - (d.fearamid.m_123341_() + 0.5));
        double dz = Math.abs(e.m_20189_() - (d.fearamid.m_123343_() + 0.5));
        double dy = e.m_20186_() - d.fearamidBaseY;
        return dx < 25 && dz < 25 && dy >= 0 && dy < 22;
    }

    private static void checkBossTrigger(ServerLevel ow, WeirdData d) {
        // The first target found inside starts the fight, and the rest are not checked.
        for (var p : targets(ow))
            if (insideFearamid(d, p)) {
                startBoss(ow, d);
                return;
            }
    }

    /**
     * The stage changes before the spawn, so tick moves to maintainBoss from the next tick on.
     */
    private static void startBoss(ServerLevel ow, WeirdData d) {
        d.stage = WeirdData.BOSS;
        d.m_77762_();
        spawnBoss(ow, d, true);
        syncAll(ow, d);
    }

    private static void spawnBoss(ServerLevel ow, WeirdData d, boolean intro) {
        BillCipherEntity b = ModEntities.BILL.get().m_20615_(ow);
        if (b == null) return;
        BlockPos c = d.fearamid;
        int floor = d.fearamidBaseY + 1;
        // The boss appears 4 blocks above the floor and 12.5 blocks toward −Z of the pyramid
        // centre. setupBoss gets the floor centre, the floor Y and 19.
        b.m_7678_(c.m_123341_() + 0.5, floor + 4, c.m_123343_() - 12.5, 0, 0);
        b.setupBoss(new BlockPos(c.m_123341_(), floor, c.m_123343_()), floor, 19);
        ow.m_7967_(b);
        // The boss UUID is stored so that maintainBoss can look the entity up.
        d.billId = b.m_20148_();
        d.m_77762_();
        bossMissingTicks = 0;
        List<ServerPlayer> ps = new ArrayList<>();
        // Music and lines go only to targets within 80 blocks of the new boss.
        for (var p : targets(ow)) if (p.m_20280_(b) < 80 * 80) ps.add(p);
        ow.m_5594_(null, b.m_20183_(), ModSounds.BILL_APPEAR.get(), SoundSource.HOSTILE, 5, 0.9f);
        ow.m_8767_(ParticleTypes.f_123747_, b.m_20185_(), b.m_20186_() + 3, b.m_20189_(), 3, 0, 0, 0, 0);
        ModNet.musicAll(ps, ModNet.TRACK_STINGER, 0);
        // The first spawn plays the long intro with two later follow-ups. A respawn from
        // maintainBoss plays a single line.
        if (intro) {
            ModNet.fxAll(ps, ModNet.SHAKE, 40, 8);
            ModNet.say(ps, "Demek buraya kadar gelebildin! Tahtımı beğendin mi? "
                            + "Kasabanın sakinlerinden yaptım. Taş gibi sağlam! HA HA!", 110);
            Vec3 bp = b.m_20182_();
            later(ow, 120, () -> ModNet.say(playersNear(ow, bp, 80),
                    "Bu boyutta kurallar BENİM! Gerçeklik benim oyun hamurum! Hadi bakalım... SON GÖSTERİ BAŞLASIN!", 90));
            later(ow, 220, () -> {
                var all = playersNear(ow, bp, 80);
                all.forEach(p -> p.m_6330_(ModSounds.FORD_RADIO.get(), SoundSource.VOICE, 1, 1));
                ModNet.ford(all, "Dinle evlat! Bill kızdıkça kırmızıya döner ve güçlenir. " +
                        "Lazerinden yana kaç, dikenlerin çizgisinden çekil. Destabilizatör onu sarsar!", 150);
            });
            for (var p : ps) title(p, "BILL CIPHER", "Rüyaların Efendisi", ChatFormatting.YELLOW);
        } else {
            ModNet.say(ps, "Geri mi döndün? Ha! İkinci perde başlıyor!", 70);
        }
    }

    private static void maintainBoss(ServerLevel ow, WeirdData d, long now) {
        // Runs every 10 ticks. A live boss clears the absence counter.
        if (now % 10 != 0) return;
        Entity e = d.billId == null ? null : ow.m_8791_(d.billId);
        if (e != null && e.m_6084_()) {
            bossMissingTicks = 0;
            return;
        }
        boolean someoneInside = false;
        for (var p : targets(ow)) if (insideFearamid(d, p)) someoneInside = true;
        // Bill respawns after about 5 seconds of absence while a player is inside.
        if (someoneInside) {
            bossMissingTicks += 10;
            if (bossMissingTicks > 100) spawnBoss(ow, d, false); // returns for round two
        }
    }

    // ------------------------------------------------------------------
    // Stage 4 → 5 — victory
    // ------------------------------------------------------------------
    public static void onBillDefeated(ServerLevel l, @Nullable BillCipherEntity bill) {
        ServerLevel ow = l.m_7654_().m_129783_();
        WeirdData d = WeirdData.get(ow);
        // Stage 5 makes repeat calls do nothing. riftClose, 40 ticks ahead, sets the restore
        // timing.
        if (d.stage == WeirdData.ENDED) return;
        d.stage = WeirdData.ENDED;
        d.billId = null;
        d.riftClose = ow.m_46467_() + 40;
        d.m_77762_();

        // Drops any pending block work before restoration starts.
        BlockWork.clear();
        List<ServerPlayer> all = targets(ow);
        for (var p : all) {
            ModNet.fx(p, ModNet.GRAY_OFF, 0, 0);
            // The extra effect plays only when no boss entity was passed.
            if (bill == null) ModNet.fx(p, ModNet.MUSIC, ModNet.TRACK_FINALE, 0);
        }
        // Story mobs vanish in a puff of particles; giants shrink back.
        for (var e : ow.m_8583_()) {
            if (e instanceof WeirdMonster m && m.getPersistentData().m_128471_(WeirdMonster.STORY_TAG)) {
                ow.m_8767_(ModParticles.WEIRD_MOTE.get(), m.m_20185_(), m.m_20186_() + 0.5,
                        m.m_20189_(), 20, 0.4, 0.6, 0.4, 0.05);
                m.m_146870_();
            } else if (e instanceof Mob m && Giants.scale(m) > 0) Giants.restore(m);
        }
        syncAll(ow, d);

        ModNet.narrate(all, "Bill Cipher'ın taşlaşan bedeni paramparça oldu. " +
                "Gökyüzündeki yarık titriyor...", 100);
        // Follow-ups run 40, 150, 290, 400 and 560 ticks later. Each one fetches its targets again
        // when it runs.
        later(ow, 40, () -> targets(ow).forEach(
                p -> p.m_6330_(ModSounds.RIFT_CLOSE.get(), SoundSource.HOSTILE, 1.5f, 1.0f)));
        later(ow, 150, () -> {
            var ps = targets(ow);
            ps.forEach(p -> p.m_6330_(ModSounds.FORD_RADIO.get(), SoundSource.VOICE, 1, 1));
            ModNet.ford(ps, "Başardın evlat! Yarık kapanıyor... " +
                    "Bill'in tuhaflığı geri çekiliyor! Kasabalılar taştan kurtuluyor!", 120);
        });
        later(ow, 290, () -> {
            for (var p : targets(ow)) {
                p.m_6330_(ModSounds.VICTORY.get(), SoundSource.MASTER, 1, 1);
                title(p, "MELSAZA SONA ERDİ", "Esrarengiz Kasaba kurtuldu!", ChatFormatting.AQUA);
            }
        });
        later(ow, 400, () -> {
            var ps = targets(ow);
            ModNet.ford(ps, "Ama unutma... Ormanın derinliklerinde bir heykel var. " +
                    "Ve o heykel hâlâ... bizi izliyor.", 110);
            WeirdData dd = WeirdData.get(ow);
            // The statue is touched only if its position is loaded at that moment. restore retries
            // closing its eyes later.
            if (dd.statue != null && ow.m_46749_(dd.statue) &&
                    ow.m_7702_(dd.statue) instanceof BillStatueBlockEntity be)
                be.setAwake(0); // the statue closes its eyes for now
        });
        // A final cipher message, with a hint.
        later(ow, 560, () -> {
            for (var p : targets(ow))
                p.m_213846_(Component.m_237113_("Gökyüzünde son bir şifre belirdi: ")
                        .m_130940_(ChatFormatting.GOLD)
                        .m_7220_(Component.m_237113_(CIPHER)
                                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD)));
            for (var p : targets(ow))
                p.m_213846_(Component.m_237113_("(İpucu: Günlüğün son sayfası — her harfi üç harf geri kaydır.)")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        });
    }

    // ------------------------------------------------------------------
    // Stage 5 — staged terrain restoration
    // ------------------------------------------------------------------
    private static void restore(ServerLevel ow, WeirdData d) {
        // The statue's eyes close some time after the rift closes.
        if (d.statue != null && ow.m_46467_() % 40 == 0 && ow.m_46749_(d.statue)
                && ow.m_7702_(d.statue) instanceof BillStatueBlockEntity be
                && be.getAwake() != 0 && ow.m_46467_() > d.riftClose + 400)
            be.setAwake(0);
        if (d.changes.isEmpty() && d.petrifiedVillagers.isEmpty()) return;
        // Restoration waits until 60 ticks after riftClose. Before that, riftClose + 60 is still
        // in the future.
        if (ow.m_46467_() < d.riftClose + 60) return;
        // Restore in bounded slices so a big world never stalls a tick.
        int budget = 1200;
        int scanned = 0;
        Iterator<Map.Entry<Long, Integer>> it = d.changes.entrySet().iterator();
        while (it.hasNext() && budget > 0 && scanned < 20_000) {
            var e = it.next();
            scanned++;
            BlockPos p = BlockPos.m_122022_(e.getKey());
            if (!ow.m_46749_(p)) continue;
            // The saved int is turned back into a state with Block.m_49803_ and written with flag
            // 2.
            ow.m_7731_(p, Block.m_49803_(e.getValue()), 2);
            if (ow.f_46441_.m_188503_(60) == 0)
                ow.m_8767_(ModParticles.WEIRD_MOTE.get(), p.m_123341_() + 0.5, p.m_123342_() + 0.5,
                        p.m_123343_() + 0.5, 3, 0.3, 0.3, 0.3, 0.02);
            it.remove();
            budget--;
        }
        // The data is marked dirty only when at least one block was restored.
        if (budget < 1200) d.m_77762_();
        Iterator<BlockPos> vi = d.petrifiedVillagers.iterator();
        while (vi.hasNext()) {
            BlockPos p = vi.next();
            // Villagers at unloaded positions are kept for a later tick.
            if (!ow.m_46749_(p)) continue;
            Villager v = EntityType.f_20492_.m_20615_(ow);
            if (v != null) {
                v.m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, ow.f_46441_.m_188501_() * 360, 0);
                ow.m_7967_(v);
                ow.m_8767_(ParticleTypes.f_123748_, v.m_20185_(), v.m_20186_() + 1, v.m_20189_(),
                        15, 0.4, 0.6, 0.4, 0);
            }
            vi.remove();
            d.m_77762_();
        }
    }

    // ------------------------------------------------------------------
    public static void later(ServerLevel ow, int ticks, Runnable r) {
        // Runs r the given number of ticks later, timed from the counter returned by m_129921_;
        // tick runs it (a TickTask's number would not delay it: the server runs it at once).
        // Callbacks fetch players again, so joins and leaves in between are handled.
        LATER.add(Map.entry(ow.m_7654_().m_129921_() + ticks, r));
    }

    /** Sends the current story state to all players. */
    public static void syncAll(ServerLevel ow, WeirdData d) {
        ModNet.stageAll(ow, stagePacket(d));
    }

    public static ModNet.StageSync stagePacket(WeirdData d) {
        // A missing position is sent as Long.MIN_VALUE, and present ones are packed into a long.
        return new ModNet.StageSync(d.stage,
                d.fearamid == null ? Long.MIN_VALUE : d.fearamid.m_121878_(),
                d.statue == null ? Long.MIN_VALUE : d.statue.m_121878_(),
                d.rift == null ? Long.MIN_VALUE : d.rift.m_121878_(),
                d.riftOpen, d.riftClose, d.riseStart, d.fearamidBaseY, d.riseFrom, d.fearamidBuilt);
    }

    public static void title(ServerPlayer p, String title, String sub, ChatFormatting color) {
        // Timing is sent before the text: 10 ticks fade-in, 70 shown, 25 fade-out.
        p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 70, 25));
        p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_(title).m_130944_(color, ChatFormatting.BOLD)));
        p.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(sub).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC)));
    }

    // ------------------------------------------------------------------
    // Objective tracer — the journal draws a particle trail toward the current goal and
    // reports its distance and direction.
    // ------------------------------------------------------------------
    public static void pointToGoal(ServerPlayer p) {
        ServerLevel ow = p.f_8924_.m_129783_();
        WeirdData d = WeirdData.get(ow);
        BlockPos goal = null;
        String name = null;
        // The goal follows the stage: statue in 0, rift in 2, pyramid in 3 and 4. Stage 1 and
        // missing positions leave no goal.
        if (d.stage == WeirdData.DORMANT && d.statue != null) {
            goal = d.statue;
            name = "Bill'in Heykeli";
        } else if ((d.stage == WeirdData.FEARAMID || d.stage == WeirdData.BOSS) && d.fearamid != null) {
            goal = d.fearamid;
            name = "Korku Piramidi";
        } else if (d.stage == WeirdData.WEIRD && d.rift != null) {
            goal = d.rift;
            name = "Yarık";
        }
        if (p.m_9236_() != ow) {
            p.m_5661_(Component.m_237113_("Günlüğün sayfaları burada kıpırdamıyor...")
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), true);
            return;
        }
        if (goal == null) {
            String msg = d.stage == WeirdData.ENDED ? "Melsaza sona erdi. Kasaba artık güvende."
                    : "Sayfalar boş...";
            p.m_5661_(Component.m_237113_(msg)
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC), true);
            return;
        }
        // Only the horizontal offset to the block centre counts. Height is ignored in both
        // distance and direction.
        Vec3 to = new Vec3(goal.m_123341_() + 0.5 - p.m_20185_(), 0, goal.m_123343_() + 0.5 - p.m_20189_());
        double dist = to.m_82553_();
        Vec3 dir = to.m_82541_();
        // A short particle trail from the player's eyes toward the goal, only visible to them.
        for (int i = 2; i < 14; i++) {
            Vec3 pt = p.m_146892_().m_82549_(dir.m_82490_(i * 0.7)).m_82520_(0, -0.4, 0);
            p.m_284548_().m_8624_(p, ParticleTypes.f_123810_, true, pt.f_82479_, pt.f_82480_, pt.f_82481_,
                    1, 0, 0, 0, 0);
        }
        p.m_6330_(ModSounds.JOURNAL.get(), SoundSource.PLAYERS, 1, 1);
        // The distance is cut to whole blocks, so 57.9 shows as 57.
        p.m_5661_(Component.m_237113_(name + ": " + (int) dist + " blok, " + compass(dir))
                .m_130940_(ChatFormatting.GOLD), true);
    }

    private static String compass(Vec3 dir) {
        // 0° is south (+Z), growing toward west, in steps of 45°.
        double deg = (Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)) + 360) % 360;
        String[] names = {"güney", "güneybatı", "batı", "kuzeybatı", "kuzey", "kuzeydoğu",
                "doğu", "güneydoğu"};
        return names[(int) Math.round(deg / 45.0) % 8] + " yönünde";
    }

    // ------------------------------------------------------------------
    // Ford's supply chest, placed in front of the player when Melsaza begins.
    // ------------------------------------------------------------------
    private static void placeFordChest(ServerLevel ow, WeirdData d, ServerPlayer p) {
        // The chest goes 2 blocks ahead in the direction the player faces, on the surface there.
        BlockPos base = p.m_20183_().m_5484_(p.m_6350_(), 2);
        int y = ow.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base.m_123341_(), base.m_123343_());
        BlockPos pos = new BlockPos(base.m_123341_(), y, base.m_123343_());
        // If that surface is more than 4 blocks from the player's Y, the chest goes one block
        // above the player's own position instead.
        if (Math.abs(y - p.m_20186_()) > 4) pos = p.m_20183_().m_7494_();
        ow.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        if (ow.m_7702_(pos) instanceof ChestBlockEntity chest) {
            // Slots 0 to 11 are filled, and slot 8 only when no journal was found by the inventory
            // check.
            chest.m_6836_(0, fordNote());              // always — it carries the lore
            chest.m_6836_(1, new ItemStack(ModItems.DESTABILIZER.get()));
            chest.m_6836_(2, new ItemStack(Items.f_42436_, 6));
            chest.m_6836_(3, new ItemStack(Items.f_42580_, 32));
            chest.m_6836_(4, new ItemStack(Items.f_42740_));
            chest.m_6836_(5, new ItemStack(Items.f_42412_, 48));
            chest.m_6836_(6, new ItemStack(Items.f_42411_));
            chest.m_6836_(7, new ItemStack(Items.f_42000_, 32));
            chest.m_6836_(9, new ItemStack(Items.f_42469_));
            chest.m_6836_(10, new ItemStack(Items.f_42383_));
            chest.m_6836_(11, new ItemStack(ModItems.WEIRDNESS_SHARD.get(), 8));
            // Only add a journal if the player doesn't already carry one.
            if (!p.m_150109_().m_36063_(new ItemStack(ModItems.JOURNAL.get())))
                chest.m_6836_(8, new ItemStack(ModItems.JOURNAL.get()));
        }
        ow.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                30, 0.3, 0.6, 0.3, 0.02);
    }

    /** Ford's pre-written note placed in the supply chest. */
    private static ItemStack fordNote() {
        // The note is a book with title, author and resolved tags. Each string becomes one page,
        // stored as serialized text components.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag t = book.m_41784_();
        t.m_128359_("title", "Ford'un Notu");
        t.m_128359_("author", "Stanford Pines");
        t.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        String[] text = {
                "Bunu okuyorsan Bill ile anlaşma yaptın demektir.\n\nAPTALCA! " +
                "Ama artık geri dönüş yok.\n\nBill yarığı açtı ve Melsaza başladı.",
                "Gökyüzündeki o çatlak, bizim boyutumuzla Kabus Boyutu arasındaki YARIK. " +
                "Tuhaflık oradan sızıyor.\n\nYarık açık kaldıkça dünya bozulmaya devam edecek.",
                "Sandıktaki silah KUANTUM DESTABİLİZATÖR. Bill'e ve yaratıklarına karşı en güçlü " +
                "silahımız.\n\nSıradan silahlar da işe yarar ama destabilizatör Bill'i asıl " +
                "sarsan şey.",
                "Bill, Henchmaniac denen kaçık arkadaşlarını dalga dalga gönderecek.\n\n" +
                "GÖZ YARASALARINA BAKMA! Bakışları seni taşa çevirir.",
                "Sonunda Bill'in Korku Piramidi yerden yükselecek. İçinde, taşlaşmış " +
                "kasabalılardan bir taht var.\n\nTelsizle sana yol göstereceğim.\n\n— S.P."};
        for (String s : text)
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(s))));
        t.m_128365_("pages", pages);
        return book;
    }

    /**
     * Holds player UUIDs. tick removes every online player in it once no summon scene is active.
     */
    public static final Set<UUID> FAINTED = new HashSet<>();
    /** Callbacks from later, each with the m_129921_ tick at which tick runs it. */
    public static final List<Map.Entry<Integer, Runnable>> LATER = new ArrayList<>();

    // ------------------------------------------------------------------
    // Ayin ilerlemesi (oyuncu başına) ve sırayla söylenmesi gereken kelimeler.
    // ------------------------------------------------------------------
    public static final Map<UUID, Integer> CHANT =
            new HashMap<>();
    /**
     * The order matters: progress indexes this array, and the first word also restarts a chain.
     * The three final entries must each be said.
     */
    public static final String[] CHANT_WORDS = {
            "triangulum", "entangulum", "me", "lumen", "vocavi",
            "veni", "domus", "ventium", "ventium", "ventium"};
    /**
     * The final cipher onBillDefeated shows to players at the end.
     */
    public static final String CIPHER = "ELOO FLSKHU KDOD LCOLBRU";
    /**
     * Ticks after riftOpen at which skyIntro spawns the sky entity.
     */
    public static final int SKY_BILL_DELAY = 230;
}
