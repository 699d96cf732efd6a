/*
 * The first test hatches an eye bat, waits for it to pick a target and checks that it circles
 * above the player. It then runs up to 4000 ticks, recording bites, the client copy's gaze and
 * each one-step drop of the wm_stone meter. On the first tick PETRIFIED appears, it checks the two
 * attribute ratios, the HUD overlay and a zero-height jump, then waits for the effect to end and
 * checks that everything is restored. The second test uses volley to catch each shooter's first
 * bolts and checks bolt counts and variants, kryptos's blink, burning and the cry.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.entity.EyeBatEntity;
import com.melsaza.entity.KryptosEntity;
import com.melsaza.entity.WeirdBoltEntity;
import com.melsaza.entity.WeirdMonster;
import com.melsaza.registry.ModEffects;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 24 and 26: the flyers: eye bat circles, swoops and gazes to stone, and PETRIFIED slows, weakens,
 * grounds the player and tints the HUD (job 31); kryptos, pyronica and pacifire.
 */
class FlyerTest {
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    private int stone() { return game.player.getPersistentData().m_128451_("wm_stone"); }

    /** The player tries one jump; returns how high the player got in the next 6 ticks. */
    private double jump() {
        double from = game.player.m_20186_(), top = from;
        // Jump is held for exactly one tick, then released, so a single jump starts; the height is
        // the peak over the next six ticks.
        game.player.m_6862_(true);
        game.tick(1);
        game.player.m_6862_(false);
        for (int i = 0; i < 6; i++) { top = Math.max(top, game.player.m_20186_()); game.tick(1); }
        return top - from;
    }

    /**
     * frame() renders a new frame, so this reports whether the stone overlay texture was drawn in
     * the current state.
     */
    private boolean stoneTint() { return game.mc.frame().blits.containsKey("melsaza:textures/misc/stone_overlay.png"); }

    @Test
    void eyeBatCirclesSwoopsAndGazesThePlayerToStoneWhichSlowsWeakensAndGrounds() {
        var p = game.player;
        // speed and swing are read before any bat exists; the effect must scale them by 0.08 and
        // 0.2 and later return them exactly.
        double speed = p.m_21133_(Attributes.f_22279_), swing = p.m_21133_(Attributes.f_22283_);
        Minecraft.OUTPUT.clear();
        EyeBatEntity bat = (EyeBatEntity) Hatch.egg(game, "eye_bat", 0.5, 5.5);
        // Waits up to 200 ticks for the bat to have a target; the circling count starts from that
        // moment.
        for (int i = 0; i < 200 && bat.m_5448_() == null; i++) game.tick(1);
        game.tick(30); // it circles for 40 calls once it has its target; by now it has reached the ring
        for (int i = 0; i < 8; i++, game.tick(1)) {
            // For eight ticks the bat's horizontal distance from the player's column at (0.5, 0.5)
            // must stay between 3 and 7, and it must stay above y 65.5.
            double flat = Math.hypot(bat.m_20185_() - 0.5, bat.m_20189_() - 0.5);
            assertTrue(flat > 3 && flat < 7 && bat.m_20186_() > 65.5, "circles above: " + bat);
        }
        // The client-side entity with the same id is looked up, because the gaze is read from the
        // client copy.
        EyeBatEntity twin = (EyeBatEntity) game.mc.f_91073_.m_6815_(bat.m_19879_());
        boolean gazed = false, bitten = false, decayed = false;
        int petrified = -1, meter = -1; // the effect's duration and the meter when it first comes
        // The loop stops once a bite, a meter drop and the effect have all been seen, or after
        // 4000 ticks.
        for (int i = 0; i < 4000 && !(bitten && decayed && petrified >= 0); i++) {
            float hp = game.player.m_21223_();
            int was = stone();
            game.tick(1);
            bitten |= game.player.m_21223_() < hp;
            gazed |= twin.isGazing();
            decayed |= stone() == was - 1; // once a gaze is over the meter drains one at a time
            // Only the first tick with PETRIFIED is inspected, which fixes the recorded duration
            // at 90 and the meter at 0.
            if (petrified < 0 && p.m_21023_(ModEffects.PETRIFIED.get())) {
                petrified = p.m_21124_(ModEffects.PETRIFIED.get()).m_19557_();
                meter = stone();
                assertEquals(speed * 0.08, p.m_21133_(Attributes.f_22279_), 1e-9);
                assertEquals(swing * 0.2, p.m_21133_(Attributes.f_22283_), 1e-9);
                assertTrue(stoneTint());
                assertEquals(0, jump(), 1e-9);
            }
        }
        assertTrue(gazed && bitten && decayed, "gazed " + gazed + " bitten " + bitten + " decayed " + decayed);
        assertTrue(Minecraft.OUTPUT.stream().anyMatch(l -> l.startsWith("[actionbar] Göz yarasası sana bakıyor")));
        assertEquals(90, petrified);
        assertEquals(0, meter);
        assertTrue(Minecraft.OUTPUT.contains("[actionbar] TAŞA DÖNÜŞTÜN!"));
        // Waits up to 90 ticks for the effect to end before checking that the attributes, tint and
        // jumping are back.
        for (int i = 0; i < 90 && p.m_21023_(ModEffects.PETRIFIED.get()); i++) game.tick(1);
        assertEquals(speed, p.m_21133_(Attributes.f_22279_), 1e-9, "the slow goes with the effect");
        assertEquals(swing, p.m_21133_(Attributes.f_22283_), 1e-9);
        assertFalse(stoneTint());
        assertTrue(jump() > 1, "jumping works again");
    }

