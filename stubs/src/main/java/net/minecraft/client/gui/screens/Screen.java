// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A screen: a title, its widgets (made in init at the window's scaled size) and a render pass. */
public abstract class Screen implements Renderable, GuiEventListener {
    /** width, height */
    public int f_96543_;
    public int f_96544_;
    /** minecraft */
    // nullable
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {}

    /** Own (real init(Minecraft, int, int)): set size, clear widgets and run init. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: the dim gradient behind an in-game screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** tick */
    public void m_86600_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    /** Own: the driver's !click: press the first active button whose label contains the text. */
    public boolean clickButton(String labelPart) {
        String want = labelPart.toLowerCase();
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child instanceof AbstractButton b && b.f_93623_ && b.f_93624_
                    && Font.stripCodes(b.m_6035_().getString()).toLowerCase().contains(want)) {
                b.m_5691_();
                return true;
            }
        }
        return false;
    }

    /** Own: the widgets added in init. */
    public List<AbstractWidget> widgets() {
        List<AbstractWidget> out = new ArrayList<>();
        for (GuiEventListener c : children) if (c instanceof AbstractWidget w) out.add(w);
        return out;
    }
}
