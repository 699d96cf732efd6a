// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.material;

/** Map colours; the stand-in draws no maps, so a colour is only its constant. */
public class MapColor {
    public static final MapColor f_283931_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283757_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283765_ = new MapColor();

    private MapColor() { }
}
