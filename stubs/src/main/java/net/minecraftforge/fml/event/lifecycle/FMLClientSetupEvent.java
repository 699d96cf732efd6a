// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus last, for client-only setup. */
public class FMLClientSetupEvent extends Event {
}
