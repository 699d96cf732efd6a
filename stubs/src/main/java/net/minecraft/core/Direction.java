// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y, -1), UP(0, 1, 0, Axis.Y, -1),
    NORTH(0, 0, -1, Axis.Z, 180), SOUTH(0, 0, 1, Axis.Z, 0),
    WEST(-1, 0, 0, Axis.X, 90), EAST(1, 0, 0, Axis.X, 270);

    private final int dx, dy, dz;
    private final Axis axis;
    private final float yRot;

    Direction(int dx, int dy, int dz, Axis axis, float yRot) {
        this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; this.yRot = yRot;
    }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public Axis m_122434_() { return axis; }
    /** toYRot: SOUTH 0, WEST 90, NORTH 180, EAST 270 (vertical ones give 0). */
    public float m_122435_() { return yRot < 0 ? 0 : yRot; }
    /** Horizontal direction for a yaw in degrees (0 = south, 90 = west). */
    public static Direction m_122364_(double yaw) {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[i];
    }
    /** getNearest: the direction whose normal has the largest dot product with (x, y, z). */
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        float bestDot = Float.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            float dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public boolean m_122478_() { return this == Y; }
        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
}
