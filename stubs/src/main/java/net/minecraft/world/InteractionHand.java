// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
