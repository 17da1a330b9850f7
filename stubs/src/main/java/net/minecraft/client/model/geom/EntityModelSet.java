// Stand-in for Minecraft's EntityModelSet: only the members norveto calls.
package net.minecraft.client.model.geom;

public interface EntityModelSet {
    default net.minecraft.client.model.geom.ModelPart bakeLayer(net.minecraft.client.model.geom.ModelLayerLocation a0) { return null; }
}
