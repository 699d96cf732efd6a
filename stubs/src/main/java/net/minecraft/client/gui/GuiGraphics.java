// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.DrawLog;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** GUI drawing, recorded into the frame's DrawLog: fills, blits (by texture) and strings. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** Own: graphics for one frame of this client. */
    public GuiGraphics(Minecraft minecraft) {}

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** setColor: the tint of later blits (not recorded here). */
    public void m_280246_(float r, float g, float b, float a) {}

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        DrawLog.fill(x1, y1, x2, y2, argb);
    }

    /** fillGradient: recorded as one fill with the top colour. */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        DrawLog.fill(x1, y1, x2, y2, colorFrom);
    }

    /** blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight) */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        DrawLog.blit(texture);
    }

    /** drawString(font, String, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        DrawLog.string(Font.stripCodes(text));
        return x + font.m_92895_(text);
    }

    /** drawString(font, Component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString(font, FormattedCharSequence, x, y, color, shadow) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, Font.plain(text), x, y, color, shadow);
    }

    /** drawCenteredString(font, Component, centerX, y, color) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }
}
