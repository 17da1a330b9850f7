// Stand-in for Minecraft's ArmorStandArmorModel: only the members norveto calls.
package net.minecraft.client.model.object.armorstand;

import net.minecraft.client.model.geom.ModelPart;

public class ArmorStandArmorModel extends net.minecraft.client.model.HumanoidModel<net.minecraft.client.renderer.entity.state.ArmorStandRenderState> {
    protected ArmorStandArmorModel() {} // stand-in default
    public ArmorStandArmorModel(net.minecraft.client.model.geom.ModelPart a0) {}
    public net.minecraft.client.model.geom.ModelPart hat;
    public net.minecraft.client.model.geom.ModelPart root() { return null; }
}
