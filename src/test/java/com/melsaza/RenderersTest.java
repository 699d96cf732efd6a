/*
 * Renders frames through Hatch.frame and inspects the DrawLog, which records the render-type and
 * texture keys that received vertices and the bounds of each key. The tests spawn mobs from eggs
 * and then check glow layers, Bill growing in, and a dead keyhole shrinking away. They also check
 * the laser's vertex counts through its charge and fire attacks, the statue and summon-circle
 * layers during the chant, and giant cows drawn at their client scale. height() reads a key's
 * vertical extent from its bounds and returns 0 when the key was not drawn.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.KeyholeEntity;
import com.melsaza.story.Giants;
import com.mojang.blaze3d.systems.DrawLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 36: the mod's renderers as a frame records them, Bill's beams among them. */
class RenderersTest {
    /**
     * Render type plus the mod's entity texture folder. The mob name and .png are appended.
     */
    private static final String CUT = "entity_cutout_no_cull melsaza:textures/entity/";
    private final Main game = Hatch.game();

    @AfterEach
    void stop() { game.quit(); }

    private static float height(DrawLog.Frame f, String key) {
        float[] b = f.bounds.get(key);
        // Bounds hold min x, y, z and then max x, y, z, so b[4] - b[1] is max y minus min y.
        return b == null ? 0 : b[4] - b[1];
    }

    private void spawn(String mob) {
        // Resets the player before each egg so that every use starts from the same spot.
        game.input("!tp 0.5 64 0.5 0 60");
        game.hold(EquipmentSlot.MAINHAND, "melsaza:" + mob + "_spawn_egg", 1);
        game.use(false);
    }

    @Test
    void boltsFlyMonstersGlowBillAppearsAndDeadOnesSpinAway() {
        List<String> glow = List.of("eye_bat", "eight_ball", "pyronica", "kryptos", "pacifire");
        List<String> plain = List.of("teeth", "keyhole", "hectorgon", "xanthar");
        // The pacifire is spawned alone first, so that a bolt texture can be looked for before the
        // other mobs arrive.
        spawn("pacifire");
        game.input("!tp 0.5 64 -8.5 0 0");
        boolean bolt = false;
        // Up to 150 frames until any vertex key names a bolt_ texture.
        for (int i = 0; i < 150 && !bolt; i++) bolt = Hatch.frame(game, 1).vertices.keySet().stream().anyMatch(s -> s.contains("textures/entity/bolt_"));
        assertTrue(bolt, "no bolt was drawn");

        spawn("bill_cipher");
        for (String m : glow) spawn(m);
        for (String m : plain) spawn(m);
        game.input("!tp 0.5 64 -8.5 0 0");
        DrawLog.Frame f = Hatch.frame(game, 1);
        for (String m : glow) assertTrue(f.vertices.containsKey("eyes melsaza:textures/entity/" + m + "_glow.png"), m);
        // A plain mob draws exactly one key containing its name, so it has no glow layer.
        for (String m : plain) assertEquals(List.of(CUT + m + ".png"), f.vertices.keySet().stream().filter(k -> k.contains(m)).toList());
        // Right after spawning, Bill is drawn less than 1 tall.
        assertTrue(height(f, CUT + "bill_cipher.png") < 1f, f.toString());   // Bill grows in
        float keyhole = height(f, CUT + "keyhole.png");

        var ow = game.server.m_129783_();
        KeyholeEntity k = ow.m_45976_(KeyholeEntity.class, game.player.m_20191_().m_82400_(20)).get(0);
        // Damage of 1000 from a source built on the player kills the keyhole.
        k.m_6469_(k.m_269291_().m_269075_(game.player), 1000f);
        f = Hatch.frame(game, 17);
        // Seventeen frames later it is drawn less than half its living height.
        assertTrue(height(f, CUT + "keyhole.png") < keyhole / 2, f.toString()); // spinning and shrinking
        f = Hatch.frame(game, 60);
        // Sixty more frames and the keyhole is no longer drawn, while Bill now stands over 3 tall.
        assertFalse(f.vertices.containsKey(CUT + "keyhole.png"));
        assertTrue(height(f, CUT + "bill_cipher.png") > 3f, f.toString());
    }

