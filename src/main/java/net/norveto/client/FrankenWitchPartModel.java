package net.norveto.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/**
 * The witch mesh as a humanoid model, with the folded arms as one more part. Layers show the one
 * part they draw through the show methods and pass the matching part getter to the renderer.
 */
public class FrankenWitchPartModel<S extends HumanoidRenderState> extends HumanoidModel<S> {
    private final ModelPart arms;

    public FrankenWitchPartModel(ModelPart root) {
        super(root);
        this.arms = root.getChild("arms");
    }

    public void showHead(float scale) {
        show(this.head, scale);
    }

    public void showBody(float scale) {
        show(this.body, scale);
    }

    /** Both arms are one folded part, so they are shown and scaled together. */
    public void showArms(float scale) {
        show(this.arms, scale);
    }

    public void showRightLeg(float scale) {
        show(this.rightLeg, scale);
    }

    public void showLeftLeg(float scale) {
        show(this.leftLeg, scale);
    }

    public ModelPart headPart() {
        return this.head;
    }

    public ModelPart bodyPart() {
        return this.body;
    }

    public ModelPart armsPart() {
        return this.arms;
    }

    public ModelPart rightLegPart() {
        return this.rightLeg;
    }

    public ModelPart leftLegPart() {
        return this.leftLeg;
    }

    /** Same visibility and uniform scale the layers set inline on the other families' parts. */
    static void show(ModelPart part, float scale) {
        part.visible = true;
        part.xScale = scale;
        part.yScale = scale;
        part.zScale = scale;
    }
}
