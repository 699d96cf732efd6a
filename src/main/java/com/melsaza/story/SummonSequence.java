/*
 * Runs one statue-summoning cutscene at a time on the server, with its state held in the single
 * static `active` record. `start` creates the record, and the level's `tick` then drives the
 * phases: the intro (cracking, burst, spawning Bill, monologue), a wait for the player's deal
 * choice, and then either the accept path, which ends in `StoryManager.beginMelsaza`, or the
 * refuse path. `cancel`, the end of the refuse path and the end of the accept path each clear
 * `active`. Between them, frozen mobs are restored, and on the cancel and refuse endings the
 * statue's crack state is reset too.
 */
package com.melsaza.story;

import com.melsaza.block.BillStatueBlock;
import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModEntities;
import com.melsaza.registry.ModParticles;
import com.melsaza.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Heykelde oynanan çağırma sinematiği: heykelin çatlaması, Bill'in
 * ortaya çıkışı, tanışma monoloğu ve anlaşma seçimi (kabul/red).
 */
public final class SummonSequence {

    /* ---- Diyalog ağacı (fazlar) ---- */
    private static final int INTRO  = 0;   // heykelden çıkış + tanışma
    private static final int WAIT   = 1;   // seçim menüsünde bekleme
    private static final int ACCEPT = 2;   // anlaşma: el sıkışma + bayılma
    private static final int REFUSE = 3;   // red: öfke patlaması

    /** Heykel çatlaması için toplam tick (intro başlangıcından). */
    private static final int CRACK_TICKS = 90;
    /** Patlama anı. */
    private static final int BURST = 95;
    /** Bill'in görünür hâle geldiği an. */
    private static final int COLOR = 120;
    /** Bill konuşmaya başlar. */
    private static final int TALK_AT = 200;

    /** Bill'in intro monoloğu, sırayla gösterilir. */
    public static final String[] INTRO_LINES = {
            "HA HA HA HA! Vay, vay, vay! Biri o tozlu ayini okumuş! O taşın içinde ne kadar uzun zamandır bekledi\u011fimi bilemezsin...",
            "Kendimi tan\u0131tay\u0131m: BILL CIPHER! R\u00fcyalar\u0131n efendisi, zihinlerin seyyah\u0131 ve Kabus Boyutu'nun en yak\u0131\u015f\u0131kl\u0131 \u00fc\u00e7geni!",
            "Bu s\u0131k\u0131c\u0131 boyutta bir bedenim yok. Sadece r\u00fcyalarda, zihinlerde dola\u015fabiliyorum. Ne kadar KISITLAYICI, de\u011fil mi?",
            "Ama sen... Sende bir \u015fey var, ufakl\u0131k. Merak. Cesaret. Ve biraz da aptall\u0131k! Tam arad\u0131\u011f\u0131m t\u00fcrden bir et \u00e7uval\u0131s\u0131n!",
            "Sana minicik, zarars\u0131z, kesinlikle tehlikesiz bir anla\u015fma teklif ediyorum. \u00dc\u00e7gen s\u00f6z\u00fc!",
            "Zihnine k\u0131sa bir s\u00fcreli\u011fine misafir olmama izin ver. Ben de kar\u015f\u0131l\u0131\u011f\u0131nda sana bu kasaban\u0131n T\u00dcM s\u0131rlar\u0131n\u0131 g\u00f6stereyim!",
            "Ne kaybedebilirsin ki? Hadi, s\u0131k \u015fu eli! S\u00f6z veriyorum... sadece B\u0130RAZ kaos olacak!"
    };

