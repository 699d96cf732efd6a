// Stand-in for Minecraft 1.20.1 (net.minecraft), written for this mod.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mod and the stand-in world use, registered under their vanilla ids
 * (ids of a few decorative constants are the stand-in's best reading of the mod's use).
 */
public final class Blocks {
    private Blocks() { }

    /**
     * Air is built first, so its state gets id 0 as in Minecraft; later ids follow this list, not
     * vanilla's.
     */
    public static final Block f_50016_ = reg("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = reg("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50652_ = reg("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
    /** Own: the floor of the world. */
    public static final Block BEDROCK = reg("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_()));
    /** Own: water. */
    public static final Block WATER = reg("water", new Block(Properties.m_284310_().liquid().m_60978_(100.0F).m_222994_()));
    public static final Block f_49992_ = reg("sand", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49994_ = reg("gravel", new Block(Properties.m_284310_().m_60978_(0.6F)));
    /**
     * As a plain Block, it lacks the axis property of vanilla oak_log.
     */
    public static final Block f_49999_ = reg("oak_log", new Block(Properties.m_284310_().m_60978_(2.0F)));
    public static final Block f_50087_ = reg("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F).m_60955_()));
    public static final Block f_50127_ = reg("snow_block", new Block(Properties.m_284310_().m_60978_(0.2F).m_60999_()));
    public static final Block f_50035_ = reg("dead_bush", new Block(Properties.m_284310_().m_60910_().replaceable()));
    public static final Block f_152524_ = reg("candle", new CandleBlock(Properties.m_284310_().m_60955_().m_60978_(0.1F)
            .m_60953_(s -> s.m_61143_(CandleBlock.f_152791_) ? 3 * s.m_61143_(CandleBlock.f_152790_) : 0)));
    public static final Block f_152543_ = reg("amethyst_cluster", new Block(Properties.m_284310_().m_60955_().m_60978_(1.5F).m_60953_(s -> 5)));
    public static final Block f_152544_ = reg("calcite", new Block(Properties.m_284310_().m_60978_(0.75F).m_60999_()));
    public static final Block f_152549_ = reg("azalea_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_271115_ = reg("cherry_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
    public static final Block f_50202_ = reg("red_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50206_ = reg("orange_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50148_ = reg("yellow_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50204_ = reg("lime_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50205_ = reg("light_blue_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50209_ = reg("blue_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50210_ = reg("purple_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50496_ = reg("black_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50505_ = reg("white_wool", new Block(Properties.m_284310_().m_60978_(0.8F)));
    public static final Block f_50504_ = reg("red_concrete", new Block(Properties.m_284310_().m_60978_(1.8F).m_60999_()));
    public static final Block f_50542_ = reg("white_concrete", new Block(Properties.m_284310_().m_60978_(1.8F).m_60999_()));
    public static final Block f_50546_ = reg("yellow_concrete", new Block(Properties.m_284310_().m_60978_(1.8F).m_60999_()));
    public static final Block f_50599_ = reg("smooth_stone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_()));
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    public static final Block f_50225_ = reg("chiseled_stone_bricks", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    public static final Block f_50607_ = reg("gilded_blackstone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    /**
     * As a plain Block, it has none of the facing, powered and has_book properties of Minecraft's
     * lectern.
     */
    public static final Block f_50631_ = reg("lectern", new Block(Properties.m_284310_().m_60978_(2.5F).m_60955_()));
    /**
     * As a plain Block, it has no hanging or waterlogged properties and no correct-tool
     * requirement, unlike Minecraft's soul lantern.
     */
    public static final Block f_50682_ = reg("soul_lantern", new Block(Properties.m_284310_().m_60978_(3.5F).m_60955_().m_60953_(s -> 10)));

    static {
        BlockTags.f_13035_.add(f_49999_);
        BlockTags.f_13061_.add(f_50069_);
        BlockTags.f_144274_.add(f_50493_, f_50440_);
    }

    private static Block reg(String name, Block b) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), b);
        return b;
    }

    /** Own: forces this class to load (Block calls it so vanilla states get the first ids). */
    static void ensureLoaded() { }
}
