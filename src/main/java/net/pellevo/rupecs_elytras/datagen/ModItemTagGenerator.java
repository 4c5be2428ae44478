/*
 * Fills the five aerial tier item tags when data is generated. The override walks every item in
 * the Forge item registry and keeps the ItemiumItem instances whose working emblem types include
 * AERIAL. It files each one under the tier that matches the size of that type collection.
 * ModRecipeProvider later asks for items from these same tags in its aerial manipulation recipes,
 * so what lands here sets which items those recipes accept.
 */
package net.pellevo.rupecs_elytras.datagen;

import java.util.concurrent.CompletableFuture;

import net.hubert.rupecs_itemiums.item.ItemiumTypes;
import net.hubert.rupecs_itemiums.item.custom.ItemiumItem;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellevo.rupecs_elytras.util.ModTags;

import org.jetbrains.annotations.Nullable;

public class ModItemTagGenerator extends ItemTagsProvider {

    public ModItemTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "rupecs_elytras", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Aerial itemiums are sorted into tiers by how many emblem types they work with
        for (Item item : ForgeRegistries.ITEMS)
            if (item instanceof ItemiumItem itemiumItem && itemiumItem.getWorkingEmblemTypes().contains(ItemiumTypes.AERIAL))
                switch (itemiumItem.getWorkingEmblemTypes().size()) {
                    // The size counts AERIAL itself, so it is at least 1 here. An item that works
                    // only with AERIAL goes to tier one, and one with AERIAL plus two other types
                    // (size 3) goes to tier three.
                    case 1 -> m_206424_(ModTags.Items.TIER_ONE_AERIALS).m_255245_(item);
                    case 2 -> m_206424_(ModTags.Items.TIER_TWO_AERIALS).m_255245_(item);
                    case 3 -> m_206424_(ModTags.Items.TIER_THREE_AERIALS).m_255245_(item);
                    case 4 -> m_206424_(ModTags.Items.TIER_FOUR_AERIALS).m_255245_(item);
                    case 5 -> m_206424_(ModTags.Items.TIER_FIVE_AERIALS).m_255245_(item);
                    // More than five types fits no tier; the walk goes on with the next item.
                    default -> {
                    }
                }
    }
}
