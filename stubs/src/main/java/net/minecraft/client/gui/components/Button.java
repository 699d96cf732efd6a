// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final Button.OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static Button.Builder m_253074_(Component message, Button.OnPress onPress) {
        return new Button.Builder(message, onPress);
    }

    @Override
    public void m_5691_() {
        onPress.m_93750_(this);
    }

    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    /**
     * Minecraft's builder also takes a tooltip and a narration supplier. This one keeps only the
     * position, size, label and press action, with the same 150 by 20 default size.
     */
    public static class Builder {
        private final Component message;
        private final Button.OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, Button.OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** pos */
        public Button.Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** size */
        public Button.Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** bounds */
        public Button.Builder m_252987_(int x, int y, int width, int height) {
            return m_252794_(x, y).m_253046_(width, height);
        }

        /** build */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
