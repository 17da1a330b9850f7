// Stand-in for Minecraft's ArmorStandRenderer: only the members norveto calls.
package net.minecraft.client.renderer.entity;

public class ArmorStandRenderer extends net.minecraft.client.renderer.entity.LivingEntityRenderer<net.minecraft.world.entity.decoration.ArmorStand, net.minecraft.client.renderer.entity.state.ArmorStandRenderState, net.minecraft.client.model.object.armorstand.ArmorStandArmorModel> {
    protected ArmorStandRenderer() {} // stand-in default
    public net.minecraft.client.renderer.entity.state.ArmorStandRenderState createRenderState() { return null; }
    public void extractRenderState(net.minecraft.world.entity.decoration.ArmorStand a0, net.minecraft.client.renderer.entity.state.ArmorStandRenderState a1, float a2) {}
    public ArmorStandRenderer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context a0) {}
}
