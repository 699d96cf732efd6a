/*
 * Declares the mod's sound events as RegistryObjects on one DeferredRegister, each created through
 * reg() from a single id string. That string serves twice: as the registry path under
 * melsaza and, through WeirdMod.id, as the location the SoundEvent is built with, so the two
 * cannot drift apart. All entries are queued when the class first loads and become real only
 * during Forge's sound event registration.
 */
package com.melsaza.registry;

import com.melsaza.WeirdMod;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {

    /**
     * REG is declared before the fields because static fields initialize top to bottom; placed
     * below them, reg() would see null and class loading would fail.
     */
    public static final DeferredRegister<SoundEvent> REG =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "melsaza");

    /**
     * For example, reg("bill_laugh") queues path bill_laugh with a supplier that builds its
     * SoundEvent from WeirdMod.id("bill_laugh") only when the registry event runs.
     */
    private static RegistryObject<SoundEvent> reg(String id) {
        // The lambda captures id, so each supplier builds its own SoundEvent; calling reg twice
        // with one id throws a duplicate registration error at class load.
        return REG.register(id, () -> SoundEvent.m_262824_(WeirdMod.id(id)));
    }

    /**
     * Field order is registration order; adding a sound means adding one line here with a new,
     * unique id.
     */
    public static final RegistryObject<SoundEvent> BILL_LAUGH = reg("bill_laugh");
    public static final RegistryObject<SoundEvent> BILL_TALK = reg("bill_talk");
    public static final RegistryObject<SoundEvent> BILL_SUMMON = reg("bill_summon");
    public static final RegistryObject<SoundEvent> BILL_APPEAR = reg("bill_appear");
    public static final RegistryObject<SoundEvent> GRAYSCALE = reg("grayscale");
    public static final RegistryObject<SoundEvent> HANDSHAKE = reg("handshake");
    public static final RegistryObject<SoundEvent> FAINT = reg("faint");
    public static final RegistryObject<SoundEvent> WAKE = reg("wake");
    public static final RegistryObject<SoundEvent> WEIRD_AMBIENCE = reg("weird_ambience");
    /**
     * BOSS_MUSIC and BOSS_MUSIC_2 are distinct events; nothing links them beyond the shared name
     * prefix.
     */
    public static final RegistryObject<SoundEvent> BOSS_MUSIC = reg("boss_music");
    public static final RegistryObject<SoundEvent> VICTORY = reg("victory");
    public static final RegistryObject<SoundEvent> WAVE_WARNING = reg("wave_warning");
    public static final RegistryObject<SoundEvent> WEIRDNESS_WAVE = reg("weirdness_wave");
    public static final RegistryObject<SoundEvent> BILL_ANGRY = reg("bill_angry");
    public static final RegistryObject<SoundEvent> BILL_HURT = reg("bill_hurt");
    public static final RegistryObject<SoundEvent> BILL_TELEPORT = reg("bill_teleport");
    public static final RegistryObject<SoundEvent> LASER_CHARGE = reg("laser_charge");
    public static final RegistryObject<SoundEvent> LASER_FIRE = reg("laser_fire");
    public static final RegistryObject<SoundEvent> BLUE_FIRE = reg("blue_fire");
    public static final RegistryObject<SoundEvent> BILL_DEATH = reg("bill_death");
    public static final RegistryObject<SoundEvent> EYEBAT_AMBIENT = reg("eyebat_ambient");
    public static final RegistryObject<SoundEvent> EYEBAT_GAZE = reg("eyebat_gaze");
    public static final RegistryObject<SoundEvent> TEETH_CHOMP = reg("teeth_chomp");
    public static final RegistryObject<SoundEvent> MONSTER_AMBIENT = reg("monster_ambient");
    public static final RegistryObject<SoundEvent> MONSTER_HURT = reg("monster_hurt");
    public static final RegistryObject<SoundEvent> MONSTER_DEATH = reg("monster_death");
    public static final RegistryObject<SoundEvent> PINK_FIRE = reg("pink_fire");
    public static final RegistryObject<SoundEvent> CRYSTAL = reg("crystal");
    public static final RegistryObject<SoundEvent> XANTHAR_ROAR = reg("xanthar_roar");
    public static final RegistryObject<SoundEvent> STOMP = reg("stomp");
    public static final RegistryObject<SoundEvent> PACIFIRE_CRY = reg("pacifire_cry");
    public static final RegistryObject<SoundEvent> CHANT_WORD = reg("chant_word");
    public static final RegistryObject<SoundEvent> CHANT_FAIL = reg("chant_fail");
    public static final RegistryObject<SoundEvent> DESTABILIZER = reg("destabilizer");
    public static final RegistryObject<SoundEvent> FEARAMID_RISE = reg("fearamid_rise");
    public static final RegistryObject<SoundEvent> PETRIFY = reg("petrify");
    public static final RegistryObject<SoundEvent> GIANT_GROW = reg("giant_grow");
    public static final RegistryObject<SoundEvent> SPIKE = reg("spike");
    public static final RegistryObject<SoundEvent> JOURNAL = reg("journal");
    public static final RegistryObject<SoundEvent> BILL_FORM = reg("bill_form");
    public static final RegistryObject<SoundEvent> BILL_CHOMP = reg("bill_chomp");
    public static final RegistryObject<SoundEvent> STATUE_CRACK = reg("statue_crack");
    public static final RegistryObject<SoundEvent> STATUE_BREAK = reg("statue_break");
    public static final RegistryObject<SoundEvent> RIFT_OPEN = reg("rift_open");
    public static final RegistryObject<SoundEvent> RIFT_CLOSE = reg("rift_close");
    public static final RegistryObject<SoundEvent> GROUND_SPLIT = reg("ground_split");
    /**
     * As with every entry, get() returns the event only after registration; reading it during
     * another class's static init throws.
     */
    public static final RegistryObject<SoundEvent> FORD_RADIO = reg("ford_radio");
    public static final RegistryObject<SoundEvent> SUMMON_THEME = reg("summon_theme");
    public static final RegistryObject<SoundEvent> RIFT_THEME = reg("rift_theme");
    public static final RegistryObject<SoundEvent> FEARAMID_THEME = reg("fearamid_theme");
    public static final RegistryObject<SoundEvent> BOSS_MUSIC_2 = reg("boss_music_2");
    public static final RegistryObject<SoundEvent> FINALE = reg("finale");
    public static final RegistryObject<SoundEvent> STINGER = reg("stinger");

    /**
     * The private constructor keeps this class a holder of static fields only.
     */
    private ModSounds() {}
}
