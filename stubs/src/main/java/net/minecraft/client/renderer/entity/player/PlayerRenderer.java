// Stand-in for Minecraft's PlayerRenderer: holds its render layers; nothing is drawn
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer implements RenderLayerParent<Player, EntityModel<Player>> {
    /**
     * Public here; in the game this list is protected.
     */
    public final List<RenderLayer<Player, EntityModel<Player>>> layers = new ArrayList<>();

    public boolean m_115326_(RenderLayer<Player, EntityModel<Player>> layer) {
        return layers.add(layer);
    }
}
