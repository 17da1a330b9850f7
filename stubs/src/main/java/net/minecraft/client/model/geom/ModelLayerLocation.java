// Stand-in for Minecraft's ModelLayerLocation: names one layer of a model, the key its LayerDefinition is kept under.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
