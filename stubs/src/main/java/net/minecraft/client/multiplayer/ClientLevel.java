// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a level: the twins of the server's entities (and the local player), its
 * own blocks kept in step by the server's block packets, the game time of the server level.
 * Particles go to the client's particle engine, sounds to its sound manager.
 */
public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final Level serverLevel;

    /** Own: the client copy of this server level. */
    public ClientLevel(Minecraft minecraft, Level serverLevel) {
        super(serverLevel.m_46472_(), true, 0L);
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
        setGameTime(serverLevel.m_46467_());
    }

    /** Own: add a twin (or the local player). */
    public void addEntity(Entity entity) {
        putEntity(entity);
    }

    /** Own: remove the twin with this id. */
    public void removeEntity(int id) {
        Entity e = m_6815_(id);
        if (e != null) e.m_146870_();
        purgeRemoved();
    }

    /** Own: one client tick: the server's time, the local player follows its server player, the twins tick. */
    public void tick() {
        setGameTime(serverLevel.m_46467_());
        if (minecraft.f_91074_ != null) {
            minecraft.f_91074_.followServer();
            minecraft.f_91074_.m_36335_().tick();
        }
        for (Entity e : new ArrayList<>(allEntities())) {
            if (e == minecraft.f_91074_ || e.m_146910_()) continue;
            e.m_8119_();
        }
        purgeRemoved();
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) if (!e.m_146910_()) out.add(e);
        return out;
    }

    /** players */
    @Override
    public List<Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p && !p.m_146910_()) out.add(p);
        return out;
    }

    /** addParticle: made by the provider registered for the type. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        minecraft.particleEngine.createParticle(options, this, x, y, z, xd, yd, zd);
    }

    /** playSound: on the client only the sounds the local player makes itself are played here (the server sends the rest). */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        if (except != null && except == minecraft.f_91074_) playLocalSound(x, y, z, sound, source, volume, pitch);
    }

    /** Own (real playLocalSound): play a sound at a point on this client. */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, f_46441_.m_213769_(), x, y, z));
    }
}
