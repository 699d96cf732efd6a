// Stand-in for Mojang authlib (as used by Minecraft 1.20.1), written for this mod.
package com.mojang.authlib;

import java.util.UUID;

/** A player's identity: id and name. */
public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public String toString() { return "GameProfile[" + id + ", " + name + "]"; }
}
