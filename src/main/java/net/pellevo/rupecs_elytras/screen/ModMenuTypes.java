/*
 * Registers the aerial manipulator's menu type under rupecs_elytras. register attaches the
 * deferred register to the mod bus so that the type exists before any menu is opened.
 */
package net.pellevo.rupecs_elytras.screen;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    /**
     * Entries are created when the menu registry fires, not when this class loads.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "rupecs_elytras");

    /**
     * The client builds its menu from the block position the server writes into the buffer.
     */
    public static final RegistryObject<MenuType<AerialManipulatorMenu>> AERIAL_MANIPULATOR_MENU =
            MENUS.register("aerial_manipulator_menu", () -> IForgeMenuType.create(AerialManipulatorMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
