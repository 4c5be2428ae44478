// Stand-in for Forge's NetworkHooks: opens a menu on the server, then the same menu and its screen on the client
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        // A static counter that never wraps; Forge takes the player's own, which cycles 1 to 100.
        int containerId = ++containerCounter;
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerId, player.getInventory(), player);
        // No PlayerContainerEvent.Open is posted, unlike Forge.
        player.containerMenu = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.writeBlockPos(pos);

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer client = minecraft.f_91074_;
        client.containerMenu = menu.getType().create(containerId, client.getInventory(), extraData);
        minecraft.setScreen(MenuScreens.create(client.containerMenu, client.getInventory(), containerSupplier.m_5446_()));
    }
}
