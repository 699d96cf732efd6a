/*
 * Registers the single block-entity type for the statue block on a deferred register under the
 * melsaza namespace.
 */
package com.melsaza.registry;

import com.melsaza.block.BillStatueBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Block-entity types. */
public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> REG =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "melsaza");

    /**
     * ModBlocks.BILL_STATUE.get() sits inside the supplier, so it runs only when the type is built
     * during registration. By then the block exists; at class load the RegistryObject is not yet
     * filled.
     */
    public static final RegistryObject<BlockEntityType<BillStatueBlockEntity>> BILL_STATUE =
            REG.register("bill_statue",
                    () -> BlockEntityType.Builder.m_155273_(BillStatueBlockEntity::new, new Block[]{ModBlocks.BILL_STATUE.get()}).m_58966_(null));

    private ModBlockEntities() {}
}
