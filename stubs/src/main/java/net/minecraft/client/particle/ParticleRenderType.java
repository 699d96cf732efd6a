// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

/** How a particle is drawn; the stand-in only names the sheet (vertices are counted under it). */
public interface ParticleRenderType {
    /** TERRAIN_SHEET */
    ParticleRenderType f_107429_ = () -> "terrain_sheet";
    /** PARTICLE_SHEET_OPAQUE */
    ParticleRenderType f_107430_ = () -> "particle_sheet_opaque";
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = () -> "particle_sheet_translucent";
    /** PARTICLE_SHEET_LIT */
    ParticleRenderType f_107432_ = () -> "particle_sheet_lit";
    /** CUSTOM */
    ParticleRenderType f_107433_ = () -> "custom";
    /** NO_RENDER */
    ParticleRenderType f_107434_ = () -> "no_render";

    /** Own: the sheet's name in the draw record. */
    String sheetName();
}
