/*
 * Builds the container for the aerial manipulator machine: the player's 27 inventory slots and 9
 * hotbar slots are added first, then the machine's seven item-handler slots, so menu indices 0–35
 * belong to the player and 36–42 to the machine. The client constructor looks up the block entity
 * from the sent buffer and gives it a fresh data array to fill. The other constructor receives its
 * ContainerData from the caller. Both register that data, so isCrafting and getScaledProgress read
 * the same two synced values. Shift clicks move stacks across the 36 boundary, and taking the
 * output tells the block entity to consume its ingredients.
 */
package net.pellevo.rupecs_elytras.screen;

import net.hubert.rupecs_itemiums.item.ItemiumTypes;
import net.hubert.rupecs_itemiums.item.custom.ItemiumItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;
import net.pellevo.rupecs_elytras.block.ModBlocks;
import net.pellevo.rupecs_elytras.block.entity.AerialManipulatorBlockEntity;

import org.jetbrains.annotations.NotNull;

public class AerialManipulatorMenu extends AbstractContainerMenu {
    public final AerialManipulatorBlockEntity blockEntity;
    private final Level level;
    private final ContainerData data;
    private Slot outputSlot;

    private static final int HOTBAR_SLOT_COUNT = 9;
    private static final int PLAYER_INVENTORY_ROW_COUNT = 3;
    private static final int PLAYER_INVENTORY_COLUMN_COUNT = 9;
    /**
     * 9 columns times 3 rows gives 27 main inventory slots.
     */
    private static final int PLAYER_INVENTORY_SLOT_COUNT = PLAYER_INVENTORY_COLUMN_COUNT * PLAYER_INVENTORY_ROW_COUNT;
    private static final int VANILLA_SLOT_COUNT = HOTBAR_SLOT_COUNT + PLAYER_INVENTORY_SLOT_COUNT;
    private static final int VANILLA_FIRST_SLOT_INDEX = 0;
    /**
     * Equals 36 because the player slots are registered first, so machine slots occupy menu
     * indices 36 to 42.
     */
    private static final int TE_INVENTORY_FIRST_SLOT_INDEX = VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT;
    private static final int TE_INVENTORY_SLOT_COUNT = 7;

