// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.vertex;

/** The vertex formats the mod and the stand-in's render types use. */
public class DefaultVertexFormat {
    public static final VertexFormat f_85811_ = new VertexFormat("new_entity",
            "Position", "Color", "UV0", "UV1", "UV2", "Normal", "Padding");
    public static final VertexFormat f_85815_ = new VertexFormat("position_color", "Position", "Color");
    public static final VertexFormat f_85819_ = new VertexFormat("position_tex_color", "Position", "UV0", "Color");
}
