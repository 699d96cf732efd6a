// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    /**
     * The face is a flat grey fill here, where Minecraft draws its nine-sliced button texture.
     */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The button face, then its label centred on it.
        graphics.m_280509_(x(), y(), x() + f_93618_, y() + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) {
            graphics.m_280653_(mc.f_91062_, m_6035_(), x() + f_93618_ / 2, y() + (f_93619_ - 8) / 2,
                    f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }
}