    public AerialManipulatorMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        // Client-side entry: the block entity is looked up in the player's level using what
        // extraData carries, and a seven-entry SimpleContainerData receives the synced values.
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(TE_INVENTORY_SLOT_COUNT));
    }

    public AerialManipulatorMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(ModMenuTypes.AERIAL_MANIPULATOR_MENU.get(), pContainerId);
        m_38869_(inv, TE_INVENTORY_SLOT_COUNT);
        // The cast throws if the given entity is not an AerialManipulatorBlockEntity.
        blockEntity = ((AerialManipulatorBlockEntity) entity);
        this.level = inv.f_35978_.m_9236_();
        this.data = data;

        // Order matters: main inventory, then hotbar, then machine slots, matching the index
        // ranges that m_7648_ relies on.
        addPlayerInventory(inv);
        addPlayerHotbar(inv);

        // If the block entity exposes no item handler, no machine slots are added and outputSlot
        // stays null.
        this.blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {

             // machines ingredient inventory
            m_38897_(new SlotItemHandler(handler, 0, 36, 31));
            m_38897_(new SlotItemHandler(handler, 1, 56, 46));
            m_38897_(new SlotItemHandler(handler, 2, 80, 52));
            m_38897_(new SlotItemHandler(handler, 3, 104, 46));
            m_38897_(new SlotItemHandler(handler, 4, 124, 31));

            // only itemiums that work with the aerial emblem type fit here
            m_38897_(new SlotItemHandler(handler, 5, 150, 14){
                @Override
                public boolean m_5857_(@NotNull ItemStack stack) {
                    // Rejects any stack whose item is not an ItemiumItem, and any ItemiumItem
                    // whose working emblem types lack AERIAL.
                    return ((stack.m_41720_()) instanceof ItemiumItem item &&
                            item.getWorkingEmblemTypes().contains(ItemiumTypes.AERIAL));
                }
            });

            // machines output/crafting result slot.
            // (taking the result consumes the ingredients)
            outputSlot = m_38897_(new SlotItemHandler(handler, 6, 80, 22){
                @Override
                public boolean m_5857_(@NotNull ItemStack stack) {
                    // Nothing can be placed into the output; it can only be taken from.
                    return false;
                }

                @Override
                public void m_142406_(Player pPlayer, ItemStack pStack) {
                    // Ingredients are consumed before the base take logic runs, so both a direct
                    // take and a shift-click move, which calls this hook too, use up the inputs.
                    blockEntity.consumeIngredients();
                    super.m_142406_(pPlayer, pStack);
                }
            });
        });

        // Registers the data slots so the values read by isCrafting and getScaledProgress stay
        // synced to the client.
        m_38884_(data);
    }

    //Ez method jelzi, hogy folyamatban van-e a gyártás.
    public boolean isCrafting() {
        // Index 0 holds the current progress; any positive value counts as crafting.
        return data.m_6413_(0) > 0;
    }

    //Ez method kiszámolja, hogy meddig megyen a progress színezés.
    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);// This is the maximum progress
        int progressArrowSize = 13; // This is the width in pixels of your progress arrow

        // Integer math: progress 50 of 100 gives 50*13/100 = 6 pixels; zero progress or a zero
        // maximum yields 0, which also avoids dividing by zero.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    // Moves the stack between the player and machine inventories on shift click.
    @Override
    public ItemStack m_7648_(Player playerIn, int pIndex) {
        Slot sourceSlot = f_38839_.get(pIndex);
        // A missing or empty slot returns an empty stack, meaning nothing moved.
        if (sourceSlot == null || !sourceSlot.m_6657_()) return ItemStack.f_41583_;
        ItemStack sourceStack = sourceSlot.m_7993_();
        // The copy is kept because merging shrinks sourceStack in place, and the returned copy
        // reflects the stack as it was before the move.
        ItemStack copyOfSourceStack = sourceStack.m_41777_();

        // Check if the slot clicked is one of the vanilla container slots
        if (pIndex < VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT) {
            // This is a vanilla container slot so merge the stack into the tile inv
            if (!this.m_38903_(sourceStack, TE_INVENTORY_FIRST_SLOT_INDEX, TE_INVENTORY_FIRST_SLOT_INDEX + TE_INVENTORY_SLOT_COUNT, false)) {
                // Nothing could be merged into the machine slots, so the move is reported as
                // empty.
                return ItemStack.f_41583_;
            }
        } else if (pIndex < TE_INVENTORY_FIRST_SLOT_INDEX + TE_INVENTORY_SLOT_COUNT) {
            // This is a TE slot so merge the stack into the players Player Inventory
            if (!this.m_38903_(sourceStack, VANILLA_FIRST_SLOT_INDEX, VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Any index at or beyond 43 lies outside both the player and machine ranges.
            System.out.println("Invalid slotIndex:" + pIndex);
            return ItemStack.f_41583_;
        }
        // If stack size == 0 (the entire stack was moved) clear the slot
        if (sourceStack.m_41613_() == 0) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            // After a partial move the slot is still marked changed so the smaller remaining stack
            // is kept.
            sourceSlot.m_6654_();
        }
        // Runs the slot's take hook with what remains; for the output slot this consumes the
        // ingredients.
        sourceSlot.m_142406_(playerIn, sourceStack);
        return copyOfSourceStack;
    }


    @Override
    public boolean m_6875_(Player pPlayer) {
        // The menu stays open only while the block at the entity's position is still the aerial
        // manipulator and the player is within reach of it.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                pPlayer, ModBlocks.AERIAL_MANIPULATOR.get());
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < PLAYER_INVENTORY_ROW_COUNT; ++i) {
            for (int ii = 0; ii < PLAYER_INVENTORY_COLUMN_COUNT; ++ii) {
                // Row i, column ii maps to inventory index 9 + i*9 + ii, skipping the hotbar's
                // 0–8; row 2 column 8 is index 35, drawn at x 152, y 120.
                this.m_38897_(new Slot(playerInventory, ii + i * PLAYER_INVENTORY_COLUMN_COUNT + HOTBAR_SLOT_COUNT, 8 + ii * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerinventory) {
        for (int i = 0; i < HOTBAR_SLOT_COUNT; ++i) {
            // Hotbar indices 0–8 share one row at y 142, below the three inventory rows that end
            // at y 120.
            this.m_38897_(new Slot(playerinventory, i, 8 + i * 18, 142));
        }
    }
}
