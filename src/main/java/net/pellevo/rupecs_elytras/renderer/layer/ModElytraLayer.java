/*
 * Adds an extra elytra render layer to every player renderer that the client's layer-registration
 * event offers. It draws wings for stacks holding a ModElytraItem or matching Items.f_42741_.
 * onAddLayers runs on the mod event bus and attaches one layer to each skin's renderer.
 * getElytraTexture builds a per-item texture path in the mod's namespace, and falls back to the
 * parent layer for other items.
 */
package net.pellevo.rupecs_elytras.renderer.layer;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pellevo.rupecs_elytras.item.custom.ModElytraItem;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the static onAddLayers handler on the mod bus, and only on the client dist.
 */
@Mod.EventBusSubscriber(modid = "rupecs_elytras", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModElytraLayer<T extends LivingEntity, M extends EntityModel<T>> extends ElytraLayer<T, M> {
    private final ElytraModel<T> elytraModel;

    public ModElytraLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer, modelSet);
        // This layer's own model instance, built from the model set passed in at construction.
        this.elytraModel = new ElytraModel<>(modelSet.m_171103_(ModelLayers.f_171141_));
    }

    @Override
    public @NotNull ResourceLocation getElytraTexture(ItemStack stack, @NotNull T entity) {
        if (stack.m_41720_() instanceof ModElytraItem item) {
            // Texture file is named after the item's registry path
            ResourceLocation key = item.m_204114_().m_205785_().m_135782_();
            // For example, a key path of ruby_elytra yields
            // rupecs_elytras:textures/entity/elytra/ruby_elytra.png.
            return new ResourceLocation("rupecs_elytras", "textures/entity/elytra/" + key.m_135815_() + ".png");
        }
        // Stacks that are not a ModElytraItem keep the parent layer's texture choice.
        return super.getElytraTexture(stack, entity);
    }

    @Override
    public boolean shouldRender(ItemStack stack, @NotNull LivingEntity entity) {
        // Any stack that matches neither check draws no wings from this layer.
        return stack.m_41720_() instanceof ModElytraItem || stack.m_150930_(Items.f_42741_);
    }

    @SubscribeEvent
    public static void onAddLayers(final EntityRenderersEvent.AddLayers event) {
        EntityModelSet modelSet = event.getEntityModels();
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // Skins with no player renderer come back as null and are skipped.
            if (renderer != null) {
                renderer.m_115326_(new ModElytraLayer<>(renderer, modelSet));
            }
        }
    }
}
