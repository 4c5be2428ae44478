// Stand-in for Minecraft's BlockEntity, a Forge capability provider
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class BlockEntity extends CapabilityProvider {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    @Nullable
    protected Level f_58857_;

    /**
     * Unlike Forge's constructor, this gathers no attached capabilities, so no providers answer
     * lookups.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity state at " + pos + ", got " + state.m_60734_());
        this.type = type;
        this.f_58858_ = pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** In the game this marks the chunk for saving; the stand-in saves only when asked. */
    public void m_6596_() {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
    }

    /**
     * Forge also saves the attached capabilities here under "ForgeCaps"; this stub does not.
     */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public void onLoad() {
    }

    public void setRemoved() {
        invalidateCaps();
    }
}
