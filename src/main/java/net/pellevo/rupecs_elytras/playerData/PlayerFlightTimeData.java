/*
 * Holds at most one PlayerFlightTimeEntry per player, starting as an all-zero entry, and persists
 * it as a list tag named PlayerFlightTimeEntries. The slot may be null; canDisplay reports that,
 * and saving then writes an empty list.
 */
package net.pellevo.rupecs_elytras.playerData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

import org.jetbrains.annotations.Nullable;

public class PlayerFlightTimeData {
    private PlayerFlightTimeEntry playerFlightTimeEntry;

    public PlayerFlightTimeData() {
        playerFlightTimeEntry = new PlayerFlightTimeEntry(0, 0, 0, 0, 0, 0, 0, 0);
    }

    public PlayerFlightTimeEntry getPlayerFlightTimeEntry() {
        return playerFlightTimeEntry;
    }

    public void setPlayerFlightTimeEntry(@Nullable PlayerFlightTimeEntry entry) {
        this.playerFlightTimeEntry = entry;
    }

    public PlayerFlightTimeEntry getFlightTimeEntry() {
        return playerFlightTimeEntry;
    }

    public boolean canDisplay() {
        return this.playerFlightTimeEntry != null;
    }

    public void setPlayerFlightTimeEntryClient(PlayerFlightTimeEntry entry) {
        this.playerFlightTimeEntry = entry;
    }

    /**
     * Compares by reference, so an equal-valued copy of the entry leaves it in place.
     */
    public void removeItemiumEntry(PlayerFlightTimeEntry entry) {
        if(this.playerFlightTimeEntry == entry) this.playerFlightTimeEntry = null;
    }

    public void saveNBTData(CompoundTag nbt) {
        ListTag list = new ListTag();
        // A null entry is saved as an empty list rather than an absent key.
        if(this.playerFlightTimeEntry != null) list.add(playerFlightTimeEntry.saveNBT());
        nbt.m_128365_("PlayerFlightTimeEntries", list);
    }

    /**
     * Each compound in the list replaces the entry, so with several the last one wins. An empty
     * list leaves the current entry unchanged rather than clearing it.
     */
    public void loadNBTData(CompoundTag nbt) {
        // 10 is the compound tag type id
        ListTag list = nbt.m_128437_("PlayerFlightTimeEntries", 10);
        for(Tag tag : list) {
            if(tag instanceof CompoundTag entryTag) {
                playerFlightTimeEntry = PlayerFlightTimeEntry.loadNBT(entryTag);
            }
        }
    }

    /**
     * Goes through copy(), so the two holders do not share one entry object afterwards; a null
     * source entry makes this one null too.
     */
    public void copyFrom(PlayerFlightTimeData source) {
        if(source.playerFlightTimeEntry != null) this.playerFlightTimeEntry = source.playerFlightTimeEntry.copy();
        else this.playerFlightTimeEntry = null;
    }
}
