// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.entity;

/** Limb swing for renderers: speed eases toward how fast the entity moves, position accumulates it. */
public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** Real update(float, float): eases speed toward the target and advances the position. */
    public void m_267566_(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    /** Real speed(float partial). */
    public float m_267711_(float partial) { return speedOld + (speed - speedOld) * partial; }

    /** Real position(float partial). */
    public float m_267590_(float partial) { return position - speed * (1.0F - partial); }
}
