/*
 * Holds item tag keys for five aerial tiers, each created in the rupecs_elytras namespace through
 * one shared helper.
 */
package net.pellevo.rupecs_elytras.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    public static class Items {
        public static final TagKey<Item> TIER_ONE_AERIALS = tag("tier_one_aerials");
        public static final TagKey<Item> TIER_TWO_AERIALS = tag("tier_two_aerials");
        public static final TagKey<Item> TIER_THREE_AERIALS = tag("tier_three_aerials");
        public static final TagKey<Item> TIER_FOUR_AERIALS = tag("tier_four_aerials");
        public static final TagKey<Item> TIER_FIVE_AERIALS = tag("tier_five_aerials");

        private static TagKey<Item> tag(String name) {
            // For example tag("tier_one_aerials") yields the key rupecs_elytras:tier_one_aerials;
            // the key only names the tag and adds no items to it.
            return ItemTags.create(new ResourceLocation("rupecs_elytras", name));
        }
    }

}
