/*
 * Defines a full-cube block that owns an AerialManipulatorBlockEntity, which holds its seven-slot
 * inventory. On the server, a right-click opens that entity's menu for the player. The server also
 * gets a ticker that calls the entity's tick each game tick, which refreshes the output preview.
 * When the block is replaced by a different block, the entity's drops() spills the stored inputs,
 * but not the output preview, before the normal removal runs.
 */
package net.pellevo.rupecs_elytras.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.pellevo.rupecs_elytras.block.entity.AerialManipulatorBlockEntity;
import net.pellevo.rupecs_elytras.block.entity.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

public class AerialManipulator extends BaseEntityBlock {

    /**
     * Spans 0 to 16 on every axis, so the shape is the whole block.
     */
    public static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public AerialManipulator(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new AerialManipulatorBlockEntity(pPos, pState);
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos,
                            BlockState pNewState, boolean pMovedByPiston) {
        // Only a change to another block counts, so a state change of this same block keeps the
        // inventory in place.
        if(pState.m_60734_() != pNewState.m_60734_()) {
            BlockEntity blockEntity = pLevel.m_7702_(pPos);

            if(blockEntity instanceof AerialManipulatorBlockEntity) {
                ((AerialManipulatorBlockEntity) blockEntity).drops();
            }
        }

        // Called last, after the items have been read from the block entity.
        super.m_6810_(pState, pLevel, pPos, pNewState, pMovedByPiston);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if(!pLevel.f_46443_) {
            BlockEntity entity = pLevel.m_7702_(pPos);
            if(entity instanceof AerialManipulatorBlockEntity) {
                // Only the server opens the screen. The block entity serves as the menu provider,
                // and the position is sent along with it.
                NetworkHooks.openScreen(((ServerPlayer)pPlayer), (AerialManipulatorBlockEntity)entity, pPos);
            } else {
                // Any other entity at this position means no menu can be built, so this is treated
                // as a broken state rather than ignored.
                throw new IllegalStateException("Container Provider Is Missing");
            }
        }

        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState,
                                                                  BlockEntityType<T> pBlockEntityType) {
        // The client gets no ticker. On the server, the helper returns the lambda only when the
        // requested type is this mod's aerial manipulator type.
        return pLevel.m_5776_() ? null : m_152132_(pBlockEntityType, ModBlockEntities.AERIAL_MANIPULATOR.get(),
                ((pLevel1, pPos, pState1, pBlockEntity) -> pBlockEntity.tick(pLevel1, pPos, pState1)));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
}
