// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Block tags the mod asks about; Blocks fills them for the vanilla blocks it defines. */
public final class BlockTags {
    private BlockTags() { }

    static final ResourceKey<Registry<Block>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("block"));

    public static final TagKey<Block> f_13035_ = create("logs");
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld");
    public static final TagKey<Block> f_144274_ = create("dirt");

    private static TagKey<Block> create(String name) { return TagKey.m_203882_(REGISTRY, new ResourceLocation("minecraft", name)); }
}
