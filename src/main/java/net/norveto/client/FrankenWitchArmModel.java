package net.norveto.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * A single straight witch arm per side, used when only one of a mob's arms comes from a witch,
 * since the witch's own arms are folded into one part.
 */
public class FrankenWitchArmModel<S extends EntityRenderState> extends EntityModel<S> {
    private final ModelPart rightArm;
    private final ModelPart leftArm;

    public FrankenWitchArmModel(ModelPart root) {
        super(root);
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    public ModelPart arm(boolean right) {
        return right ? this.rightArm : this.leftArm;
    }

    public void showRightArm(float scale) {
        FrankenWitchPartModel.show(this.rightArm, scale);
    }

    public void showLeftArm(float scale) {
        FrankenWitchPartModel.show(this.leftArm, scale);
    }
}
