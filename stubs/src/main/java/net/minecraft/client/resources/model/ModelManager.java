// Stand-in for Minecraft's ModelManager: only the members norveto calls.
package net.minecraft.client.resources.model;

public class ModelManager {
    public ModelManager() {}
    public net.minecraft.client.renderer.block.BlockStateModelSet getBlockStateModelSet() { return null; }
}
