// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.platform;

/** Only the blend factor enums; the state itself lives in RenderSystem. */
public class GlStateManager {
    public enum SourceFactor {
        ZERO(0), ONE(1), SRC_ALPHA(770), ONE_MINUS_SRC_ALPHA(771);

        public final int value;

        SourceFactor(int value) { this.value = value; }
    }

    public enum DestFactor {
        ZERO(0), ONE(1), SRC_ALPHA(770), ONE_MINUS_SRC_ALPHA(771);

        public final int value;

        DestFactor(int value) { this.value = value; }
    }
}
