// Stand-in for Fabric API's LevelRenderContext: only the members norveto calls.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;

public interface LevelRenderContext {
    default LevelRenderState levelState() { return null; }
    default PoseStack poseStack() { return null; }
    default SubmitNodeCollector submitNodeCollector() { return null; }
}
