// Stand-in for Minecraft's ModelLayerLocation: only the members norveto calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayerLocation {
    protected ModelLayerLocation() {} // stand-in default
    public net.minecraft.resources.Identifier model() { return null; }
}
