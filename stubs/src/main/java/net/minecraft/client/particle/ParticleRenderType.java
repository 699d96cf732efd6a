// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

/** How a particle is drawn; the stand-in only names the sheet (vertices are counted under it). */
public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = () -> "particle_sheet_translucent";

    /** Own: the sheet's name in the draw record. */
    String sheetName();
}
