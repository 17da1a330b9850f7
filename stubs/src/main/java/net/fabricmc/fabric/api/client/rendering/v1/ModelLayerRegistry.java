// Stand-in for Fabric API's ModelLayerRegistry: only the members norveto calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;

public class ModelLayerRegistry {
    protected ModelLayerRegistry() {} // stand-in default
    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {}
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createModelData();
    }
}
