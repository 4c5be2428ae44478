// Stand-in for Minecraft's ShapedRecipe: its JSON readers for items
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe {
    public static Item itemFromJson(JsonObject json) {
        String name = GsonHelper.m_13906_(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
        if (item == null) throw new JsonSyntaxException("Unknown item '" + name + "'");
        if (item == Items.f_41852_) throw new JsonSyntaxException("Invalid item: " + name);
        return item;
    }

    /**
     * Unlike the game's reader, which rejects a "data" key, this stub reads only "item" and
     * "count" and ignores other keys.
     */
    public static ItemStack m_151274_(JsonObject json) {
        Item item = itemFromJson(json);
        int count = GsonHelper.m_13824_(json, "count", 1);
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        return new ItemStack(item, count);
    }
}
