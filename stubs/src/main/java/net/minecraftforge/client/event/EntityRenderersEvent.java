// Stand-in for Forge's EntityRenderersEvent
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;
        private final EntityModelSet entityModels;

        public AddLayers(Map<String, PlayerRenderer> skins, EntityModelSet entityModels) {
            this.skins = skins;
            this.entityModels = entityModels;
        }

        public Set<String> getSkins() {
            return skins.keySet();
        }

        public PlayerRenderer getSkin(String skinName) {
            return skins.get(skinName);
        }

        public EntityModelSet getEntityModels() {
            return entityModels;
        }
    }
}
