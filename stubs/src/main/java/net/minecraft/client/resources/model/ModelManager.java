// Stand-in for Minecraft's ModelManager: only the members norveto calls.
package net.minecraft.client.resources.model;

public class ModelManager {
    protected ModelManager() {} // stand-in default
    public net.minecraft.client.renderer.block.BlockStateModelSet getBlockStateModelSet() { return null; }
}
