/*
 * The first test wears the hat by command and checks that night vision reaches the client. Across
 * three 90-tick checks the effect's remaining time stays above 200, and it is gone 330 ticks after
 * the head slot is emptied. The second test renders frames from a villager's view, counts vertices
 * drawn with the hat texture and compares the hat's bounds with the wearer's. It then reads the
 * hat's tooltip lines as plain strings, in order.
 */
package com.melsaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsaza.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 21: Bill's hat keeps night vision on, has its tooltip, and is drawn with its own model on the head. */
class HatTest {
    /**
     * The texture path is the key used in the frame's vertex counts and bounds.
     */
    private static final ResourceLocation HAT_TEXTURE = new ResourceLocation("melsaza", "textures/entity/top_hat.png");
    private final Main game = new Main(20230612L);

    @AfterEach
    void stop() { game.quit(); }

    @Test
    void wornHatKeepsNightVisionOn() {
        game.input("!wear melsaza:bill_hat");
        // The first 100 ticks give the effect time to reach the client player.
        game.tick(100);
        assertTrue(game.mc.f_91074_.m_21023_(MobEffects.f_19611_), "the client sees night vision");
        for (int i = 0; i < 3; i++) {
            game.tick(90);
            // Staying above 200 after each 90-tick wait shows the effect is renewed, not left to
            // run out.
            assertTrue(game.player.m_21124_(MobEffects.f_19611_).m_19557_() > 200);
        }
        game.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        game.tick(330);
        assertFalse(game.player.m_21023_(MobEffects.f_19611_));
    }

    @Test
    void hatIsDrawnOnTheWearersHeadWithItsModelAndTextureAndHasItsTooltip() {
        Villager v = EntityType.f_20492_.m_20615_(game.server.m_129783_());
        // The villager stands at z 4.5 with yaw 180, which in Minecraft faces -Z, back toward the
        // origin.
        v.m_7678_(0.5, 64, 4.5, 180, 0);
        game.server.m_129783_().m_7967_(v);
        game.tick(1);
        // Seen from the villager's eyes, the player is in view.
        game.mc.setCameraEntity(game.mc.f_91073_.m_6815_(v.m_19879_()));
        // Before the hat is worn, no vertex uses its texture, so the later count is the hat's
        // alone.
        assertEquals(0, game.mc.frame().verticesWith(HAT_TEXTURE));
        game.input("!wear melsaza:bill_hat");
        var frame = game.mc.frame();
        // Brim, crown and band: three boxes of 24 vertices, the brim resting on the wearer's head.
        assertEquals(72, frame.verticesWith(HAT_TEXTURE), frame.summary());
        // Bounds are keyed by render type followed by texture; index 1 of the hat's entry must
        // match index 4 of the player's within 0.01.
        float[] hat = frame.bounds.get("entity_cutout_no_cull " + HAT_TEXTURE);
        float[] wearer = frame.bounds.get("entity_cutout_no_cull minecraft:textures/entity/player.png");
        assertEquals(wearer[4], hat[1], 0.01, frame.summary());

        List<Component> tip = new ArrayList<>();
        // The tooltip is built for a fresh stack with the non-advanced flag.
        ModItems.BILL_HAT.get().m_7373_(new ItemStack(ModItems.BILL_HAT.get()), game.server.m_129783_(), tip,
                new TooltipFlag.Default(false));
        assertEquals(List.of("Rüyaların efendisinin şapkası. Hâlâ hafifçe süzülüyor.", "Giyene gece görüşü verir."),
                tip.stream().map(Component::getString).toList());
    }
}
