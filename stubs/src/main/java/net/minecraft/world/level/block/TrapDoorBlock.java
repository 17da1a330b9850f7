// Stand-in for Minecraft's TrapDoorBlock: only the members norveto calls.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends net.minecraft.world.level.block.Block {
    protected TrapDoorBlock() {} // stand-in default
}
