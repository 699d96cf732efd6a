/*
 * Registers twelve entity types on one deferred register and supplies attributes for the ten mob
 * types. Each type goes through reg, which captures an already-configured EntityType.Builder and
 * defers only the final build into the registry supplier. attributes is the handler for
 * EntityAttributeCreationEvent and looks up each type with get(), so it must fire after the
 * register has populated them.
 */
package com.melsaza.registry;

import com.melsaza.entity.BillCipherEntity;
import com.melsaza.entity.EightBallEntity;
import com.melsaza.entity.EyeBatEntity;
import com.melsaza.entity.HectorgonEntity;
import com.melsaza.entity.KeyholeEntity;
import com.melsaza.entity.KryptosEntity;
import com.melsaza.entity.PaciFireEntity;
import com.melsaza.entity.PyronicaEntity;
import com.melsaza.entity.TeethEntity;
import com.melsaza.entity.TriangleSpikeEntity;
import com.melsaza.entity.WeirdBoltEntity;
import com.melsaza.entity.XantharEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Entity types plus their attributes. */
public final class ModEntities {

    /**
     * This namespace literal matches the prefix hard-coded in reg; changing one without the other
     * makes the id passed to m_20712_ disagree with the registry name.
     */
    public static final DeferredRegister<EntityType<?>> REG =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "melsaza");

    // ---- helpers -----------------------------------------------------
    private static <T extends Entity> RegistryObject<EntityType<T>> reg(String name, EntityType.Builder<T> b) {
        // The builder is created eagerly when the static field initializer runs, and only m_20712_
        // waits for registration. So reg("eye_bat", …) yields registry name eye_bat and the id
        // string melsaza:eye_bat.
        return REG.register(name, () -> b.m_20712_("melsaza:" + name));
    }

    // ---- Bill Cipher -------------------------------------------------
    public static final RegistryObject<EntityType<BillCipherEntity>> BILL = reg("bill_cipher",
            EntityType.Builder.<BillCipherEntity>m_20704_(BillCipherEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.3f, 1.9f).m_20719_().m_20702_(16).m_20717_(1));

    // ---- monsters ----------------------------------------------------
    public static final RegistryObject<EntityType<EyeBatEntity>> EYE_BAT = reg("eye_bat",
            EntityType.Builder.<EyeBatEntity>m_20704_(EyeBatEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 0.7f).m_20702_(10));
    /**
     * TEETH shares BILL's 1.3 by 1.9 m_20699_ pair. Every monster passes 10 to m_20702_ except
     * BILL at 16 and XANTHAR at 12.
     */
    public static final RegistryObject<EntityType<TeethEntity>> TEETH = reg("teeth",
            EntityType.Builder.<TeethEntity>m_20704_(TeethEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.3f, 1.9f).m_20702_(10));
    public static final RegistryObject<EntityType<EightBallEntity>> EIGHT_BALL = reg("eight_ball",
            EntityType.Builder.<EightBallEntity>m_20704_(EightBallEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 2.6f).m_20702_(10));
    /**
     * PYRONICA, PACIFIRE and XANTHAR, like BILL, add m_20719_ to the chain; the other monsters do
     * not.
     */
    public static final RegistryObject<EntityType<PyronicaEntity>> PYRONICA = reg("pyronica",
            EntityType.Builder.<PyronicaEntity>m_20704_(PyronicaEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 2.3f).m_20719_().m_20702_(10));
    public static final RegistryObject<EntityType<KryptosEntity>> KRYPTOS = reg("kryptos",
            EntityType.Builder.<KryptosEntity>m_20704_(KryptosEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 1.4f).m_20702_(10));
    public static final RegistryObject<EntityType<KeyholeEntity>> KEYHOLE = reg("keyhole",
            EntityType.Builder.<KeyholeEntity>m_20704_(KeyholeEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 1.35f).m_20702_(10));
    public static final RegistryObject<EntityType<HectorgonEntity>> HECTORGON = reg("hectorgon",
            EntityType.Builder.<HectorgonEntity>m_20704_(HectorgonEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.0f, 2.1f).m_20702_(10));
    public static final RegistryObject<EntityType<PaciFireEntity>> PACIFIRE = reg("pacifire",
            EntityType.Builder.<PaciFireEntity>m_20704_(PaciFireEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 1.6f).m_20719_().m_20702_(10));
    public static final RegistryObject<EntityType<XantharEntity>> XANTHAR = reg("xanthar",
            EntityType.Builder.<XantharEntity>m_20704_(XantharEntity::new, MobCategory.MONSTER)
                    .m_20699_(3.3f, 4.6f).m_20719_().m_20702_(12));

    // ---- projectiles -------------------------------------------------
    public static final RegistryObject<EntityType<WeirdBoltEntity>> WEIRD_BOLT = reg("weird_bolt",
            EntityType.Builder.<WeirdBoltEntity>m_20704_(WeirdBoltEntity::new, MobCategory.MISC)
                    .m_20699_(0.45f, 0.45f).m_20702_(8).m_20717_(1));
    /**
     * Both projectiles use MobCategory.MISC, pass 8 to m_20702_ and end with m_20717_: 1 for
     * WEIRD_BOLT and 2 for SPIKE, the same call BILL makes with 1.
     */
    public static final RegistryObject<EntityType<TriangleSpikeEntity>> SPIKE = reg("triangle_spike",
            EntityType.Builder.<TriangleSpikeEntity>m_20704_(TriangleSpikeEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 1.1f).m_20702_(8).m_20717_(2));

    /** Attach attributes via {@code EntityAttributeCreationEvent}. */
    public static void attributes(EntityAttributeCreationEvent e) {
        // Each line finishes the class's createAttributes with m_22265_ and hands the result to
        // the event; the two MISC projectile types get no entry. A mob type added above needs a
        // matching line here.
        e.put(BILL.get(), BillCipherEntity.createAttributes().m_22265_());
        e.put(EYE_BAT.get(), EyeBatEntity.createAttributes().m_22265_());
        e.put(TEETH.get(), TeethEntity.createAttributes().m_22265_());
        e.put(EIGHT_BALL.get(), EightBallEntity.createAttributes().m_22265_());
        e.put(PYRONICA.get(), PyronicaEntity.createAttributes().m_22265_());
        e.put(KRYPTOS.get(), KryptosEntity.createAttributes().m_22265_());
        e.put(KEYHOLE.get(), KeyholeEntity.createAttributes().m_22265_());
        e.put(HECTORGON.get(), HectorgonEntity.createAttributes().m_22265_());
        e.put(PACIFIRE.get(), PaciFireEntity.createAttributes().m_22265_());
        e.put(XANTHAR.get(), XantharEntity.createAttributes().m_22265_());
    }

    private ModEntities() {}
}
