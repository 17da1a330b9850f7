// Stand-in for Fabric API's LevelRenderContext: only the members norveto calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

public interface LevelRenderContext {
    default net.minecraft.client.renderer.state.LevelRenderState levelState() { return null; }
    default com.mojang.blaze3d.vertex.PoseStack poseStack() { return null; }
    default net.minecraft.client.renderer.SubmitNodeCollector submitNodeCollector() { return null; }
}
