// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** The physical side of this program: the stand-in is one JVM with client and server, so CLIENT. */
public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
