/*
 * Registers one creative tab under the rupecs_elytras namespace. Its contents are every entry of
 * ModItems.ITEMS, and its icon stack is built from TORN_WINGS_ELYTRA. The tab is only created once
 * register hands the deferred register to the mod event bus, so the lambdas run after the items
 * exist.
 */
package net.pellevo.rupecs_elytras.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModTabs
{
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "rupecs_elytras");

    public static final RegistryObject<CreativeModeTab> RUPECS_ELYTRAS_TAB = CREATIVE_MODE_TABS.register("rupecs_elytras",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.TORN_WINGS_ELYTRA.get()))
                    .m_257941_(Component.m_237115_("creativetab.rupecs_elytras"))
                    .m_257501_((parameters, output) ->
                    {
                        // Because this iterates getEntries, any item later registered in ModItems,
                        // elytra or not, also reaches the tab without edits here.
                        for(RegistryObject<Item> item : ModItems.ITEMS.getEntries())
                        {
                            output.m_246326_(item.get());
                        }
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
