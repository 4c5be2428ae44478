package net.pellevo.rupecs_elytras.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.pellevo.rupecs_elytras.recipe.AerialManipulatorRecipe;
import net.pellevo.rupecs_elytras.recipe.IngredientWithNbt;
import net.pellevo.rupecs_elytras.screen.AerialManipulatorMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Slots 0–4 take regular ingredients, slot 5 the special one, and slot 6 holds the result preview.
 * The recipe lookup sees all seven.
 */
public class AerialManipulatorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * The size 7 must match the slot constants below and the seven-slot layout read in m_142466_.
     */
    private final ItemStackHandler itemStackHandler = new ItemStackHandler(7);

    private static final int INPUT_SLOT_1 = 0;
    private static final int INPUT_SLOT_2 = 1;
    private static final int INPUT_SLOT_3 = 2;
    private static final int INPUT_SLOT_4 = 3;
    private static final int INPUT_SLOT_5 = 4;
    public static final int SPECIAL_INPUT_SLOT = 5;
    private static final int OUTPUT_SLOT = 6;

    protected final ContainerData data;

    /**
     * This stays empty until onLoad(), so capability queries made earlier get an empty optional.
     */
    private LazyOptional<IItemHandler> itemHandlerLazyOptional = LazyOptional.empty();

    public AerialManipulatorBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.AERIAL_MANIPULATOR.get(), pPos, pBlockState);
        // Заглушка для ContainerData (пока не используется)
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int pIndex) {
                return 0;
            }

            @Override
            public void m_8050_(int pIndex, int pValue) {
            }

            @Override
            public int m_6499_() {
                return 0;
            }
        };
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.rupecs_elytras.aerial_manipulator");
    }

    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemStackHandler.getSlots());
        for(int i = 0; i < itemStackHandler.getSlots(); ++i) {
            // Slot 6 is rebuilt from the inputs on every tick, so only slots 0–5 are spilled.
            if(i != OUTPUT_SLOT) { // Не дропаем результат крафта
                inventory.m_6836_(i, itemStackHandler.getStackInSlot(i));
            }
        }
        Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if(cap == ForgeCapabilities.ITEM_HANDLER) return itemHandlerLazyOptional.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // invalidateCaps() invalidates this same optional, so anyone holding it sees it go invalid
        // once the capabilities are dropped.
        itemHandlerLazyOptional = LazyOptional.of(() -> itemStackHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandlerLazyOptional.invalidate();
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new AerialManipulatorMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        // m_142466_ reads back the same "inventory" key.
        pTag.m_128365_("inventory", itemStackHandler.serializeNBT());
        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);

        CompoundTag inventoryTag = pTag.m_128469_("inventory");

        // Проверяем размер сохраненного инвентаря
        if(inventoryTag.m_128441_("Size") && inventoryTag.m_128451_("Size") == 6) {
            // Старый формат с 6 слотами - конвертируем
            ItemStackHandler oldHandler = new ItemStackHandler(6);
            // Only a saved "Size" of exactly 6 takes this branch. Every other size, or no "Size"
            // at all, goes through the seven-slot branch.
            oldHandler.deserializeNBT(inventoryTag);

            // Переносим данные в новый формат
            // Слоты 0-4 остаются как есть
            for(int i = 0; i < SPECIAL_INPUT_SLOT; i++) {
                // New slot 5 (SPECIAL_INPUT_SLOT) is never written in this branch and keeps
                // whatever it held before loading.
                itemStackHandler.setStackInSlot(i, oldHandler.getStackInSlot(i));
            }

            // Старый слот 5 → новый слот 6
            itemStackHandler.setStackInSlot(OUTPUT_SLOT, oldHandler.getStackInSlot(5));
        } else {
            // Новый формат (7 слотов)
            itemStackHandler.deserializeNBT(inventoryTag);
        }
    }

    public void tick(Level pLevel, BlockPos pPos, BlockState pState) {
        getRecipeResult();
        updateOutputSlot();
    }

    public void updateOutputSlot() {
        // This runs only where f_46443_ is false; without a level there is nothing to look up.
        if(f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        // Получаем текущий рецепт
        Optional<AerialManipulatorRecipe> recipe = getCurrentRecipe();

        if(recipe.isPresent()) {
            ItemStack result = recipe.get().m_8043_(null).m_41777_();

            // Проверяем, что slot 6 свободен, содержит прежнее превью или тот же предмет
            ItemStack currentOutput = itemStackHandler.getStackInSlot(OUTPUT_SLOT);

            // Slot 6 is rewritten while it is empty, holds another item (the preview of the recipe
            // the inputs matched before), or holds the same item with room for the full result
            // count. Example: result count 2, current 63, limit 64 gives 65 > 64, so the slot is
            // left unchanged.
            if(currentOutput.m_41619_() || !currentOutput.m_150930_(result.m_41720_()) ||
                    currentOutput.m_41613_() + result.m_41613_() <= currentOutput.m_41741_()) {
                // Безопасно обновляем slot 6
                itemStackHandler.setStackInSlot(OUTPUT_SLOT, result.m_255036_(1));
                m_6596_();
            }
        } else {
            // Если рецепта нет, убираем результат
            if(!itemStackHandler.getStackInSlot(OUTPUT_SLOT).m_41619_()) {
                // With no matching recipe the preview is cleared, whatever it held.
                itemStackHandler.setStackInSlot(OUTPUT_SLOT, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Returns the result for the caller to hand out, or an empty stack when there is no level or
     * no match. Slot 5 is reduced first, then the input slot that each regular ingredient matched.
     */
    public ItemStack consumeIngredients() {
        if(f_58857_ == null) {
            return ItemStack.f_41583_;
        }

        Optional<AerialManipulatorRecipe> recipe = getCurrentRecipe();
        if(recipe.isEmpty()) {
            return ItemStack.f_41583_;
        }

        AerialManipulatorRecipe actualRecipe = recipe.get();
        ItemStack result = actualRecipe.m_8043_(null).m_41777_();

        // Потребляем специальный ингредиент
        itemStackHandler.getStackInSlot(SPECIAL_INPUT_SLOT).m_41774_(actualRecipe.getSpecialIngredient().m_41613_());
        // Извлекаем обычные ингредиенты
        List<ItemStack> stacks = new ArrayList<>();
        for(int j = 0; j < SPECIAL_INPUT_SLOT; j++) {
            if(!itemStackHandler.getStackInSlot(j).m_41619_()) stacks.add(itemStackHandler.getStackInSlot(j));
        }
        List<IngredientWithNbt> claimed = actualRecipe.claimIngredients(stacks, actualRecipe.getIngredientsWithNbt());
        for(int j = 0; j < stacks.size(); j++) {
            // Each input stack gives the count of the ingredient it claimed when the recipe matched.
            stacks.get(j).m_41774_(claimed.get(j).getCount());
        }

        m_6596_();

        return result;
    }

    private Optional<AerialManipulatorRecipe> getCurrentRecipe() {
        if(f_58857_ == null) {
            return Optional.empty();
        }

        // Создаем временный SimpleContainer для поиска рецепта
        SimpleContainer inventory = new SimpleContainer(itemStackHandler.getSlots());
        for(int i = 0; i < itemStackHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemStackHandler.getStackInSlot(i));
        }

        return f_58857_.m_7465_().m_44015_(AerialManipulatorRecipe.Type.INSTANCE, inventory, f_58857_);
    }

    private boolean canInsertItemIntoOutputSlot(Item pItem) {
        ItemStack stack = itemStackHandler.getStackInSlot(OUTPUT_SLOT);
        return stack.m_41619_() || stack.m_150930_(pItem);
    }

    private boolean canInsertAmountIntoOutputSlot(int pCount) {
        ItemStack stack = itemStackHandler.getStackInSlot(OUTPUT_SLOT);
        return stack.m_41613_() + pCount <= stack.m_41741_();
    }

    /**
     * Same level and f_46443_ guard as updateOutputSlot(). When slot 6 can take the result, this
     * returns it with count 1; otherwise it returns an empty stack.
     */
    public ItemStack getRecipeResult() {
        // Не на клиенте и если level не null
        if(f_58857_ == null || f_58857_.f_46443_) {
            return ItemStack.f_41583_;
        }

        Optional<AerialManipulatorRecipe> recipe = getCurrentRecipe();

        if(recipe.isPresent()) {
            ItemStack result = recipe.get().m_8043_(null).m_41777_();

            // Проверяем, что можем добавить результат в output slot
            ItemStack currentOutput = itemStackHandler.getStackInSlot(OUTPUT_SLOT);

            // This compares the two stacks with m_150942_, whereas updateOutputSlot() checks only
            // the item with m_150930_.
            if(currentOutput.m_41619_() ||
                    (ItemStack.m_150942_(currentOutput, result) &&
                            currentOutput.m_41613_() + result.m_41613_() <= currentOutput.m_41741_())) {

                // Возвращаем копию результата с количеством 1
                return result.m_255036_(1);
            }
        }

        return ItemStack.f_41583_;
    }
}
