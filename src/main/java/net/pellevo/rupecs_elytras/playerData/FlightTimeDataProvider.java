/*
 * Capability provider that holds one player's flight data. getCapability answers only for
 * PLAYER_FLIGHT_TIME_DATA, and always with the same instance. The NBT methods pass saving and
 * loading on to that instance, so what the capability changes is what gets written.
 */
package net.pellevo.rupecs_elytras.playerData;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player by ModEvents; holds that player's one PlayerFlightTimeData.
 */
public class FlightTimeDataProvider implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<PlayerFlightTimeData> PLAYER_FLIGHT_TIME_DATA =
            CapabilityManager.get(new CapabilityToken<PlayerFlightTimeData>() {});

    private final PlayerFlightTimeData flightTimeData = new PlayerFlightTimeData();
    /**
     * Every caller gets a view of the same flightTimeData, so changes made through the capability
     * are what serializeNBT later writes.
     */
    private final LazyOptional<PlayerFlightTimeData> optional = LazyOptional.of(() -> flightTimeData);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // An identity check is enough because Forge keeps one Capability object per type. Any
        // other capability gets an empty result, and the side is ignored.
        return cap == PLAYER_FLIGHT_TIME_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // A new tag is made on each call, and saveNBTData fills it.
        CompoundTag nbt = new CompoundTag();
        flightTimeData.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        flightTimeData.loadNBTData(nbt);
    }
}
