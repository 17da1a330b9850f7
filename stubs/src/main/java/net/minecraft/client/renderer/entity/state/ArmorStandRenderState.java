// Stand-in for Minecraft's ArmorStandRenderState: whether the stand shows its arms, and what its hands hold.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class ArmorStandRenderState extends HumanoidRenderState {
    public boolean showArms;
    public ItemStack leftHandItemStack = ItemStack.EMPTY;
    public ItemStack rightHandItemStack = ItemStack.EMPTY;
    public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();
    public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
}
