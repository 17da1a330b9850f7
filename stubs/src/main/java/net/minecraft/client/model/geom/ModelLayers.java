// Stand-in for Minecraft's ModelLayers: the locations of the game's own model layers that the stand-in has.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayers {
    public static final ModelLayerLocation ARMOR_STAND = new ModelLayerLocation(Identifier.withDefaultNamespace("armor_stand"), "main");
}