    /** Ticks (at most 300) until the shooter fires; returns the bolts of that volley. */
    private List<WeirdBoltEntity> volley(Mob shooter) {
        List<WeirdBoltEntity> fresh = List.of();
        for (int i = 0; i < 300 && fresh.isEmpty(); i++) {
            game.tick(1);
            // Each tick, every bolt within 40 blocks of the shooter's box is collected; the first
            // non-empty set is taken as that volley.
            fresh = game.server.m_129783_().m_6443_(WeirdBoltEntity.class, shooter.m_20191_().m_82400_(40), b -> true);
        }
        assertFalse(fresh.isEmpty(), shooter + " never fired");
        // Each bolt must also exist on the client under the same id.
        for (WeirdBoltEntity b : fresh) assertNotNull(game.mc.f_91073_.m_6815_(b.m_19879_()), "the client sees the bolt");
        return fresh;
    }

    @Test
    void kryptosBlinksAndShootsPyronicaFansFirePacifireShootsAndCries() {
        Minecraft.OUTPUT.clear();
        Mob kryptos = Hatch.egg(game, "kryptos", 0.5, 5.5);
        assertEquals(1, volley(kryptos).size());
        KryptosEntity twin = (KryptosEntity) game.mc.f_91073_.m_6815_(kryptos.m_19879_());
        double moved = 0;
        // A negative ANIM_SPECIAL progress on the client copy means no blink yet; moved keeps only
        // the last tick's displacement, so the blink tick itself must move more than 0.9 blocks.
        for (int i = 0; i < 200 && twin.animProgress(WeirdMonster.ANIM_SPECIAL, 0) < 0; i++) {
            var at = kryptos.m_20182_();
            game.tick(1);
            moved = kryptos.m_20182_().m_82554_(at);
        }
        assertTrue(twin.animProgress(WeirdMonster.ANIM_SPECIAL, 0) >= 0 && moved > 0.9, "kryptos never blinked");
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:crystal"));

        // Each shooter is set up 1000 blocks further along x, far outside the 40-block bolt search
        // around earlier shooters.
        game.input("!tp 1000.5 64 0.5");
        List<WeirdBoltEntity> fan = volley(Hatch.egg(game, "pyronica", 1000.5, 5.5));
        assertEquals(3, fan.size());
        for (WeirdBoltEntity b : fan) assertEquals(1, b.getVariant());
        for (int i = 0; i < 20 && !game.player.m_6060_(); i++) game.tick(1);
        assertTrue(game.player.m_6060_(), "pink fire sets the player burning");

        game.input("!tp 2000.5 64 0.5");
        // Health is reset to 20 before meeting the pacifire, after the pyronica's fire.
        game.player.m_21153_(20);
        Mob pacifire = Hatch.egg(game, "pacifire", 2000.5, 5.5);
        List<WeirdBoltEntity> slow = volley(pacifire);
        assertEquals(3, slow.size());
        for (WeirdBoltEntity b : slow) assertEquals(3, b.getVariant());
        // OUTPUT is cleared here, so the cry sound must be printed during the wait for the effect.
        Minecraft.OUTPUT.clear();
        for (int i = 0; i < 200 && !game.player.m_21023_(MobEffects.f_19604_); i++) game.tick(1);
        assertTrue(game.player.m_21023_(MobEffects.f_19604_), "the cry never came");
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:pacifire_cry"));
    }
}
