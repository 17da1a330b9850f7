// Stand-in for Fabric API's ModelLayerRegistry: keeps each layer's provider; the game's model set gets their meshes.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;

public class ModelLayerRegistry {
    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

    public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        PROVIDERS.put(location, provider);
    }

    /** Stand-in: the mesh of every registered layer, built now, as Fabric does when the game creates its layers. */
    public static Map<ModelLayerLocation, LayerDefinition> createLayerDefinitions() {
        Map<ModelLayerLocation, LayerDefinition> definitions = new LinkedHashMap<>();
        PROVIDERS.forEach((location, provider) -> definitions.put(location, provider.createModelData()));
        return definitions;
    }

    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createModelData();
    }
}
