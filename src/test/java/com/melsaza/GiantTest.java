/*
 * One scenario hatches a cow, switches to the weird stage and ticks up to 1500 times until
 * Giants.scale is nonzero. It then checks width, health, speed, that the cow is kept, and the
 * client copy. It logs in a second player and checks the Giant packet sent to them. It moves the
 * player beside the cow to take a stomp, then ends the story and checks that the values are
 * restored and the target is cleared.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.*;

import com.melsaza.net.ModNet;
import com.melsaza.story.Giants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 27: corruption grows an animal into a giant that stomps and hunts; it shrinks at the end. */
class GiantTest {
    private final Main game = new Main(20230612L);
    private final ServerLevel level = game.server.m_129783_();

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void aCowGrowsIntoAGiantThatStompsHuntsAndShrinksAtTheEnd() {
        Mob cow = Hatch.egg(game, "minecraft:cow_spawn_egg", 0.5, 4.5);
        Minecraft.OUTPUT.clear();
        game.input("/melsaza stage weird");
        // the sky Bill's weirdness wave transforms the creatures around the player
        for (int i = 0; i < 1500 && Giants.scale(cow) == 0; i++) game.tick(1);
        float s = Giants.scale(cow);
        // The scale lies in [2.2, 4); a scale of 2.5, for instance, gives width 2.25 and max
        // health 62.5, and the giant starts at full health.
        assertTrue(s >= 2.2f && s < 4f, "scale " + s);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:giant_grow"));
        assertEquals(0.9f * s, cow.m_20205_(), 1e-4);
        assertEquals(25 * s, cow.m_21233_(), 1e-3);
        assertEquals(cow.m_21233_(), cow.m_21223_());
        assertEquals(0.25, cow.m_21133_(Attributes.f_22279_), 1e-9);
        assertTrue(cow.m_21532_(), "a giant is kept");
        Entity twin = game.mc.f_91073_.m_6815_(cow.m_19879_());
        assertEquals(0.9f * s, twin.m_20205_(), 1e-4, "the client draws it at its scale");

        // a player who comes later gets its scale when starting to track it
        ServerPlayer alex = game.server.login("Alex", null);
        game.tick(1);
        // The packet is matched by equality on entity id and scale against everything sent to
        // Alex's connection.
        assertTrue(alex.f_8906_.sent.contains(new ModNet.Giant(cow.m_19879_(), s)));

        // it hunts the nearest player and stomps: 3 + 2.2 x scale
        game.input("!tp " + (cow.m_20185_() + 2) + " 64 " + cow.m_20189_() + " 0 0");
        game.player.m_21153_(20);
        for (int i = 0; i < 100 && game.player.m_21223_() == 20; i++) game.tick(1);
        assertEquals(game.player, cow.m_5448_());
        // Stomp damage is 3 plus 2.2 times the scale: at 2.5 that is 8.5, leaving 11.5 of 20.
        assertEquals(20 - (3 + 2.2f * s), game.player.m_21223_(), 1e-3);
        assertTrue(Minecraft.OUTPUT.contains("[sound] melsaza:stomp"));

        game.input("/melsaza stage ended");
        // Ending the story restores scale 0, max health 10, speed 0.2 and width 0.9 at once; the
        // client copy shrinks one tick later.
        assertEquals(0, Giants.scale(cow));
        assertEquals(10, cow.m_21233_(), 1e-6);
        assertEquals(0.2, cow.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(0.9f, cow.m_20205_(), 1e-6);
        game.tick(1);
        assertEquals(0.9f, twin.m_20205_(), 1e-6, "the client shrinks it too");
        // Forty ticks later the cow must no longer target anyone.
        game.tick(40);
        assertNull(cow.m_5448_(), "a restored giant still hunts the player");
    }
}
