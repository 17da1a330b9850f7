// Stand-in for Minecraft's ArmorStandModel: the armor stand's mesh, the humanoid parts with sticks and a base plate; its arms show only on a stand that has them.
package net.minecraft.client.model.object.armorstand;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;

public class ArmorStandModel extends ArmorStandArmorModel {
    public ArmorStandModel(ModelPart root) {
        super(root);
    }

    /** A stand shows its arms only when it has them. */
    @Override
    public void setupAnim(ArmorStandRenderState state) {
        super.setupAnim(state);
        rightArm.visible = state.showArms;
        leftArm.visible = state.showArms;
    }

    /** The humanoid parts with the sticks and base plate added, each a plain box. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F);
        for (String name : List.of("right_body_stick", "left_body_stick", "shoulder_stick", "base_plate")) {
            mesh.getRoot().addOrReplaceChild(name, CubeListBuilder.create().addBox(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
        }
        return LayerDefinition.create(mesh, 64, 64);
    }
}
