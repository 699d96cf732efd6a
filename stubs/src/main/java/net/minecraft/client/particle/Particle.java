// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** A client particle: position, motion, age and lifetime; it removes itself when old. */
public abstract class Particle {
    /** x */
    protected double f_107212_;
    /** Own: y and z. */
    protected double y;
    protected double z;
    /** xd, yd, zd */
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    /** hasPhysics */
    protected boolean f_107219_ = true;
    /** random */
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    /** age */
    protected int f_107224_;
    /** lifetime */
    protected int f_107225_;
    /** alpha */
    protected float f_107230_ = 1.0F;
    /** friction */
    protected float f_172258_ = 0.98F;
    /** Own: removal. */
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        setPos(x, y, z);
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** tick: age, move, slow down; removed once the lifetime is reached. */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    /** move (the stand-in does no block collision) */
    public void m_6257_(double dx, double dy, double dz) {
        setPos(f_107212_ + dx, y + dy, z + dz);
    }

    /** setColor (the colour is not drawn here) */
    public void m_107253_(float r, float g, float b) {}

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** getLightColor */
    protected int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    /** remove */
    public void m_107274_() {
        removed = true;
    }

    /** isAlive */
    public boolean m_107276_() {
        return !removed;
    }

    /** Own: set the position. */
    public void setPos(double x, double y, double z) {
        this.f_107212_ = x;
        this.y = y;
        this.z = z;
    }

    /** Own: read-outs for the engine, the draw record and tests. */
    public double y() { return y; }
    public int lifetime() { return f_107225_; }
    public int light(float partialTick) { return m_6355_(partialTick); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format("(%.2f, %.2f, %.2f age %d/%d)",
                f_107212_, y, z, f_107224_, f_107225_);
    }
}
