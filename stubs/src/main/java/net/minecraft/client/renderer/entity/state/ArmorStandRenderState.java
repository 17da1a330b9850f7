// Stand-in for Minecraft's ArmorStandRenderState: only the members norveto calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class ArmorStandRenderState extends net.minecraft.client.renderer.entity.state.HumanoidRenderState {
    protected ArmorStandRenderState() {} // stand-in default
    public boolean showArms;
    public net.minecraft.world.item.ItemStack leftHandItemStack;
    public net.minecraft.world.item.ItemStack rightHandItemStack;
    public net.minecraft.client.renderer.item.ItemStackRenderState leftHandItemState;
    public net.minecraft.client.renderer.item.ItemStackRenderState rightHandItemState;
}
