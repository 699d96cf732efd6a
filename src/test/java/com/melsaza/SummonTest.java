/*
 * Plays the summoning at the statue from the chant to the deal's outcome. Before each test, chant
 * waits for the statue, puts the player beside it, clears OUTPUT and types the full chant, so
 * every test starts with the scene running. awake reads the statue block entity's value from the
 * server or the client world. bills lists Bill entities within 10 blocks of the statue, and
 * untilDeal advances time until the deal screen opens. The tests cover the cracks and burst with
 * the seven lines, cancelling by walking away, refusing by button or silence with the lock after
 * it, and accepting into stage 2.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.block.BillStatueBlockEntity;
import com.melsaza.client.ClientState;
import com.melsaza.entity.BillCipherEntity;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModItems;
import com.melsaza.story.SummonSequence;
import com.melsaza.story.WeirdData;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6, 7 and 8: the summoning scene, the refused deal and the accepted deal. */
class SummonTest {
    private final Main game = new Main(20230612L);
    private ServerLevel level;
    private BlockPos statue;

    @AfterEach
    void stop() { game.quit(); }

    /** Stands 6 blocks north of the statue, facing it, and says the whole chant. */
    @BeforeEach
    void chant() {
        level = game.server.m_129783_();
        // The statue is placed within the first 20 ticks, so its position is read only after them.
        game.tick(20);
        statue = WeirdData.get(level).statue;
        game.input("!tp " + (statue.m_123341_() + 0.5) + " " + statue.m_123342_() + " " + (statue.m_123343_() - 5.5) + " 0 0");
        Minecraft.OUTPUT.clear();
        game.input("triangulum entangulum me lumen vocavi veni domus ventium ventium ventium");
    }

    private int awake(boolean client) {
        // Server and client hold separate block entities, so reading both checks that the awake
        // value reaches the client.
        return ((BillStatueBlockEntity) (client ? game.mc.f_91073_ : level).m_7702_(statue)).getAwake();
    }

    private List<BillCipherEntity> bills() {
        return level.m_45976_(BillCipherEntity.class, new AABB(statue).m_82400_(10));
    }

    /** Ticks until the deal screen opens on the client (the intro is about 1850 ticks). */
    private void untilDeal() {
        // 150 steps of 20 ticks allow 3000 ticks, well over the roughly 1850-tick intro, and the
        // check runs before each step, so an already open screen costs no ticks.
        for (int i = 0; i < 150 && !Minecraft.OUTPUT.contains("[screen] open DealScreen"); i++) game.tick(20);
        assertTrue(Minecraft.OUTPUT.contains("[screen] open DealScreen"), "deal screen never opened");
    }

    @Test
    void summoningCracksBurstsAndBillSpeaksHisSevenLinesThenOffersTheDeal() {
        game.tick(45);
        // 45 ticks after the chant, awake is 50 on both sides and the frame uses the second crack
        // texture.
        assertEquals(50, awake(false));
        assertEquals(50, awake(true));
        var frame = game.mc.frame();
        assertTrue(frame.verticesWith(WeirdMod.id("textures/entity/bill_statue_crack_2.png")) > 0, frame.summary());
        // A save in the middle of the scene must leave the awake value as it was.
        game.input("!save");
        assertEquals(50, awake(false));

        // 50 more ticks, 95 in all, push awake past 100 and bring exactly one Bill.
        game.tick(50);
        assertTrue(awake(true) > 100, "burst");
        assertEquals(1, bills().size());
        untilDeal();
        // The Dialogue packets sent to the player, in order, must equal INTRO_LINES, and the
        // client ends up showing the seventh line, index 6.
        List<String> said = game.player.f_8906_.sent.stream()
                .filter(m -> m instanceof ModNet.Dialogue).map(m -> ((ModNet.Dialogue) m).text()).toList();
        assertEquals(Arrays.asList(SummonSequence.INTRO_LINES), said);
        assertEquals(SummonSequence.INTRO_LINES[6], ClientState.speech);
    }

    @Test
    void walkingSixtyBlocksAwayCancelsTheScene() {
        game.tick(120);
        assertEquals(1, bills().size());
        // From z − 5.5 to z − 61.5 the player ends 61 blocks north of the statue's centre, just
        // beyond sixty.
        game.input("!tp " + (statue.m_123341_() + 0.5) + " " + statue.m_123342_() + " " + (statue.m_123343_() - 61.5));
        // Two ticks are enough for the cancel: Bill removed, awake back to 0 on the client and the
        // sequence inactive.
        game.tick(2);
        assertTrue(bills().isEmpty());
        assertEquals(0, awake(true));
        assertFalse(SummonSequence.isActive());
        // 1800 more ticks, about the length of the intro, show that no deal screen opens later on.
        game.tick(1800);
        assertFalse(Minecraft.OUTPUT.contains("[screen] open DealScreen"));
    }

