// Stand-in for Minecraft's ModelPart: models are not rebuilt
package net.minecraft.client.model.geom;

public class ModelPart {
}