    /**
     * Mutable state of the running sequence. It lives only while `active` points to it, and every
     * tick helper reads from and writes to this one object.
     */
    private static final class Seq {
        final ServerLevel level;
        final BlockPos statue;
        final UUID player;
        /**
         * `time` starts at 0 and is incremented before the first phase call, so the intro sees 1
         * on its first tick. `onDealChoice` resets it to 0, but the accept and refuse paths time
         * themselves with `phaseT`.
         */
        int time;            // global tick
        int phase = INTRO;
        /**
         * Ticks since the current phase began. Each phase change sets it to 0 and the next tick
         * raises it to 1, which is why the accept and refuse scenes begin at `t == 1`.
         */
        int phaseT;
        int line;            // intro diyalog satırı
        /**
         * An absolute game time, not a sequence tick. It starts at 0, so the first monologue line
         * fires as soon as `time` reaches `TALK_AT`.
         */
        long nextLineAt;
        @Nullable BillCipherEntity bill;
        /**
         * Only the mobs stopped by `freeze`, so `unfreeze` reverts exactly those and no others.
         */
        final List<Mob> frozen = new ArrayList<>();
        Seq(ServerLevel l, BlockPos s, UUID p) { level = l; statue = s; player = p; }
    }

    /**
     * Server-wide singleton, so only one summoning can run at a time, whatever the level or
     * statue.
     */
    @Nullable private static Seq active;

    public static boolean isActive() { return active != null; }

    /**
     * True only while a sequence exists and its stored UUID matches this player's.
     */
    public static boolean isSummoner(ServerPlayer sp) {
        return active != null && active.player.equals(sp.m_20148_());
    }

    /**
     * A second start is ignored while one is running, even for a different statue. Nothing happens
     * until the next `tick` for this level.
     */
    public static void start(ServerLevel level, BlockPos statue, ServerPlayer summoner) {
        if (active != null) return;
        active = new Seq(level, statue, summoner.m_20148_());
    }

    /** Sekansı iptal eder ve yapılanları geri alır. */
    public static void cancel() {
        if (active == null) return;
        Seq s = active;
        // The mob list is empty if `freeze` has not run yet (before intro tick 30), so cancelling
        // early is harmless.
        unfreeze(s);
        if (s.bill != null && s.bill.m_6084_()) s.bill.m_146870_();
        // Awake value 0 puts the statue back to its uncracked state.
        setStatueAwake(s, 0);
        ModNet.fxAll(near(s), ModNet.GRAY_OFF, 0, 0);
        ModNet.fxAll(near(s), ModNet.MUSIC_STOP, 0, 0);
        active = null;
    }

