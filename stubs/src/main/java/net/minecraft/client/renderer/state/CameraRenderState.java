// Stand-in for Minecraft's CameraRenderState: only the members norveto calls.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
    protected CameraRenderState() {} // stand-in default
    public net.minecraft.world.phys.Vec3 pos;
}
