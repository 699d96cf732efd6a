/*
 * Two client particle kinds, a colored rising mote and a short blue flame, each created by a
 * provider record that passes its sprite set to the constructor. Each constructor randomizes
 * velocity, size and lifetime, and each tick re-picks the sprite from the kept set. Both use the
 * same render type and return a fixed light value instead of a world-dependent one.
 */
package com.melsaza.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Particle providers for the custom particle types.
 */
public final class WeirdParticles {

    /** Slowly rising colored mote. */
    public static class Mote extends TextureSheetParticle {
        /**
         * Kept so each tick can pick the sprite again from the same set.
         */
        private final SpriteSet sprites;

        Mote(ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, SpriteSet set) {
            super(level, x, y, z, vx, vy, vz);
            this.sprites = set;
            // Horizontal jitter of ±0.01 on the given velocity, and an upward push of 0.005 to
            // 0.015.
            this.f_107215_ = vx + (f_107223_.m_188500_() - 0.5) * 0.02;
            this.f_107216_ = vy + 0.005 + f_107223_.m_188500_() * 0.01;
            this.f_107217_ = vz + (f_107223_.m_188500_() - 0.5) * 0.02;
            // One of the five colors, chosen uniformly.
            float[] col = COLORS[f_107223_.m_188503_(COLORS.length)];
            this.m_107253_(col[0], col[1], col[2]);
            // Size ranges from 0.06 to 0.14, and f_107225_ from 40 to 89.
            this.f_107663_ = 0.06F + f_107223_.m_188501_() * 0.08F;
            this.f_107225_ = 40 + f_107223_.m_188503_(50);
            this.f_172258_ = 0.97F;
            this.f_107219_ = false;
            this.m_108339_(set);
        }

        private static final float[][] COLORS = {
                {0.95f, 0.35f, 0.90f},  // bubble gum
                {1.00f, 0.60f, 0.15f},  // orange
                {1.00f, 0.90f, 0.20f},  // lemon
                {0.35f, 0.95f, 1f},     // aqua
                {0.70f, 0.30f, 1.00f},  // indigo
        };

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(sprites);
            // Alpha is the gap between f_107225_ and f_107224_ over 15, capped at 1. A gap of 15
            // or more is opaque, and 5 gives a third.
            this.f_107230_ = Math.min(1F, (f_107225_ - f_107224_) / 15F);
            // Small sine sway whose phase also uses f_107212_, so motes at different positions
            // don't move in step.
            this.f_107215_ += Math.sin(f_107224_ * 0.2 + f_107212_) * 0.002;
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        protected int m_6355_(float partialTicks) {
            // Constant, ignoring partialTicks and surroundings.
            return 0xF000F0;
        }
    }

    public record MoteProvider(SpriteSet spriteSet) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double vx, double vy, double vz) {
            return new Mote(level, x, y, z, vx, vy, vz, spriteSet);
        }
    }

    /** Short-lived blue fire burst. */
    public static class BlueFlame extends TextureSheetParticle {
        private final SpriteSet sprites;

        BlueFlame(ClientLevel level, double x, double y, double z,
                double vx, double vy, double vz, SpriteSet set) {
            super(level, x, y, z, vx, vy, vz);
            this.sprites = set;
            // Keeps half the given velocity plus ±0.005 jitter, with an upward push of 0.02 to
            // 0.04.
            this.f_107215_ = vx * 0.5 + (f_107223_.m_188500_() - 0.5) * 0.01;
            this.f_107216_ = vy * 0.5 + 0.02 + f_107223_.m_188500_() * 0.02;
            this.f_107217_ = vz * 0.5 + (f_107223_.m_188500_() - 0.5) * 0.01;
            // Size ranges from 0.12 to 0.24, and f_107225_ from 14 to 25.
            this.f_107663_ = 0.12F + f_107223_.m_188501_() * 0.12F;
            this.f_107225_ = 14 + f_107223_.m_188503_(12);
            this.f_107219_ = false;
            this.m_108339_(set);
        }

        @Override
        public void m_5989_() {
            super.m_5989_();
            this.m_108339_(sprites);
            // Shrinks by 4% per tick, so it is about 44% of its start size after 20 ticks.
            this.f_107663_ *= 0.96F;
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        protected int m_6355_(float partialTicks) {
            return 0xF000F0;
        }
    }

    public record FlameProvider(SpriteSet spriteSet) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                double x, double y, double z, double vx, double vy, double vz) {
            return new BlueFlame(level, x, y, z, vx, vy, vz, spriteSet);
        }
    }

    private WeirdParticles() {
    }
}