    /**
     * Players whose block-position squared distance to the statue is below 6400 (80 blocks). The
     * summoner is then appended even when farther away, or looked up by UUID while in another
     * level, so they always get the cutscene packets.
     */
    private static List<ServerPlayer> near(Seq s) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer sp : s.level.m_6907_())
            if (sp.m_20183_().m_123331_(s.statue) < 80 * 80) out.add(sp);
        ServerPlayer p = s.level.m_7654_().m_6846_().m_11259_(s.player);
        if (p != null && !out.contains(p)) out.add(p);
        return out;
    }

    public static void tick(ServerLevel level) {
        Seq s = active;
        // Ticks for other levels are ignored, so the sequence advances only with its own level.
        if (s == null || s.level != level) return;
        ServerPlayer player = level.m_7654_().m_6846_().m_11259_(s.player);
        // Uses the same squared distance as `near`, but with a limit of 3600 (60 blocks). The
        // accept path is exempt, so once the deal is taken it plays to the end even if the
        // summoner logs out. That is why `accept` handles a null player.
        if ((player == null || player.m_20183_().m_123331_(s.statue) > 3600) && s.phase != ACCEPT) {
            cancel();              // oyuncu ayrıldıysa sekans iptal edilir
            return;
        }
        // Both counters advance before dispatch, so every phase handler sees values starting at 1.
        s.time++;
        s.phaseT++;
        switch (s.phase) {
            case INTRO -> intro(s, player);
            // `refuse` resets only `phaseT`, so the refuse scene starts at `t == 1` regardless of
            // how long the wait lasted.
            case WAIT -> { if (s.phaseT > 20 * 120) refuse(s); /* 2 dk sessizlik ⇒ red */ }
            case ACCEPT -> accept(s, player);
            case REFUSE -> refuseTick(s);
            default -> { }
        }
    }

    private static Vec3 talkSpot(Seq s) {
        return Vec3.m_82539_(s.statue).m_82520_(0, 2.4, 0);
    }

    /** Heykel çatlama ilerlemesi (görsel yardımcı). */
    private static void setStatueAwake(Seq s, int awake) {
        // Does nothing if the block entity at the statue is gone or of another type.
        if (s.level.m_7702_(s.statue) instanceof BillStatueBlockEntity be) be.setAwake(awake);
    }

    /* =================================================================
     *  INTRO — heykelin çatlaması, Bill'in çıkışı ve teklif
     * ================================================================= */
    private static void intro(Seq s, ServerPlayer player) {
        ServerLevel lvl = s.level;
        List<ServerPlayer> near = near(s);
        Vec3 mid = Vec3.m_82512_(s.statue);

        // Fires exactly once, on the first intro tick, because `time` becomes 1 before `intro` is
        // called.
        if (s.time == 1) {
            lvl.m_5594_(null, s.statue, ModSounds.BILL_SUMMON.get(), SoundSource.HOSTILE, 4f, 1f);
            ModNet.musicAll(near, ModNet.TRACK_SUMMON, 0);
            ModNet.fxAll(near, ModNet.SHAKE, 40, 4);
            // Yalnızca görsel yıldırım
            LightningBolt bolt = EntityType.f_20465_.m_20615_(lvl);
            // The bolt is placed at the statue's block centre in x and z and at its block y. The
            // boolean set on it is the one the comment above describes as making it visual only.
            if (bolt != null) {
                bolt.m_6027_(mid.f_82479_, s.statue.m_123342_(), mid.f_82481_);
                bolt.m_20874_(true);
                lvl.m_7967_(bolt);
            }
        }
        // Updated every third tick while `time` is below 90, as a percentage of `CRACK_TICKS`. At
        // time 3 this gives 3, at 45 it gives 50, and at 87 it gives 96. `max(1, …)` keeps the
        // value above the reset value 0.
        if (s.time < CRACK_TICKS && s.time % 3 == 0)
            setStatueAwake(s, Math.max(1, s.time * 100 / CRACK_TICKS));
        // Çatlama sesleri
        if (s.time == 12 || s.time == 45 || s.time == 75) {
            lvl.m_5594_(null, s.statue, ModSounds.STATUE_CRACK.get(), SoundSource.HOSTILE, 2.5f, 0.8f + s.time * 0.004f);
            ModNet.fxAll(near, ModNet.SHAKE, 12, 3 + s.time / 20);
        }
        // Heykelin etrafında daralan mavi alev sarmalı
        if (s.time < BURST) {
            // Three arms spaced 2.1 rad apart rotate 0.35 rad per tick. Each arm's radius shrinks
            // from 4.4 and its height rises from 0.8 below the statue. At time 94 the radius is
            // 4.4 − 3.29 ≈ 1.11 and the height is about 2.02 above the block y.
            double ang = s.time * 0.35;
            for (int i = 0; i < 3; i++) {
                double a = ang + i * 2.1;
                double rr = 4.4 - s.time * 0.035;
                lvl.m_8767_(ModParticles.BLUE_FLAME.get(),
                        mid.f_82479_ + Math.cos(a) * rr, s.statue.m_123342_() - 0.8 + s.time * 0.03, mid.f_82481_ + Math.sin(a) * rr,
                        2, 0.05, 0.05, 0.05, 0.0);
            }
            if (s.time % 4 == 0)
                lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50079_.m_49966_()),
                        mid.f_82479_, mid.f_82480_ + 1.2, mid.f_82481_, 4 + s.time / 15, 0.5, 1.2, 0.5, 0.05);
        }
        // Dünya griye döner, yakındaki moblar donar
        if (s.time == 30) {
            ModNet.fxAll(near, ModNet.GRAY_ON, 0, 0);
            lvl.m_5594_(null, s.statue, ModSounds.GRAYSCALE.get(), SoundSource.HOSTILE, 3f, 1f);
            freeze(s);
        }

        // Patlama: heykel kırılır, Bill ortaya çıkar
        if (s.time == BURST) {
            setStatueAwake(s, 101);
            lvl.m_5594_(null, s.statue, ModSounds.STATUE_BREAK.get(), SoundSource.HOSTILE, 4f, 1f);
            lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50079_.m_49966_()),
                    mid.f_82479_, mid.f_82480_ + 1.2, mid.f_82481_, 220, 0.8, 1.3, 0.8, 0.35);
            lvl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                    mid.f_82479_, mid.f_82480_ + 1.2, mid.f_82481_, 120, 0.8, 1.3, 0.8, 0.4);
            lvl.m_8767_(ParticleTypes.f_123747_, mid.f_82479_, mid.f_82480_ + 1.5, mid.f_82481_, 2, 0, 0, 0, 0);
            lvl.m_8767_(ParticleTypes.f_123813_, mid.f_82479_, mid.f_82480_ + 1.0, mid.f_82481_, 3, 0.6, 0.6, 0.6, 0);
            ModNet.fxAll(near, ModNet.SHAKE, 25, 9);
            // Yakındaki oyuncular geriye itilir
            for (ServerPlayer sp : near) {
                // Squared distance below 36, so only players within 6 blocks of the statue centre
                // are pushed.
                if (sp.m_20238_(mid) < 36) {
                    // The offset to the player is flattened by zeroing y and normalised. The push
                    // is then 0.8 horizontally away from the statue plus a fixed 0.35 upward.
                    Vec3 away = sp.m_20182_().m_82546_(mid).m_82542_(1, 0, 1).m_82541_();
                    sp.m_5997_(away.f_82479_ * 0.8, 0.35, away.f_82481_ * 0.8);
                    sp.f_19864_ = true;
                }
            }
            // Bill heykelin yönüne bakarak, gizli görünümle doğar
            BillCipherEntity bill = ModEntities.BILL.get().m_20615_(lvl);
            if (bill != null) {
                BlockState bs = lvl.m_8055_(s.statue);
                // If the block at the statue no longer has a `FACING` property, for example
                // because it was replaced, Bill spawns facing yaw 0.
                float yaw = bs.m_61138_(BillStatueBlock.FACING)
                        ? bs.m_61143_(BillStatueBlock.FACING).m_122435_() : 0f;
                Vec3 feet = Vec3.m_82539_(s.statue);
                bill.m_7678_(feet.f_82479_, feet.f_82480_, feet.f_82481_, yaw, 0f);
                bill.m_5618_(yaw); bill.m_5616_(yaw);
                bill.setupTalk(feet);
                bill.setSkin(BillCipherEntity.SKIN_STONE);
                lvl.m_7967_(bill);
                s.bill = bill;
            }
        }

        // Bill görünür hâle gelir
        if (s.time == COLOR && s.bill != null) {
            s.bill.setSkin(BillCipherEntity.SKIN_YELLOW);
            s.bill.talkAnchor = talkSpot(s);
            lvl.m_5594_(null, s.statue, ModSounds.BILL_APPEAR.get(), SoundSource.HOSTILE, 4f, 1f);
            Vec3 ts = talkSpot(s);
            lvl.m_8767_(ModParticles.WEIRD_MOTE.get(),
                    ts.f_82479_, ts.f_82480_, ts.f_82481_, 80, 1.0, 1.5, 1.0, 0.08);
        }
        if (s.time == COLOR + 20 && s.bill != null) {
            s.bill.setAttack(BillCipherEntity.ATK_LAUGH);
            lvl.m_5594_(null, s.statue, ModSounds.BILL_LAUGH.get(), SoundSource.HOSTILE, 4f, 1f);
        }
        if (s.time == COLOR + 65 && s.bill != null) s.bill.setAttack(BillCipherEntity.ATK_NONE);

        // Monolog satırları sırayla
        if (s.time >= TALK_AT && lvl.m_46467_() >= s.nextLineAt) {
            // Monologue lines are released only after tick 200 and only once game time passes
            // `nextLineAt`. Each line is held for `lineTicks` plus an 8-tick gap before the next.
            // Once all seven have been shown, the following due tick switches to the wait phase
            // instead.
            if (s.line < INTRO_LINES.length) {
                String text = INTRO_LINES[s.line++];
                int hold = lineTicks(text);
                ModNet.say(near, text, hold);
                s.nextLineAt = lvl.m_46467_() + hold + 8;
                // Üçüncü satırda form değişir, dördüncüde geri döner
                if (s.bill != null && s.line == 3) s.bill.setForm(BillCipherEntity.FORM_SHATTER);
                if (s.bill != null && s.line == 4) s.bill.setForm(BillCipherEntity.FORM_NORMAL);
            } else {
                // `tick` cancels whenever the summoner is missing outside the accept path, so the
                // player is present here and the deal menu is opened for them.
                s.phase = WAIT;
                s.phaseT = 0;
                if (player != null) ModNet.openDeal(player);
            }
        }
    }

    /** Satırın gösterim süresi: karakter başına 1.5 tick + 45, en az 70 tick (3.5 sn). */
    public static int lineTicks(String text) {
        // Example: a 100-character line gives 150 + 45 = 195 ticks, and a 10-character line gives
        // 60, which is raised to the 70-tick minimum.
        return Math.max(70, (int)(text.length() * 1.5) + 45);
    }

    /* =================================================================
     *  SEÇİM — oyuncunun anlaşma kararı
     * ================================================================= */

    public static void onDealChoice(ServerPlayer player, boolean accepted) {
        Seq s = active;
        // Choices are accepted only from the summoner and only during the wait phase, so repeated
        // or late clicks after the first choice are dropped.
        if (s == null || !s.player.equals(player.m_20148_()) || s.phase != WAIT) return;
        s.phase = accepted ? ACCEPT : REFUSE;
        s.phaseT = 0;
        s.time = 0;          // her yol kendi sahnesiyle başlasın
    }

    /* =================================================================
     *  RED — Bill öfkelenir, taşa döner; ayin kısa süre kilitlenir
     * ================================================================= */

    private static void refuse(Seq s) {
        // Reached only from the wait timeout. The refuse choice sets the phase directly in
        // `onDealChoice`.
        s.phase = REFUSE;
        s.phaseT = 0;
    }

    private static void refuseTick(Seq s) {
        List<ServerPlayer> near = near(s);
        // The refuse timeline runs 1 → 90 → 190 → 215 → 260 in phase ticks. At 190 Bill's talk
        // anchor moves back to the statue block.
        int t = s.phaseT;
        if (t == 1) {
            if (s.bill != null) { s.bill.setScale(2.4f); s.bill.setSkin(BillCipherEntity.SKIN_RED); s.bill.setAttack(BillCipherEntity.ATK_LAUGH); }
            s.level.m_5594_(null, s.statue, ModSounds.BILL_ANGRY.get(), SoundSource.HOSTILE, 4f, 1.1f);
            ModNet.fxAll(near, ModNet.SHAKE, 40, 8);
            ModNet.musicAll(near, ModNet.TRACK_STINGER, 0);
            ModNet.say(near, "Reddetmek mi?! BANA MI?! Kimle konuştuğunu sanıyorsun sen?!", 80);
        }
        if (t == 90) {
            if (s.bill != null) { s.bill.setScale(1.45f); s.bill.setSkin(BillCipherEntity.SKIN_YELLOW); s.bill.setAttack(BillCipherEntity.ATK_NONE); }
            ModNet.say(near, "Peki... Ama unutma et çuvalı: Herkesin bir fiyatı vardır. Ayini tekrar okuduğunda yine burada olacağım!", 100);
        }
        // Bill heykelin yerine geri çekilir
        if (t == 190 && s.bill != null) s.bill.talkAnchor = Vec3.m_82539_(s.statue);
        if (t == 215 && s.bill != null) {
            s.bill.setSkin(BillCipherEntity.SKIN_STONE);
            s.level.m_5594_(null, s.statue, ModSounds.PETRIFY.get(), SoundSource.HOSTILE, 3f, 0.8f);
        }
        // Final refuse step. It removes Bill, resets the crack state, restores the mobs, locks the
        // ritual, clears the chant circle and releases `active` so a new `start` can run.
        if (t == 260) {
            if (s.bill != null) s.bill.m_146870_();
            setStatueAwake(s, 0);
            Vec3 mid = Vec3.m_82512_(s.statue);
            s.level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50079_.m_49966_()),
                    mid.f_82479_, mid.f_82480_ + 1.0, mid.f_82481_, 40, 0.6, 1.0, 0.6, 0.05);
            ModNet.fxAll(near, ModNet.GRAY_OFF, 0, 0);
            ModNet.fxAll(near, ModNet.MUSIC_STOP, 0, 0);
            unfreeze(s);
            WeirdData d = WeirdData.get(s.level);
            // Lock ends 600 game ticks from now, which matches the 30 seconds in the trailing
            // comment at 20 ticks per second.
            d.refuseUntil = s.level.m_46467_() + 20L * 30L;   // ayin 30 sn kilitli
            d.m_77762_();
            resetCircle(s);
            active = null;
        }
    }

    /* =================================================================
     *  KABUL — el sıkışma, bayılma ve Melsaza'un başlaması
     * ================================================================= */

    private static void accept(Seq s, @Nullable ServerPlayer player) {
        ServerLevel lvl = s.level;
        List<ServerPlayer> near = near(s);
        // The accept timeline runs in phase ticks 1, 30, 50, 80, 170, 250, 285 and 300. Every
        // player-specific step is guarded because the summoner may be offline on this path.
        int t = s.phaseT;

        if (t == 1) {
            ModNet.say(near, "MÜKEMMEL! Anlaşma tamamdır! Hadi, sıkalım şu eli!", 60);
            if (s.bill != null) s.bill.setAttack(BillCipherEntity.ATK_HANDSHAKE);
        }
        if (t == 30) {                  // el sıkışma
            lvl.m_5594_(null, s.statue, ModSounds.HANDSHAKE.get(), SoundSource.HOSTILE, 4f, 1f);
            if (player != null) {
                lvl.m_8767_(ModParticles.BLUE_FLAME.get(), player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                        120, 0.4, 0.6, 0.4, 0.06);
                ModNet.fx(player, ModNet.FADE_WHITE, 14, 0);
            }
            if (s.bill != null) s.bill.setSkin(BillCipherEntity.SKIN_FIRE);
            ModNet.fxAll(near, ModNet.SHAKE, 30, 10);
        }
        if (t == 50) {                  // bayılma
            lvl.m_5594_(null, s.statue, ModSounds.BILL_LAUGH.get(), SoundSource.HOSTILE, 5f, 0.85f);
            ModNet.fxAll(near, ModNet.MUSIC_STOP, 0, 0);
            if (s.bill != null) { s.bill.setSkin(BillCipherEntity.SKIN_YELLOW); s.bill.setForm(BillCipherEntity.FORM_MOUTH); }
            if (player != null) {
                // The UUID stays in `StoryManager.FAINTED` until tick 285 removes it. If the
                // summoner is offline at 285, the entry is not removed there.
                StoryManager.FAINTED.add(player.m_20148_());
                ModNet.fx(player, ModNet.FAINT, 230, 0);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 260, 0, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 250, 9, false, false));
                player.m_6330_(ModSounds.FAINT.get(), SoundSource.MASTER, 1f, 1f);
            }
            // Diğer oyunculara ayrı efekt
            for (ServerPlayer sp : near) {
                // The summoner is skipped here because they received their own effects above, and
                // all other nearby players get the alternate effect.
                if (player != null && sp == player) continue;
                ModNet.fx(sp, ModNet.FADE_BLACK, 40, 160);
            }
        }
        if (t == 80) ModNet.say(near, "Rahatla... Sadece biraz uyuyacaksın. Ben de bu arada zihnindeki kapıyı... aralayacağım.", 90);

        if (t == 170) ModNet.say(near, "Uyandığında gökyüzüne bak. Sana küçük bir sürprizim var... HA HA HA HA!", 90);

        // Mobs are restored and the circle is reset before `beginMelsaza`, which receives a
        // possibly null player and the statue position.
        if (t == 250) {                 // Melsaza başlar
            if (s.bill != null) s.bill.setMode(BillCipherEntity.MODE_LEAVING);
            unfreeze(s);
            resetCircle(s);
            StoryManager.beginMelsaza(lvl, player, s.statue);
        }

        // The two effects are removed from every nearby player, not just the summoner, although
        // only the summoner was given them at tick 50.
        if (t == 285) {                 // oyuncular uyanır
            if (player != null) StoryManager.FAINTED.remove(player.m_20148_());
            ModNet.fxAll(near, ModNet.GRAY_OFF, 0, 0);
            ModNet.fxAll(near, ModNet.WAKE, 0, 0);
            for (ServerPlayer sp : near) {
                sp.m_21195_(MobEffects.f_19610_);
                sp.m_21195_(MobEffects.f_19597_);
                sp.m_6330_(ModSounds.WAKE.get(), SoundSource.MASTER, 1f, 1f);
            }
            ModNet.narrate(near, "Başın zonkluyor... Heykel bomboş. Ve gökyüzünde bir şey... çatırdıyor.", 90);
        }
        // Clearing `active` here ends the sequence without calling `cancel`, so Bill and the
        // statue are left as the accept scene set them; mobs loaded since tick 250 are let go.
        if (t == 300) { unfreeze(s); active = null; }
    }

    /* ---- dondurma yardımcıları ---- */

    /** Persistent-data mark of a mob stopped by `freeze`. */
    private static final String FROZEN = "wm_frozen";

    private static void freeze(Seq s) {
        // The box is the statue block inflated by 40 in every direction. Bill and any mob for
        // which `m_21525_` is true are excluded.
        AABB box = new AABB(s.statue).m_82400_(40);
        for (Mob m : s.level.m_6443_(Mob.class, box,
                e -> !(e instanceof BillCipherEntity) && !e.m_21525_())) {
            // The flag is set and the motion zeroed so the mob stops in place. The mob is also
            // recorded, and marked under FROZEN in case it is saved or unloaded, so it can be
            // reverted later.
            m.m_21557_(true);
            m.getPersistentData().m_128379_(FROZEN, true);
            m.m_20256_(Vec3.f_82478_);
            s.frozen.add(m);
        }
    }

    private static void unfreeze(Seq s) {
        // Only mobs still passing `m_6084_` have the flag cleared; unloaded ones keep their mark
        // for onLoad. The list is emptied either way, so a second call does nothing.
        for (Mob m : s.frozen) if (m.m_6084_()) thaw(m);
        s.frozen.clear();
    }

    /**
     * A mob loaded with the FROZEN mark joins the running sequence's list, or is released at once
     * when that sequence has ended meanwhile.
     */
    public static void onLoad(Mob m) {
        if (!m.getPersistentData().m_128471_(FROZEN)) return;
        if (active != null) active.frozen.add(m);
        else thaw(m);
    }

    /** Clears the flag and the mark that `freeze` set. */
    private static void thaw(Mob m) {
        m.m_21557_(false);
        m.getPersistentData().m_128473_(FROZEN);
    }

    private static void resetCircle(Seq s) {
        // The progress is reset to 0 on the statue block entity, if present, and the shared chant
        // set is emptied so the ritual has to be performed again from the start.
        if (s.level.m_7702_(s.statue) instanceof BillStatueBlockEntity be) be.setProgress(0);
        StoryManager.CHANT.clear();
    }

    private static void msg(List<ServerPlayer> near, String text) {
        for (ServerPlayer sp : near)
            sp.m_213846_(Component.m_237113_(text)
                    .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC));
    }

    private SummonSequence() { }
}
