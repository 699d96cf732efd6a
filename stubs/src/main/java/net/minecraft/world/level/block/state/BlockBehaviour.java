// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    public BlockBehaviour(Properties properties) { this.properties = properties; }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /** Own: the properties this block was made with. */
    public Properties properties() { return properties; }

    /**
     * Block settings; each setter returns this for chaining. Only what the stand-in's world reads
     * is kept (occlusion, collision, air, liquid, replaceable).
     */
    public static class Properties {
        private boolean canOcclude = true, hasCollision = true;
        private boolean air, liquid, replaceable;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor c) { return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60913_(float destroyTime, float resistance) { return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60918_(SoundType s) { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_222994_() { return this; }
        public Properties m_278166_(PushReaction r) { return this; }
        /** Own: an air block. */
        public Properties air() { air = true; replaceable = true; hasCollision = false; canOcclude = false; return this; }
        /** Own: a liquid block (water). */
        public Properties liquid() { liquid = true; replaceable = true; hasCollision = false; canOcclude = false; return this; }
        /** Own: replaceable by placement (plants, snow layers ...). */
        public Properties replaceable() { replaceable = true; return this; }

        public boolean isAir() { return air; }
        public boolean isLiquid() { return liquid; }
        public boolean isReplaceable() { return replaceable; }
        public boolean canOcclude() { return canOcclude; }
        public boolean hasCollision() { return hasCollision; }
    }
}
