// Stand-in for Minecraft's ArmorStandRenderer: draws the stand's own model, baked from the armor stand layer, with the wooden texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.armorstand.ArmorStandArmorModel;
import net.minecraft.client.model.object.armorstand.ArmorStandModel;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.decoration.ArmorStand;

/**
 * Only arm visibility is copied into the render state here, while the game's renderer also copies
 * base plate, size and pose and adds armor and held-item layers.
 */
public class ArmorStandRenderer extends LivingEntityRenderer<ArmorStand, ArmorStandRenderState, ArmorStandArmorModel> {
    private static final Identifier DEFAULT_SKIN_LOCATION = Identifier.withDefaultNamespace("textures/entity/armorstand/wood.png");

    public ArmorStandRenderer(EntityRendererProvider.Context context) {
        super(context, new ArmorStandModel(context.bakeLayer(ModelLayers.ARMOR_STAND)), 0.0F);
    }

    @Override
    public ArmorStandRenderState createRenderState() {
        return new ArmorStandRenderState();
    }

    @Override
    public void extractRenderState(ArmorStand entity, ArmorStandRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.showArms = entity.showArms();
    }

    @Override
    public Identifier getTextureLocation(ArmorStandRenderState state) {
        return DEFAULT_SKIN_LOCATION;
    }
}
