// Stand-in for Minecraft's LayerDefinitions: the meshes of the game's model layers, with the ones mods registered through Fabric API.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.object.armorstand.ArmorStandModel;

public class LayerDefinitions {
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.ARMOR_STAND, ArmorStandModel.createBodyLayer());
        // Fabric API adds the registered layers here, building each mesh from its provider.
        roots.putAll(ModelLayerRegistry.createLayerDefinitions());
        return Map.copyOf(roots);
    }
}
