/*
 * Draws the client's full-screen effects in a fixed order: a stone tint, the faint sequence with
 * the eye, a black fade, a white flash, dark wake bands, and finally a speech box on top. The
 * render entry point reads shared counters from ClientState and interpolates them with partialTick
 * so the effects move smoothly between ticks. It enables blending and disables depth testing for
 * the whole pass, then restores depth testing at the end. The speech box wraps the full text to
 * size itself and draws only the revealed part, so the box keeps a steady size while text types
 * out.
 */
package com.melsaza.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.melsaza.WeirdMod;
import com.melsaza.registry.ModEffects;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/**
 * Full-screen effects: petrification stone tint, the faint with the Bill Cipher
 * eye, fade-to-black, white flash, wake vignette and speech boxes.
 */
public final class WeirdOverlay {

    private static final ResourceLocation STONE =
            WeirdMod.id("textures/misc/stone_overlay.png");
    private static final ResourceLocation EYE =
            WeirdMod.id("textures/misc/bill_eye_big.png");
    private static final ResourceLocation ICON =
            WeirdMod.id("textures/gui/bill_icon.png");

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick,
            int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn until a local player exists.
        if (minecraft.f_91074_ == null) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        // Stone overlay while petrified
        if (minecraft.f_91074_.m_21023_(ModEffects.PETRIFIED.get())) {
            MobEffectInstance inst = minecraft.f_91074_.m_21124_(ModEffects.PETRIFIED.get());
            // Alpha is the instance's value over 20, capped at 0.85: 10 gives 0.5, and 17 or more
            // gives 0.85. A missing instance falls back to 0.8.
            float alpha = inst == null ? 0.8f : Math.min(0.85f, inst.m_19557_() / 20f);
            graphics.m_280246_(1f, 1f, 1f, alpha);
            graphics.m_280411_(STONE, 0, 0, screenWidth, screenHeight,
                    0, 0, 256, 256, 256, 256);
            graphics.m_280246_(1f, 1f, 1f, 1f);
        }

        // Faint: fade to black, then the eye opens
        if (ClientState.faintTicks > 0) {
            // Ticks elapsed since the faint began, plus partialTick. For example, total 200 with
            // 150 left at partial 0.5 gives 50.5.
            float time = ClientState.faintTotal - ClientState.faintTicks + partialTick;
            // The screen reaches full black after 45 ticks. At time 22.5 fade is 0.5, which puts
            // alpha 127 in the top byte of a black fill.
            float fade = Mth.m_14036_(time / 45f, 0f, 1f);
            graphics.m_280509_(0, 0, screenWidth, screenHeight, (int) (fade * 255) << 24);
            if (time > 70f) {
                // The eye opens over ticks 70 to 120 and closes over the last 30 remaining ticks.
                // brightness is the product of the two ramps.
                float open = Mth.m_14036_((time - 70f) / 50f, 0f, 1f);
                float close = Mth.m_14036_((ClientState.faintTicks - partialTick) / 30f, 0f, 1f);
                float brightness = open * close;
                int eyeWidth = (int) (screenWidth * 0.50f);
                // The eye's full height is half its width, matching the 256x128 texture. On a
                // 1000-wide screen that is 500x250 at full brightness.
                int eyeHeight = (int) (eyeWidth * 0.5f * brightness);
                // Skipped while the eye is at most one pixel tall.
                if (eyeHeight > 1) {
                    // Color pulses between 0.6 and 1.0.
                    float pulse = 0.8f + 0.2f * Mth.m_14031_(time * 0.2f);
                    graphics.m_280246_(pulse, pulse, pulse, brightness);
                    // Centered horizontally and raised one twelfth of the screen height above
                    // center.
                    graphics.m_280411_(EYE,
                            (screenWidth - eyeWidth) / 2,
                            (screenHeight - eyeHeight) / 2 - screenHeight / 12,
                            eyeWidth, eyeHeight,
                            0, 0, 256, 128, 256, 128);
                    graphics.m_280246_(1f, 1f, 1f, 1f);
                }
            }
        }

        // Fade to black
        if (ClientState.fadeBlack > 0f) {
            float fade = Mth.m_14036_(ClientState.fadeBlack, 0f, 1f);
            graphics.m_280509_(0, 0, screenWidth, screenHeight, (int) (fade * 255) << 24);
        }

        // White flash, fading out
        if (ClientState.whiteTicks > 0) {
            // Remaining ticks over total, where Math.max keeps the divisor at least 1. With 5 of
            // 10 left the fill is white at alpha 127.
            float fade = (ClientState.whiteTicks - partialTick) / Math.max(1, ClientState.whiteTotal);
            graphics.m_280509_(0, 0, screenWidth, screenHeight,
                    (int) (Mth.m_14036_(fade, 0f, 1f) * 255) << 24 | 0xFFFFFF);
        }

        // Dark bands at the top and bottom edges while waking
        if (ClientState.wakeTicks > 0) {
            // At 70 ticks left the outermost strip has alpha 200.
            float alpha = ClientState.wakeTicks / 70f;
            int edgeAlpha = (int) (alpha * 200);
            // 24 strips, each 1/48 of the screen tall, so each band reaches the middle. Opacity
            // falls linearly from edgeAlpha at the edge to edgeAlpha/24 nearest the center.
            for (int i = 0; i < 24; i++) {
                int a = (int) (edgeAlpha * (1f - i / 24f));
                int c = a << 24;
                graphics.m_280509_(0, i * screenHeight / 48, screenWidth, (i + 1) * screenHeight / 48, c);
                graphics.m_280509_(0, screenHeight - (i + 1) * screenHeight / 48,
                        screenWidth, screenHeight - i * screenHeight / 48, c);
            }
        }