    @Test
    void refusingByButtonOrSilenceAngersBillTurnsHimToStoneAndLocksTheRitual() {
        untilDeal();
        game.input("!click Reddet");
        game.tick(2);
        assertEquals(1, bills().get(0).getSkin());         // red with anger
        assertEquals("Reddetmek mi?! BANA MI?! Kimle konuştuğunu sanıyorsun sen?!", ClientState.speech);
        // After the two-tick anger, 220 more ticks turn the skin to stone, and 40 after that Bill
        // is gone.
        game.tick(220);
        assertEquals(4, bills().get(0).getSkin());         // stone
        game.tick(40);
        assertTrue(bills().isEmpty());
        assertEquals(0, awake(true));
        // A refusal leaves the stage at 0.
        assertEquals(0, WeirdData.get(level).stage);

        Minecraft.OUTPUT.clear();
        // During the lock a single chant word only brings the actionbar message and starts no
        // scene.
        game.input("triangulum");
        game.tick(1);
        assertTrue(Minecraft.OUTPUT.contains("[actionbar] Heykel sessiz... Bill şu an seni duymak istemiyor."));
        assertFalse(SummonSequence.isActive());

        // after the lock the chant works again; two minutes of silence at the deal is a refusal too
        game.tick(600);
        game.input("triangulum entangulum me lumen vocavi veni domus ventium ventium ventium");
        Minecraft.OUTPUT.clear();
        untilDeal();
        // 20 * 120 + 2 = 2402 ticks: two minutes at 20 ticks a second, plus the two ticks the
        // reply needed in the button case.
        game.tick(20 * 120 + 2);
        assertEquals("Reddetmek mi?! BANA MI?! Kimle konuştuğunu sanıyorsun sen?!", ClientState.speech);
    }

    @Test
    void acceptingShakesHandsFaintsTheSummonerThenStageTwoBeginsWithFordsChest() {
        untilDeal();
        game.input("!hold melsaza:weirdness_shard");   // the journal leaves the hand, and so the inventory
        game.input("!click Kabul");
        // 55 ticks after Kabul the player must be blind.
        game.tick(55);
        assertTrue(game.player.m_21023_(MobEffects.f_19610_), "fainted: blind");
        // While fainted, the call with 5f leaves health at 20, and jumping gives no upward motion.
        game.player.m_6469_(game.player.m_269291_().m_269264_(), 5f);
        game.player.m_6862_(true);
        game.tick(1);
        assertEquals(20f, game.player.m_21223_());
        assertTrue(game.player.m_20184_().f_82480_ <= 0, "no jump while fainted");
        // After 200 more ticks, 256 after the click, the server stage is WEIRD and the client
        // shows 2, with the rift set and the changes logged.
        game.tick(200);
        WeirdData d = WeirdData.get(level);
        assertEquals(WeirdData.WEIRD, d.stage);
        assertEquals(2, ClientState.stage);
        assertNotNull(d.rift);
        assertFalse(d.changes.isEmpty(), "corruption logged");
        // Ford's chest, two blocks ahead of the player (facing +Z)
        BlockPos ahead = game.player.m_20183_().m_7918_(0, 0, 2);
        ChestBlockEntity chest = null;
        // Scans heights from 3 below to 4 above the spot two blocks ahead and keeps the first
        // chest found.
        for (int dy = -3; dy <= 4 && chest == null; dy++)
            if (level.m_7702_(ahead.m_6630_(dy)) instanceof ChestBlockEntity c) chest = c;
        assertNotNull(chest, "Ford's chest");
        assertEquals(Items.f_42615_, chest.m_8020_(0).m_41720_());   // Ford's note
        assertEquals(ModItems.DESTABILIZER.get(), chest.m_8020_(1).m_41720_());
        // Slot 8 holds the journal that left the inventory when the shard was held.
        assertEquals(ModItems.JOURNAL.get(), chest.m_8020_(8).m_41720_());
        game.tick(40);
        assertFalse(game.player.m_21023_(MobEffects.f_19610_), "woke up");
        // Once awake, the same call leaves health at 15, and the jump from the earlier tick now
        // lifts the player.
        game.player.m_6469_(game.player.m_269291_().m_269264_(), 5f);
        game.tick(1);
        assertEquals(15f, game.player.m_21223_());
        assertTrue(game.player.m_20184_().f_82480_ > 0, "jumps again");
    }
}
