// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.platform;

/** Only the blend factor enums (the stand-in keeps no blend state). */
public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
