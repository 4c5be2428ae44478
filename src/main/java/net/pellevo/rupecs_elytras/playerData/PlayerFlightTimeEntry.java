/*
 * Stores one player's flight settings: a base maximum and current flight time, start and ending
 * thrust values with their timers, a flying flag and a multiplier on the maximum. The effective
 * maximum is the base times the multiplier. The multiplier changes either directly or by keyed
 * contributions in addersUUID, each key adding once and later removing exactly what it added.
 * Every multiplier setter or adder raises ftMultiplierChanged until a caller resets it. The NBT
 * methods share key names but never write the adder map, the flying flag or the change flag.
 */
package net.pellevo.rupecs_elytras.playerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class PlayerFlightTimeEntry {

    private float maxFlightTime;
    private float flightTime;
    private float thrustStrength;
    private float startThrustTime;
    private float maxStartThrustTime;
    private float endingThrustStrength;
    private float endingTime;
    private float maxEndingTime;
    private boolean isFlying = false;

    /**
     * Raised by every multiplier setter and adder and cleared only through setFtMultiplierChanged,
     * so callers can poll it for a change since they last reset it.
     */
    private boolean ftMultiplierChanged = false;
    /**
     * Starts at 1 so getMaxFlightTime equals the base maximum until something changes it.
     */
    private float maxFlightTimeMultiplier = 1f;


    /**
     * Random for each new instance; copy and both NBT loaders overwrite it with the source id, so
     * copies keep one identity.
     */
    private UUID flightTimeEntryUUID = UUID.randomUUID();

    /**
     * Maps each adder key to the amount it contributed, so removal can undo exactly that amount.
     */
    private Map<UUID, Float> addersUUID = new HashMap<>();

    /**
     * The parameter order puts endingThrustStrength before endingTime; copy and loadNBT pass
     * values in that order.
     */
    public PlayerFlightTimeEntry(float maxFlightTime, float flightTime, float thrustStrength, float startThrustTime, float maxStartThrustTime, float endingThrustStrength, float endingTime, float maxEndingTime) {
        this.maxFlightTime = maxFlightTime;
        this.flightTime = flightTime;
        this.thrustStrength = thrustStrength;
        this.startThrustTime = startThrustTime;
        this.maxStartThrustTime = maxStartThrustTime;
        this.endingTime = endingTime;
        this.maxEndingTime = maxEndingTime;
        this.endingThrustStrength = endingThrustStrength;
    }

    /**
     * Every thrust and ending value starts at zero, and the multiplier keeps its initial 1.
     */
    public PlayerFlightTimeEntry(float maxFlightTime, float flightTime) {
        this.maxFlightTime = maxFlightTime;
        this.flightTime = flightTime;
        this.thrustStrength = 0;
        this.startThrustTime = 0;
        this.maxStartThrustTime = 0;
        this.endingTime = 0;
        this.maxEndingTime = 0;
        this.endingThrustStrength = 0;
    }

    /**
     * Keeps the caller's map object itself, so later changes made through either reference are
     * seen by both.
     */
    public void setAddersUUID(Map<UUID, Float> addersUUID) {
        this.addersUUID = addersUUID;
    }

    public float getMaxFlightTimeMultiplier() {
        return maxFlightTimeMultiplier;
    }

    public void setMaxFlightTime(float maxFlightTime) {
        this.maxFlightTime = maxFlightTime;
    }

    public boolean isFtMultiplierChanged() {
        return ftMultiplierChanged;
    }
    
    public void setFtMultiplierChanged(boolean ftMultiplierChanged)
    {
        this.ftMultiplierChanged = ftMultiplierChanged;
    }

    public boolean isFlying() {
        return isFlying;
    }

    public void setFlying(boolean flying) {
        isFlying = flying;
    }

    public float getFlightTime() {
        return flightTime;
    }

    public void setMaxStartThrustTime(float maxStartThrustTime) {
        this.maxStartThrustTime = maxStartThrustTime;
    }

    public void setThrustStrength(float thrustStrength) {
        this.thrustStrength = thrustStrength;
    }

    public float getMaxStartThrustTime() {
        return maxStartThrustTime;
    }

    public float getStartThrustTime() {
        return startThrustTime;
    }

    public float getThrustStrength() {
        return thrustStrength;
    }

    public void setStartThrustTime(float startThrustTime) {
        this.startThrustTime = startThrustTime;
    }

    public float getEndingTime() {
        return endingTime;
    }

    public float getMaxEndingTime() {
        return maxEndingTime;
    }

    public void setEndingTime(float endingTime) {
        this.endingTime = endingTime;
    }

    public void setMaxEndingTime(float maxEndingTime) {
        this.maxEndingTime = maxEndingTime;
    }

    public void setEndingThrustStrength(float endingThrustStrength) {
        this.endingThrustStrength = endingThrustStrength;
    }

    public float getEndingThrustStrength() {
        return endingThrustStrength;
    }

    /**
     * Copies the eight timing values, the id and the multiplier, and gives the copy its own adder
     * map. Because the multiplier goes through setMaxFlightTimeMultiplier, the copy's
     * ftMultiplierChanged is true. isFlying is not carried and starts false.
     */
    public PlayerFlightTimeEntry copy() {
        PlayerFlightTimeEntry copy = new PlayerFlightTimeEntry(maxFlightTime, flightTime, thrustStrength, startThrustTime, 
            maxStartThrustTime, endingThrustStrength, endingTime, maxEndingTime);
        copy.setFlightTimeEntryUUID(this.flightTimeEntryUUID);
        copy.setMaxFlightTimeMultiplier(this.maxFlightTimeMultiplier);
        copy.addersUUID = new HashMap<>(this.addersUUID);
        return copy;
    }

    public void setFlightTime(float flightTime) {
        this.flightTime = flightTime;
    }

    /**
     * Adds an int to the float timer; for example, 40.5 plus 10 gives 50.5.
     */
    public void addFlightTime(int flightTime) {
        this.flightTime += flightTime;
    }

    /**
     * Returns the base maximum without the multiplier, unlike getMaxFlightTime.
     */
    public float getOnlyMaxFlightTime() {
        return maxFlightTime;
    }

    public void setMaxFlightTimeMultiplier(float maxFlightTimeMultiplier) {
        this.maxFlightTimeMultiplier = maxFlightTimeMultiplier;
        ftMultiplierChanged = true;
    }

    public void addMaxFlightTimeMultiplier(float maxFlightTimeMultiplier) {
        this.maxFlightTimeMultiplier += maxFlightTimeMultiplier;
        ftMultiplierChanged = true;
    }

    /**
     * Applies a keyed contribution only once. With the multiplier at 1, adding 0.5 for key A gives
     * 1.5, and a second call for A leaves it at 1.5 without raising the flag again.
     */
    public void addConstantMaxFlightTimeMultiplier(float maxFlightTimeMultiplier, UUID adderUUID) {
        if (!this.addersUUID.containsKey(adderUUID)) {
            this.maxFlightTimeMultiplier += maxFlightTimeMultiplier;
            ftMultiplierChanged = true;
            this.addersUUID.put(adderUUID, maxFlightTimeMultiplier);
        }
    }

    /**
     * The amount argument is not used; the amount stored for the key is subtracted instead.
     * Continuing the example, removing A with any amount returns 1.5 to 1.0. An unknown key
     * changes nothing and leaves the flag as it was.
     */
    public void removeConstantMaxFlightTimeMultiplier(float maxFlightTimeMultiplier, UUID adderUUID) {
        if (this.addersUUID.containsKey(adderUUID)) {
            this.maxFlightTimeMultiplier -= this.addersUUID.get(adderUUID);
            ftMultiplierChanged = true;
            this.addersUUID.remove(adderUUID);
        }
    }

    /**
     * A base of 200 with multiplier 1.5 gives 300, and a multiplier of 0 gives 0 whatever the
     * base.
     */
    public float getMaxFlightTime() {
        return maxFlightTime * maxFlightTimeMultiplier;
    }

    public UUID getFlightTimeEntryUUID() {
        return flightTimeEntryUUID;
    }

    public void setFlightTimeEntryUUID(UUID flightTimeEntryUUID) {
        this.flightTimeEntryUUID = flightTimeEntryUUID;
    }

    /**
     * Writes the eight timing values, the id under UUID and the multiplier under MFTMultiplier;
     * FlightTimeSyncPacket carries this tag.
     */
    public CompoundTag saveNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("maxFlightTime", this.maxFlightTime);
        tag.m_128350_("flightTime", this.flightTime);
        tag.m_128350_("thrustStrength", this.thrustStrength);
        tag.m_128350_("startThrustTime", this.startThrustTime);
        tag.m_128350_("maxStartThrustTime", this.maxStartThrustTime);
        tag.m_128350_("endingThrustStrength", this.endingThrustStrength);
        tag.m_128350_("endingTime", this.endingTime);
        tag.m_128350_("maxEndingTime", this.maxEndingTime);
        tag.m_128362_("UUID", this.flightTimeEntryUUID);
        tag.m_128350_("MFTMultiplier", this.maxFlightTimeMultiplier);
        return tag;
    }

    /**
     * Builds a fresh entry from a tag in the saveNBT layout. The multiplier is assigned to the
     * field directly, so ftMultiplierChanged stays false, and the adder map starts empty. Keys
     * applied before the save can therefore be added again. The id is taken only when
     * m_128403_("UUID") is true; otherwise the random one stays.
     */
    public static PlayerFlightTimeEntry loadNBT(CompoundTag tag) {
        float maxFlightTime = tag.m_128457_("maxFlightTime");
        float flightTime = tag.m_128457_("flightTime");
        float thrustStrength = tag.m_128457_("thrustStrength");
        float startThrustTime = tag.m_128457_("startThrustTime");
        float maxStartThrustTime = tag.m_128457_("maxStartThrustTime");
        float endingThrustStrength = tag.m_128457_("endingThrustStrength");
        float endingTime = tag.m_128457_("endingTime");
        float maxEndingTime = tag.m_128457_("maxEndingTime");
        float multiplier = tag.m_128457_("MFTMultiplier");
        PlayerFlightTimeEntry entry = new PlayerFlightTimeEntry(maxFlightTime, flightTime, thrustStrength, startThrustTime, maxStartThrustTime, endingThrustStrength, endingTime, maxEndingTime);
        if(tag.m_128403_("UUID")) entry.setFlightTimeEntryUUID(tag.m_128342_("UUID"));
        entry.maxFlightTimeMultiplier = multiplier;
        return entry;
    }

    /**
     * Overwrites the same fields as loadNBT on this object while leaving the adder map, isFlying
     * and ftMultiplierChanged unchanged. Other code holding a reference to this entry therefore
     * sees the synced values.
     */
    public void loadNBTFromTag(CompoundTag tag) {
        this.maxFlightTime = tag.m_128457_("maxFlightTime");
        this.flightTime = tag.m_128457_("flightTime");
        this.thrustStrength = tag.m_128457_("thrustStrength");
        this.startThrustTime = tag.m_128457_("startThrustTime");
        this.maxStartThrustTime = tag.m_128457_("maxStartThrustTime");
        this.endingThrustStrength = tag.m_128457_("endingThrustStrength");
        this.endingTime = tag.m_128457_("endingTime");
        this.maxEndingTime = tag.m_128457_("maxEndingTime");
        this.maxFlightTimeMultiplier = tag.m_128457_("MFTMultiplier");
        if(tag.m_128403_("UUID")) this.setFlightTimeEntryUUID(tag.m_128342_("UUID"));
    }
}
