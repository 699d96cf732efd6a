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

    /** Block settings; each setter returns this for chaining. */
    public static class Properties {
        private MapColor mapColor;
        private float destroyTime, explosionResistance;
        private boolean requiresTool, canOcclude = true, hasCollision = true, noLootTable;
        private boolean air, liquid, replaceable;
        private SoundType soundType = SoundType.f_56742_;
        private ToIntFunction<BlockState> lightEmission = s -> 0;
        private PushReaction pushReaction = PushReaction.NORMAL;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor c) { mapColor = c; return this; }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60913_(float destroyTime, float resistance) {
            this.destroyTime = destroyTime; this.explosionResistance = Math.max(0.0F, resistance); return this;
        }
        public Properties m_60999_() { requiresTool = true; return this; }
        public Properties m_60918_(SoundType s) { soundType = s; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_222994_() { noLootTable = true; return this; }
        public Properties m_278166_(PushReaction r) { pushReaction = r; return this; }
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
        public boolean requiresTool() { return requiresTool; }
        public float destroyTime() { return destroyTime; }
        public float explosionResistance() { return explosionResistance; }
        public int lightEmission(BlockState s) { return lightEmission.applyAsInt(s); }
        public PushReaction pushReaction() { return pushReaction; }
        public SoundType soundType() { return soundType; }
        public MapColor mapColor() { return mapColor; }
    }
}