    @Test
    void billsLaserChargesAsOneThinBeamAndFiresAsThreeNestedOnesFromHisEyeToThePlayer() {
        BillCipherEntity bill = (BillCipherEntity) Hatch.egg(game, "bill_cipher", 0.5, 8.5);
        // putIfAbsent keeps only the first frame seen for each attack id.
        Map<Integer, DrawLog.Frame> first = new HashMap<>();    // the first frame of each attack, facing Bill
        // Up to 2000 ticks, aiming at Bill each tick, until a laser frame has been seen.
        for (int i = 0; i < 2000 && !first.containsKey(BillCipherEntity.ATK_LASER); i++) {
            Hatch.heal(game, 1);
            Hatch.aim(game, 0.5, 64, 0.5, bill);
            first.putIfAbsent(bill.getAttack(), game.mc.frame());
        }
        // The charge draws 16 lightning vertices. The fire draws 48, which is 3 × 16, one set for
        // each nested beam.
        assertEquals(16, first.remove(BillCipherEntity.ATK_LASER_CHARGE).vertices("lightning"));
        DrawLog.Frame f = first.remove(BillCipherEntity.ATK_LASER);
        assertEquals(48, f.vertices("lightning"));
        float[] b = f.bounds.get("lightning");                // camera-relative: it ends at the player's eyes
        // The bounds span the origin on every axis, so the beam reaches the camera.
        assertTrue(b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 0 && b[4] >= 0 && b[5] >= 0, f.toString());
        // The beam's horizontal length must exceed the distance to Bill minus 2.
        assertTrue(Math.hypot(b[3] - b[0], b[5] - b[2]) > bill.m_20270_(game.player) - 2, f.toString());
        // No other attack draws any lightning.
        for (DrawLog.Frame other : first.values()) assertEquals(0, other.vertices("lightning"));
    }

    @Test
    void statueGlowsWithTheChantAndBillsStoneSkinFades() {
        game.input("/melsaza statue_here");
        DrawLog.Frame f = Hatch.frame(game, 20);
        // Four vertices, a single quad, for the summon circle.
        assertEquals(4, f.vertices.get("entity_translucent melsaza:textures/misc/summon_circle.png"));
        assertTrue(f.vertices.get(CUT + "bill_statue.png") > 0);
        assertFalse(f.vertices.containsKey("eyes melsaza:textures/entity/bill_statue_glow.png"));
        // The first two words of the chant already light the statue's glow and the circle.
        game.input("triangulum entangulum");
        f = Hatch.frame(game, 1);
        assertTrue(f.vertices.containsKey("eyes melsaza:textures/entity/bill_statue_glow.png"), f.toString());
        assertEquals(4, f.vertices.get("eyes melsaza:textures/misc/summon_circle.png"));
        game.input("me lumen vocavi veni domus ventium ventium ventium");
        // The rest of the chant, then 105 frames.
        f = Hatch.frame(game, 105);          // burst: the cracked statue is gone, Bill stands in stone
        assertTrue(f.vertices.keySet().stream().noneMatch(k -> k.contains("crack")), f.toString());
        assertFalse(f.vertices.containsKey("eyes melsaza:textures/entity/bill_cipher_glow.png"));
        assertTrue(f.vertices.containsKey(CUT + "bill_statue.png"));
        // At this point Bill's own skin is not yet drawn translucent.
        assertFalse(f.vertices.containsKey("entity_translucent melsaza:textures/entity/bill_cipher.png"), "a fade with no skin change");
        // Twenty frames later his skin is drawn, with the statue texture translucent over it.
        f = Hatch.frame(game, 20);           // coloured: the stone skin fades over him
        assertTrue(f.vertices.containsKey(CUT + "bill_cipher.png"), f.toString());
        assertTrue(f.vertices.containsKey("entity_translucent melsaza:textures/entity/bill_statue.png"));
        // Fifty frames after that, the translucent statue layer is gone.
        assertFalse(Hatch.frame(game, 50).vertices.containsKey("entity_translucent melsaza:textures/entity/bill_statue.png"));
    }

    @Test
    void giantsAreDrawnAtTheirScale() {
        var ow = game.server.m_129783_();
        List<Cow> cows = new java.util.ArrayList<>();
        // Three cows in a row, 3 blocks apart at z 6.5.
        for (int i = 0; i < 3; i++) {                      // each grows by a 70% chance
            Cow cow = EntityType.cow.m_20615_(ow);
            cow.m_6027_(3.5 - 3 * i, 64, 6.5);
            ow.m_7967_(cow);
            cows.add(cow);
        }
        String key = "entity_cutout_no_cull minecraft:textures/entity/cow.png";
        // An unscaled cow is drawn 1.4 tall.
        assertEquals(1.4f, height(Hatch.frame(game, 1), key), 0.01f);
        game.input("/melsaza stage weird");  // the sky intro's wave turns animals into giants
        while (cows.stream().noneMatch(c -> Giants.CLIENT_SCALES.containsKey(c.m_19879_())) && ow.m_46467_() < 1500) game.tick(10);
        Cow cow = cows.stream().filter(c -> Giants.CLIENT_SCALES.containsKey(c.m_19879_())).findFirst().orElseThrow();
        // Expected height is 1.4 × scale. For example, a scale of 2 gives 2.8.
        float scale = Giants.CLIENT_SCALES.get(cow.m_19879_());
        game.tick(90);                       // the wave's shake is over
        // All cows share one bounds key, so the other cows are removed to stop them widening it.
        cows.stream().filter(c -> c != cow).forEach(c -> c.m_146870_());
        // Teleports 12 blocks toward lower z from the cow's current position.
        game.input("!tp " + cow.m_20185_() + " 64 " + (cow.m_20189_() - 12) + " 0 0");   // it may have strolled off
        assertEquals(1.4f * scale, height(Hatch.frame(game, 1), key), 0.05f);
    }
}