        // Drawn last so the box sits above every tint.
        speech(graphics, minecraft.f_91062_, partialTick, screenWidth, screenHeight);

        RenderSystem.enableDepthTest();
    }

    private static void speech(GuiGraphics graphics, Font font, float partialTick,
            int width, int height) {
        // Skipped when there is no duration or no text.
        if (ClientState.speechTotal <= 0 || ClientState.speech.isEmpty()) return;
        float age = ClientState.speechAge + partialTick;
        // Fades in over 6 ticks and out over the last 8. For example, age 3 gives 0.5, and with
        // total 100 age 96 also gives 0.5.
        float fade = Mth.m_14036_(Math.min(age / 6f, (ClientState.speechTotal - age) / 8f), 0f, 1f);
        if (fade <= 0.02f) return;
        // Speaker 0 is Bill, 2 is Ford
        boolean bill = ClientState.speaker == 0;
        boolean ford = ClientState.speaker == 2;

        // Types out 1.6 characters per tick, so age 10 shows 16 characters.
        int revealed = Math.min(ClientState.speech.length(), (int) (age * 1.6f));
        String shownText = ClientState.speech.substring(0, revealed);

        // At most 440 wide, leaving 20 pixels at each screen edge.
        int maxWidth = Math.min(440, width - 40);
        // Text offset inside the box; Bill leaves room for his icon
        int textX = bill ? 46 : 12;
        // Bill and Ford get a name line above the text
        int headerH = (bill || ford) ? 17 : 8;
        List<FormattedCharSequence> lines = font.m_92923_(
                Component.m_237113_(shownText).m_130948_(Style.f_131099_.m_131155_(!bill)),
                maxWidth - textX - 12);
        // The full text is wrapped as well so the box height is fixed from the start and doesn't
        // grow while typing.
        List<FormattedCharSequence> fullLines = font.m_92923_(
                Component.m_237113_(ClientState.speech),
                maxWidth - textX - 12);
        int boxWidth = maxWidth;
        // Each line takes 10 pixels. Five lines for Bill give 17+6+50=73, above his minimum of 44.
        int boxHeight = Math.max(bill ? 44 : ford ? 34 : 26, headerH + 6 + fullLines.size() * 10);
        int boxX = (width - boxWidth) / 2;
        // The box bottom sits 72 pixels above the screen bottom.
        int boxY = height - 72 - boxHeight;

        int bg = (int) (fade * 220);
        // This entry is popped at the end so the jitter offset doesn't carry into later drawing.
        graphics.m_280168_().m_85836_();
        // Bill glitches while he's still talking
        float jx = 0, jy = 0;
        if (bill && revealed < ClientState.speech.length()) {
            // Offset of up to ±0.4 pixels per frame.
            jx = (float) (Math.random() - 0.5) * 0.8f;
            jy = (float) (Math.random() - 0.5) * 0.8f;
        }
        graphics.m_280168_().m_252880_(jx, jy, 0);
        graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bg << 24 | 0x0B0712);
        int border = (int) (fade * 255) << 24
                | (bill ? 0xF2D21B : ford ? 0x55D8FF : 0x8A8A8A);
        graphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + 1, border);
        graphics.m_280509_(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, border);
        graphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxHeight, border);
        graphics.m_280509_(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, border);

        if (bill) {
            // The icon bobs up to 1.5 pixels.
            float bob = Mth.m_14031_(age * 0.3f) * 1.5f;
            graphics.m_280246_(1f, 1f, 1f, fade);
            graphics.m_280411_(ICON, boxX + 6, (int) (boxY + 6 + bob), 32, 32,
                    0, 0, 64, 64, 64, 64);
            graphics.m_280246_(1f, 1f, 1f, 1f);
            graphics.m_280614_(font,
                    Component.m_237113_("BILL CIPHER").m_130948_(Style.f_131099_.m_131136_(true)),
                    boxX + textX, boxY + 5, (int) (fade * 255) << 24 | 0xF2D21B, true);
        }

        if (ford) {
            // Blinking indicator
            boolean flash = ((int) (age / 6f)) % 2 == 0;
            graphics.m_280614_(font,
                    Component.m_237113_((flash ? "● " : "  ") + "FORD (TELSİZ)")
                            .m_130948_(Style.f_131099_.m_131136_(true)),
                    boxX + textX, boxY + 5, (int) (fade * 255) << 24 | 0x55D8FF, true);
            // Random static lines across his box
            for (int i = 0; i < 6; i++) {
                // Six faint random slivers inside the box, inset from its border. Their alpha is
                // at most 60.
                int sx = boxX + 4 + (int) (Math.random() * (boxWidth - 8));
                graphics.m_280509_(sx, boxY + 2 + (int) (Math.random() * (boxHeight - 4)),
                        sx + 1 + (int) (Math.random() * 6),
                        boxY + 3 + (int) (Math.random() * (boxHeight - 4)),
                        (int) (fade * 60) << 24 | 0xA0E8FF);
            }
        }

        // Text alpha never drops below 25, even as the box fades.
        int color = (int) (Math.max(0.1f, fade) * 255) << 24 | (bill ? 0xFFF4C8 : ford ? 0xD8F4FF : 0xC8C8C8);
        int y = boxY + headerH;
        for (FormattedCharSequence line : lines) {
            graphics.m_280649_(font, line, boxX + textX, y, color, true);
            y += 10;
        }
        graphics.m_280168_().m_85849_();
    }

    /**
     * Holds only static members; no instances.
     */
    private WeirdOverlay() {
    }
}
