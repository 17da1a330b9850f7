// Stand-in for Minecraft's BaseEntityBlock: only the members norveto calls.
package net.minecraft.world.level.block;

public class BaseEntityBlock extends net.minecraft.world.level.block.Block {
    protected BaseEntityBlock() {} // stand-in default
}
