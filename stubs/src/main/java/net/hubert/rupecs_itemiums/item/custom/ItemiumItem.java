// Stand-in for rupecs_itemiums' ItemiumItem: an item that works with some emblem types
package net.hubert.rupecs_itemiums.item.custom;

import java.util.Set;

import net.hubert.rupecs_itemiums.item.ItemiumTypes;
import net.minecraft.world.item.Item;

public class ItemiumItem extends Item {
    private final Set<ItemiumTypes> workingEmblemTypes;

    public ItemiumItem(Properties properties, Set<ItemiumTypes> workingEmblemTypes) {
        super(properties);
        this.workingEmblemTypes = workingEmblemTypes;
    }

    public Set<ItemiumTypes> getWorkingEmblemTypes() {
        return workingEmblemTypes;
    }
}
