// Stand-in for Minecraft's HumanoidRenderState: only the members norveto calls.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends net.minecraft.client.renderer.entity.state.LivingEntityRenderState {
    protected HumanoidRenderState() {} // stand-in default
    public net.minecraft.client.model.HumanoidModel.ArmPose rightArmPose;
    public net.minecraft.client.model.HumanoidModel.ArmPose leftArmPose;
    public float attackTime;
    public float ageInTicks;
}
