// Stand-in for Minecraft's LevelRenderState: what a frame extracted from the level; the stand-in keeps only the camera.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
