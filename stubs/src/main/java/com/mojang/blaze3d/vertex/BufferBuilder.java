// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d), written for this mod.
package com.mojang.blaze3d.vertex;

/**
 * Collects vertices between begin and the end of the batch. Nothing is uploaded: the builder only
 * counts finished vertices (at endVertex) and remembers the mode of the batch.
 */
public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private VertexFormat.Mode mode;
    private int vertices;
    private final float[] bounds = new float[6];

    public BufferBuilder(int capacity) {}

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.vertices = 0;
        java.util.Arrays.fill(bounds, 0, 3, Float.POSITIVE_INFINITY);
        java.util.Arrays.fill(bounds, 3, 6, Float.NEGATIVE_INFINITY);
    }

    /** Stand-in: ends the batch and returns how many vertices it held. */
    public int finish() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        if (mode != null && vertices % mode.primitiveLength() != 0)
            throw new IllegalStateException(vertices + " vertices do not make whole " + mode + " primitives");
        int n = vertices;
        vertices = 0;
        return n;
    }

    public boolean isBuilding() { return building; }

    /** Stand-in: min x, y, z and max x, y, z of the positions given since begin. */
    public float[] bounds() { return bounds.clone(); }

    private BufferBuilder check() {
        if (!building) throw new IllegalStateException("Not building!");
        return this;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        check();
        float[] p = {(float) x, (float) y, (float) z};
        for (int i = 0; i < 3; i++) {
            bounds[i] = Math.min(bounds[i], p[i]);
            bounds[i + 3] = Math.max(bounds[i + 3], p[i]);
        }
        return this;
    }

    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return check(); }

    @Override public VertexConsumer m_7421_(float u, float v) { return check(); }

    @Override public VertexConsumer m_7122_(int u, int v) { return check(); }

    @Override public VertexConsumer m_7120_(int u, int v) { return check(); }

    @Override public VertexConsumer m_5601_(float x, float y, float z) { return check(); }

    @Override
    public void m_5752_() {
        check();
        vertices++;
    }
}
