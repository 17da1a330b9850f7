// Stand-in for Minecraft's Model: a baked part tree; setupAnim poses it for a render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** The stand-in does not animate: every part goes back to its baked pose. */
    public void setupAnim(S state) {
        resetPose();
    }

    public final void resetPose() {
        root.getAllParts().forEach(ModelPart::resetPose);
    }
}
