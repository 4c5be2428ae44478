// Stand-in for Forge's ExistingFileHelper: looks resources up on the class path
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /** e.g. (rupecs_elytras:item/x, "textures", ".png") looks for assets/rupecs_elytras/textures/item/x.png */
    public boolean exists(ResourceLocation location, String prefix, String suffix) {
        String path = "assets/" + location.namespace() + "/" + prefix + "/" + location.path() + suffix;
        return ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}
