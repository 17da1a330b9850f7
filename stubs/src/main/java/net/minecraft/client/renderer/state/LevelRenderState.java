// Stand-in for Minecraft's LevelRenderState: only the members norveto calls.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    protected LevelRenderState() {} // stand-in default
    public net.minecraft.client.renderer.state.CameraRenderState cameraRenderState;
}
