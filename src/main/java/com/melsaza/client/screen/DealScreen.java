/*
 * Shows a full-screen contract with a breathing face image, wrapped terms text and two buttons
 * that send the player's answer through ModNet.dealChoice. The tick counter age feeds the face
 * animation in the render method. The chosen flag lets only the first button press through. After
 * sending, the screen plays a sound picked by the answer and closes itself when f_96541_ is
 * present.
 */
package com.melsaza.client.screen;

import com.melsaza.WeirdMod;
import com.melsaza.net.ModNet;
import com.melsaza.registry.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

/** Bill Cipher ile anlaşma ekranı: kabul ya da ret seçimi sunucuya gönderilir. */
public class DealScreen extends Screen {

    private static final ResourceLocation PAPER = WeirdMod.id("textures/gui/deal.png");
    private static final ResourceLocation FACE = WeirdMod.id("textures/misc/bill_face.png");
    /**
     * Incremented once per m_86600_ call; the render method adds partial to it for smooth motion
     * between ticks.
     */
    private int age;
    /**
     * Set on the first choice and never cleared, so later clicks are ignored.
     */
    private boolean chosen;

    public DealScreen() {
        super(Component.m_237113_("Bill Cipher ile Anlaşma"));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Both buttons sit 78 below the centre, each 150 wide with a 10-pixel gap: the first spans
        // cx-155 to cx-5, the second cx+5 to cx+155.
        int y = this.f_96544_ / 2 + 78;
        this.m_142416_(Button.m_253074_(Component.m_237113_("Elini Sık — Kabul Et")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                b -> choose(true)).m_252987_(cx - 155, y, 150, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Reddet").m_130940_(ChatFormatting.RED),
                b -> choose(false)).m_252987_(cx + 5, y, 150, 20).m_253136_());
    }

    private void choose(boolean accepted) {
        if (this.chosen) return;
        this.chosen = true;
        // The answer is sent before the null check, so it reaches ModNet even when the sound and
        // close steps are skipped.
        ModNet.dealChoice(accepted);
        // Seçim gönderildikten sonra ses çalınır ve ekran kapanır
        if (this.f_96541_ != null) {
            // Plays HANDSHAKE for acceptance and CHANT_FAIL for refusal, both passed with 1f and
            // 0.6f.
            this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                    accepted ? ModSounds.HANDSHAKE.get() : ModSounds.CHANT_FAIL.get(), 1f, 0.6f));
            this.f_96541_.m_91152_(null);
        }
    }

    @Override
    public void m_86600_() { this.age++; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        float t = this.age + partial;
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xD0000000, 0xF0100518);

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        // Yarı saydam, nabız gibi atan Bill yüzü
        float breathe = 0.85f + 0.15f * Mth.m_14031_(t * 0.15f);
        // The face is 62% of the smaller screen side: on an 854x480 screen that is (int)297.6 =
        // 297. It is centred and then raised by 30.
        int size = (int) (Math.min(this.f_96543_, this.f_96544_) * 0.62f);
        // The tint and 0.55 alpha apply to the face only; the call after it resets to opaque white
        // so the paper and text are not dimmed.
        g.m_280246_(breathe, breathe, breathe, 0.55f);
        g.m_280411_(FACE, cx - size / 2, cy - size / 2 - 30, size, size,
                0, 0, 128, 128, 128, 128);
        g.m_280246_(1f, 1f, 1f, 1f);

        // Kâğıt
        int pw = 300, ph = 190, px = cx - pw / 2, py = cy - ph / 2 - 12;
        // The 256x162 texture region is stretched over a 300x190 area.
        g.m_280411_(PAPER, px, py, pw, ph, 0, 0, 256, 162, 256, 162);
        g.m_280653_(this.f_96547_, Component.m_237113_("SÖZLEŞME").m_130940_(ChatFormatting.BOLD), cx, py + 14, 0xFF3A1E0E);
        String text = "Ben, aşağıda imzası bulunan et çuvalı, zihnimi Bill Cipher'a kısa bir süreliğine açmayı kabul ederim. Bunun sonucunda dünyada meydana gelebilecek her türlü tuhaflık, felaket ve kıyametten Bill Cipher sorumlu tutulamaz.";
        // Wraps at pw-48 = 252 pixels, matching a 24-pixel inset on each side; each line then
        // advances 11 pixels down from py+34.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237113_(text), pw - 48);
        int ty = py + 34;
        for (var ln : lines) {
            g.m_280649_(this.f_96547_, ln, px + 24, ty, 0xFF3A1E0E, false);
            ty += 11;
        }
        g.m_280614_(this.f_96547_, Component.m_237113_("İmza: ______________").m_130940_(ChatFormatting.ITALIC),
                px + 24, py + ph - 34, 0xFF5A3A1E, false);
        g.m_280614_(this.f_96547_, Component.m_237113_("Δ Bill Cipher").m_130940_(ChatFormatting.ITALIC),
                px + pw - 100, py + ph - 34, 0xFF7A1010, false);

        // Called after the paper so the buttons draw over it, and before the quote so the quote is
        // drawn last. The quote's cy+108 sits below the buttons, whose bottom edge is at cy+98.
        super.m_88315_(g, mouseX, mouseY, partial);

        // Düğmelerin altında Bill'in ikna sözü
        g.m_280653_(this.f_96547_, Component.m_237113_("\"Hadi ama! Ne kaybedebilirsin ki?\"")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.ITALIC), cx, cy + 108, 0xFFF2D21B);
    }

    /**
     * Both overrides return false, replacing the base Screen's answers for these two checks.
     */
    @Override public boolean m_6913_() { return false; }
    @Override public boolean m_7043_() { return false; }
}
