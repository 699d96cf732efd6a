/*
 * Holds the whole story state as one SavedData entry stored under the key "melsaza". get
 * loads that entry or creates an empty one. Callers edit the public fields directly and must mark
 * the data dirty themselves. load and m_7176_ map each field to its own NBT key. Block edits go
 * through logChange, which keeps only the first original state per position.
 */
package com.melsaza.story;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-level persistent story state: stage, key positions, wave and rift timing,
 * and the changed-block log used to revert the world.
 */
public class WeirdData extends SavedData {
    /**
     * There is no stage 1; the stage field holds one of these values.
     */
    public static final int DORMANT = 0, WEIRD = 2, FEARAMID = 3, BOSS = 4, ENDED = 5;

    public int stage = DORMANT;
    @Nullable public BlockPos statue;     // Bill's statue position
    public boolean statueBuilt;
    @Nullable public BlockPos fearamid;   // fearamid origin
    public int fearamidBaseY;             // the ground level the pyramid rises from
    public boolean fearamidBuilt;
    public int wave;
    /**
     * Game tick at which the next wave is due; WeirdCommand sets it to the current game time plus
     * 165.
     */
    public long nextWave;
    public boolean announced;
    public long refuseUntil;

    @Nullable public UUID billId;
    @Nullable public BlockPos rift;       // the rift position
    /**
     * Long.MIN_VALUE marks these times as never set. load keeps that default when a key is
     * missing.
     */
    public long riftOpen = Long.MIN_VALUE, riftClose = Long.MIN_VALUE, riseStart = Long.MIN_VALUE;
    public int riseFrom;
    public boolean introDone;
    public int fordLine;

    /** packed-pos -> original state id, for revert (only blocks we actually changed) */
    public final LinkedHashMap<Long, Integer> changes = new LinkedHashMap<>();

    /**
     * Kept as a list of positions and saved as packed longs.
     */
    public final List<BlockPos> petrifiedVillagers = new ArrayList<>();

    public static WeirdData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(WeirdData::load, WeirdData::new, "melsaza");
    }

    // ── changed-block log ──────────────────────────────────────────
    /**
     * Records the original state of a position the first time it changes, so later
     * changes never overwrite it; the log is capped at 400000 entries.
     */
    public void logChange(BlockPos pos, BlockState old) {
        // putIfAbsent keeps the first state seen. For example, a block changed stone to air to
        // water keeps the stone id. Once 400000 entries exist, new positions go unrecorded, but
        // the data is still marked dirty.
        if (changes.size() < 400_000) changes.putIfAbsent(pos.m_121878_(), Block.m_49956_(old));
        m_77762_();
    }

    public static WeirdData load(CompoundTag t) {
        WeirdData d = new WeirdData();
        // Missing keys read as 0 or false, so an empty tag loads as the DORMANT stage with nothing
        // set.
        d.stage = t.m_128451_("Stage");
        if (t.m_128441_("Statue")) d.statue = NbtUtils.m_129239_(t.m_128469_("Statue"));
        d.statueBuilt = t.m_128471_("StatueBuilt");
        if (t.m_128441_("Fearamid")) d.fearamid = NbtUtils.m_129239_(t.m_128469_("Fearamid"));
        d.fearamidBaseY = t.m_128451_("FearamidBaseY");
        d.fearamidBuilt = t.m_128471_("FearamidBuilt");
        d.wave = t.m_128451_("Wave");
        d.nextWave = t.m_128454_("NextWave");
        d.announced = t.m_128471_("Announced");
        d.refuseUntil = t.m_128454_("RefuseUntil");
        if (t.m_128403_("Bill")) d.billId = t.m_128342_("Bill");
        if (t.m_128441_("Rift")) d.rift = NbtUtils.m_129239_(t.m_128469_("Rift"));
        if (t.m_128441_("RiftOpen")) d.riftOpen = t.m_128454_("RiftOpen");
        if (t.m_128441_("RiftClose")) d.riftClose = t.m_128454_("RiftClose");
        if (t.m_128441_("RiseStart")) d.riseStart = t.m_128454_("RiseStart");
        d.riseFrom = t.m_128451_("RiseFrom");
        d.introDone = t.m_128471_("IntroDone");
        d.fordLine = t.m_128451_("FordLine");
        long[] pos = t.m_128467_("ChangePos");
        int[] sta = t.m_128465_("ChangeState");
        // Positions and states are parallel arrays; extras on the longer one are dropped. For
        // example, 5 positions and 4 states load 4 changes.
        for (int i = 0; i < Math.min(pos.length, sta.length); i++) d.changes.put(pos[i], sta[i]);
        for (long p : t.m_128467_("Villagers")) d.petrifiedVillagers.add(BlockPos.m_122022_(p));
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag t) {
        t.m_128405_("Stage", stage);
        if (statue != null) t.m_128365_("Statue", NbtUtils.m_129224_(statue));
        t.m_128379_("StatueBuilt", statueBuilt);
        if (fearamid != null) t.m_128365_("Fearamid", NbtUtils.m_129224_(fearamid));
        t.m_128405_("FearamidBaseY", fearamidBaseY);
        t.m_128379_("FearamidBuilt", fearamidBuilt);
        t.m_128405_("Wave", wave);
        t.m_128356_("NextWave", nextWave);
        t.m_128379_("Announced", announced);
        t.m_128356_("RefuseUntil", refuseUntil);
        if (billId != null) t.m_128362_("Bill", billId);
        if (rift != null) t.m_128365_("Rift", NbtUtils.m_129224_(rift));
        // These are always written, even when still Long.MIN_VALUE, so the same unset value comes
        // back on load.
        t.m_128356_("RiftOpen", riftOpen);
        t.m_128356_("RiftClose", riftClose);
        t.m_128356_("RiseStart", riseStart);
        t.m_128405_("RiseFrom", riseFrom);
        t.m_128379_("IntroDone", introDone);
        t.m_128405_("FordLine", fordLine);
        long[] pos = new long[changes.size()];
        int[] sta = new int[changes.size()];
        int i = 0;
        // The same index fills both arrays, keeping each position paired with its state in the
        // map's insertion order.
        for (Map.Entry<Long, Integer> e : changes.entrySet()) { pos[i] = e.getKey(); sta[i] = e.getValue(); i++; }
        t.m_128365_("ChangePos", new LongArrayTag(pos));
        t.m_128385_("ChangeState", sta);
        t.m_128365_("Villagers", new LongArrayTag(petrifiedVillagers.stream().mapToLong(BlockPos::m_121878_).toArray()));
        return t;
    }
}
