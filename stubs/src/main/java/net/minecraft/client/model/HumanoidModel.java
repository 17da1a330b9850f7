// Stand-in for Minecraft's HumanoidModel: a model with the humanoid parts, found by their child names, and a plain humanoid mesh.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.hat = head.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** The humanoid parts by child name (the hat under the head): one plain box each, each a unit taller than the one before. */
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        List<String> names = List.of("head", "body", "right_arm", "left_arm", "right_leg", "left_leg");
        for (int i = 0; i < names.size(); i++) {
            PartDefinition part = root.addOrReplaceChild(names.get(i), CubeListBuilder.create()
                    .addBox(0.0F, 0.0F, 0.0F, 1.0F, i + 1.0F, 1.0F, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
            if (i == 0) part.addOrReplaceChild("hat", CubeListBuilder.create(), PartPose.ZERO);
        }
        return mesh;
    }

    public enum ArmPose {
        EMPTY,
        ITEM,
        BLOCK,
        BOW_AND_ARROW
    }
}
