// Stand-in for Minecraft's Entity, a Forge capability provider with persistent data
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class Entity extends CapabilityProvider {
    public int f_19797_;
    /** Set by the host: the game works these out from the fluids around the entity. */
    public boolean inWater, underWater, inLava;
    private final Level level;
    private final UUID uuid;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot, yRot;
    private boolean onGround;
    private CompoundTag persistentData;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        gatherCapabilities(Entity.class, this);
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_5842_() {
        return underWater;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20077_() {
        return inLava;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_246865_(Vec3 motion) {
        m_20256_(deltaMovement.add(motion));
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.f_82479_ - x, dy = position.f_82480_ - y, dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Writes only these two entries; the game's Entity also saves position, motion, rotation, UUID
     * and more, which load then reads back.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128365_("ForgeData", getPersistentData().copy());
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    public void load(CompoundTag tag) {
        persistentData = tag.m_128469_("ForgeData").copy();
        deserializeCaps(tag.m_128469_("ForgeCaps"));
    }
}
