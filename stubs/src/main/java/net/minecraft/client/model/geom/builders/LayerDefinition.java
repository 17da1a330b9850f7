// Stand-in for Minecraft's LayerDefinition: only the members norveto calls.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
    protected LayerDefinition() {} // stand-in default
}
