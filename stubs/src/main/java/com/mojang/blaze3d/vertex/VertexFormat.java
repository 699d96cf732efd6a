// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A named list of vertex elements (position, color, uv ...). */
public class VertexFormat {
    private final String name;
    private final List<String> elements;

    /** Stand-in constructor: the format's name and its element names in order. */
    public VertexFormat(String name, String... elements) {
        this.name = name;
        this.elements = List.of(elements);
    }

    @Override
    public String toString() { return name + elements; }

    public enum Mode {
        TRIANGLES(3), QUADS(4);

        private final int primitiveLength;

        Mode(int primitiveLength) { this.primitiveLength = primitiveLength; }

        /** Vertices per primitive. */
        public int primitiveLength() { return primitiveLength; }
    }
}
