// Stand-in for Minecraft's LivingEntityRenderState: the state of a living entity; the stand-in keeps nothing beyond an entity's.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
}
