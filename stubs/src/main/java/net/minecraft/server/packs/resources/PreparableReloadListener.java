// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.server.packs.resources;

/** A listener run when resources (re)load. The stand-in reloads synchronously, once. */
public interface PreparableReloadListener {
    /** Own: run the reload now. */
    void reloadNow(ResourceManager manager);
}
