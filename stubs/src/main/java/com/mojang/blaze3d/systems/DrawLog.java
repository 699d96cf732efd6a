// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in only (no real counterpart): the record of what one frame drew. Buffers count vertices
 * per render type and texture, GUI calls record fills, blits and strings, post chains record their
 * passes. begin() starts a new frame, end() hands it back.
 */
public final class DrawLog {
    private static Frame current = new Frame();

    private DrawLog() {}

    public static void begin() { current = new Frame(); }

    public static void vertex(String renderType, ResourceLocation texture) { vertices(renderType, texture, 1); }

    public static void vertices(String renderType, ResourceLocation texture, int n) {
        if (n <= 0) return;
        current.vertices.merge(key(renderType, texture), n, Integer::sum);
    }

    /** As vertices(), also widening the key's box by the batch's {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static void vertices(String renderType, ResourceLocation texture, int n, float[] box) {
        if (n <= 0) return;
        vertices(renderType, texture, n);
        current.bounds.merge(key(renderType, texture), box.clone(), (a, b) -> {
            for (int i = 0; i < 3; i++) { a[i] = Math.min(a[i], b[i]); a[i + 3] = Math.max(a[i + 3], b[i + 3]); }
            return a;
        });
    }

    private static String key(String renderType, ResourceLocation texture) {
        return renderType + (texture == null ? "" : " " + texture);
    }

    public static void fill(int x1, int y1, int x2, int y2, int argb) {
        current.fills.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, argb));
    }

    public static void blit(ResourceLocation texture) { current.blits.merge(String.valueOf(texture), 1, Integer::sum); }

    public static void string(String text) { current.strings.add(text); }

    /** A post-processing chain ran (name and pass count). */
    public static void post(String chain) { current.posts.add(chain); }

    /** The camera angles (degrees) the level was drawn with. */
    public static void camera(float yaw, float pitch, float roll) {
        current.camera = new float[]{yaw, pitch, roll};
    }

    public static Frame end() {
        Frame f = current;
        current = new Frame();
        return f;
    }

    public static final class Frame {
        /** "renderType texture" (or just the type when untextured) to vertex count, sorted. */
        public final Map<String, Integer> vertices = new TreeMap<>();
        /** Same keys: camera-relative box {minX, minY, minZ, maxX, maxY, maxZ} around those vertices. */
        public final Map<String, float[]> bounds = new TreeMap<>();
        public final List<String> fills = new ArrayList<>();
        public final Map<String, Integer> blits = new TreeMap<>();
        public final List<String> strings = new ArrayList<>();
        public final List<String> posts = new ArrayList<>();
        /** yaw, pitch, roll of the level camera, or null when no level was drawn. */
        public float[] camera;

        /** Vertices drawn with this render type name (any texture). */
        public int vertices(String renderType) {
            int n = 0;
            for (Map.Entry<String, Integer> e : vertices.entrySet())
                if (e.getKey().equals(renderType) || e.getKey().startsWith(renderType + " ")) n += e.getValue();
            return n;
        }

        /** Vertices drawn with this texture (any render type). */
        public int verticesWith(ResourceLocation texture) {
            int n = 0;
            for (Map.Entry<String, Integer> e : vertices.entrySet())
                if (e.getKey().endsWith(" " + texture)) n += e.getValue();
            return n;
        }

        public int totalVertices() {
            return vertices.values().stream().mapToInt(Integer::intValue).sum();
        }

        public String summary() {
            StringBuilder sb = new StringBuilder();
            sb.append("[frame] ").append(totalVertices()).append(" vertices, ").append(fills.size())
              .append(" fills, ").append(blits.values().stream().mapToInt(Integer::intValue).sum())
              .append(" blits, ").append(strings.size()).append(" strings\n");
            vertices.forEach((k, v) -> {
                sb.append("  ").append(k).append(": ").append(v);
                float[] b = bounds.get(k);
                if (b != null) sb.append(String.format(" (%.2f x %.2f x %.2f)", b[3] - b[0], b[4] - b[1], b[5] - b[2]));
                sb.append('\n');
            });
            blits.forEach((k, v) -> sb.append("  blit ").append(k).append(" x").append(v).append('\n'));
            for (String f : fills) sb.append("  ").append(f).append('\n');
            for (String s : strings) sb.append("  text \"").append(s).append("\"\n");
            for (String p : posts) sb.append("  post ").append(p).append('\n');
            if (camera != null)
                sb.append(String.format("  camera yaw %.1f pitch %.1f roll %.1f%n", camera[0], camera[1], camera[2]));
            return sb.toString().trim();
        }

        @Override public String toString() { return summary(); }
    }
}
