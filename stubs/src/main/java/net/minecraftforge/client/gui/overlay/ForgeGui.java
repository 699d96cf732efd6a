// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;

/** The HUD that draws the registered overlays, in their registration order. */
public class ForgeGui extends Gui {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        super(minecraft);
    }

    /** Own: draw every registered overlay at the window's scaled size. */
    public void renderOverlays(GuiGraphics graphics, float partialTick) {
        int w = minecraft.m_91268_().m_85445_();
        int h = minecraft.m_91268_().m_85446_();
        for (NamedGuiOverlay o : List.copyOf(OVERLAYS)) {
            o.overlay().render(this, graphics, partialTick, w, h);
        }
    }

    /** Own: add an overlay above the others (used by RegisterGuiOverlaysEvent); an id is taken once. */
    public static void addOverlay(NamedGuiOverlay overlay) {
        for (NamedGuiOverlay o : OVERLAYS) {
            if (o.id().equals(overlay.id())) throw new IllegalStateException("Overlay already registered: " + overlay.id());
        }
        OVERLAYS.add(overlay);
    }
}
