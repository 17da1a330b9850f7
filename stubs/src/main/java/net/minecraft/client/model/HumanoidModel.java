// Stand-in for Minecraft's HumanoidModel: only the members norveto calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class HumanoidModel<T extends net.minecraft.client.renderer.entity.state.HumanoidRenderState> extends net.minecraft.client.model.EntityModel<T> {
    protected HumanoidModel() {} // stand-in default
    public HumanoidModel(ModelPart root) {}
    public void resetPose() {}
    public net.minecraft.client.model.geom.ModelPart head;
    public net.minecraft.client.model.geom.ModelPart rightLeg;
    public net.minecraft.client.model.geom.ModelPart leftLeg;
    public net.minecraft.client.model.geom.ModelPart body;
    public net.minecraft.client.model.geom.ModelPart rightArm;
    public net.minecraft.client.model.geom.ModelPart leftArm;
    public static class ArmPose {
        protected ArmPose() {} // stand-in default
        public static net.minecraft.client.model.HumanoidModel.ArmPose BOW_AND_ARROW;
        public static net.minecraft.client.model.HumanoidModel.ArmPose EMPTY;
        public static net.minecraft.client.model.HumanoidModel.ArmPose BLOCK;
        public static net.minecraft.client.model.HumanoidModel.ArmPose ITEM;
    }
}
