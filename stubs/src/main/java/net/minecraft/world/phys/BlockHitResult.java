// Stand-in for Minecraft's BlockHitResult: only the members norveto calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
    protected BlockHitResult() {} // stand-in default
    public net.minecraft.core.BlockPos getBlockPos() { return null; }
    public net.minecraft.core.Direction getDirection() { return null; }
    public net.minecraft.world.phys.HitResult.Type getType() { return null; }
}
