/*
 * Declares the mod's blocks on one deferred register. Each entry is a supplier, so no Block or
 * Properties is built until the register fires during block registration. Most entries are plain
 * Block instances that differ only in their property chains, while eye_block and bill_statue use
 * their own classes, EyeBlock and BillStatueBlock.
 */
package com.melsaza.registry;

import com.melsaza.block.BillStatueBlock;
import com.melsaza.block.EyeBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Blocks. */
public final class ModBlocks {

    /**
     * The same namespace literal is used by ModBlockEntities and ModEntities, so all the mod's ids
     * share one namespace.
     */
    public static final DeferredRegister<Block> REG =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "melsaza");

    public static final RegistryObject<Block> WEIRD_GRASS = REG.register("weird_grass", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283931_)
                    .m_60978_(0.6f)
                    .m_60918_(SoundType.f_56740_)));

    public static final RegistryObject<Block> WEIRD_STONE = REG.register("weird_stone", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(1.5f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)));

    /**
     * The m_60953_ argument is a function of block state. Here it ignores the state and always
     * yields 7, just as FEARAMID_EYE always yields 15 and WEIRD_CRYSTAL 11.
     */
    public static final RegistryObject<Block> EYE_BLOCK = REG.register("eye_block", () -> new EyeBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60978_(0.8f)
                    .m_60918_(SoundType.f_56750_)
                    .m_60953_(s -> 7)));

    /**
     * FEARAMID_BRICKS and FEARAMID_EYE share the 50/1200 m_60913_ pair, m_60999_ and
     * PushReaction.BLOCK. They differ only in map color, sound, and the eye's constant-15 lambda.
     */
    public static final RegistryObject<Block> FEARAMID_BRICKS = REG.register("fearamid_bricks", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_154678_)
                    .m_278166_(PushReaction.BLOCK)));

    public static final RegistryObject<Block> FEARAMID_EYE = REG.register("fearamid_eye", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(50.0f, 1200.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_154654_)
                    .m_60953_(s -> 15)
                    .m_278166_(PushReaction.BLOCK)));

    public static final RegistryObject<Block> PETRIFIED_HUMAN = REG.register("petrified_human", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(3.0f, 9.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));

    /**
     * Built like the other constant-lambda blocks, but it also ends with m_60955_, a call it
     * shares with BILL_STATUE.
     */
    public static final RegistryObject<Block> WEIRD_CRYSTAL = REG.register("weird_crystal", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283765_)
                    .m_60978_(1.2f)
                    .m_60918_(SoundType.f_154654_)
                    .m_60953_(s -> 11)
                    .m_60955_()));

    /** The Bill Cipher statue. Unbreakable, and ticks randomly. */
    public static final RegistryObject<Block> BILL_STATUE = REG.register("bill_statue", () -> new BillStatueBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60913_(-1.0f, 3_600_000.0f)   // unbreakable
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()
                    .m_222994_()));

    private ModBlocks() {}
}
