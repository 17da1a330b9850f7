// Stand-in for Minecraft's Level: only the members norveto calls.
package net.minecraft.world.level;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.Entity;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import java.util.function.Predicate;

public class Level implements net.minecraft.world.level.LevelAccessor {
    protected Level() {} // stand-in default
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) { return null; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return null; }
    public boolean isClientSide() { return false; }
    public net.minecraft.world.entity.player.Player getPlayerByUUID(java.util.UUID a0) { return null; }
    public long getGameTime() { return 0; }
    public net.minecraft.world.level.block.entity.BlockEntity getBlockEntity(net.minecraft.core.BlockPos a0) { return null; }
    public boolean isBrightOutside() { return false; }
    public net.minecraft.world.level.block.state.BlockState getBlockState(net.minecraft.core.BlockPos a0) { return null; }
    public void blockEntityChanged(net.minecraft.core.BlockPos a0) {}
    public net.minecraft.world.Difficulty getDifficulty() { return null; }
    public void removeBlock(net.minecraft.core.BlockPos a0, boolean a1) {}
    public void levelEvent(int a0, net.minecraft.core.BlockPos a1, int a2) {}
    public boolean canSeeSky(net.minecraft.core.BlockPos a0) { return false; }
    public boolean setBlock(net.minecraft.core.BlockPos a0, net.minecraft.world.level.block.state.BlockState a1, int a2) { return false; }
    public void setBlockAndUpdate(net.minecraft.core.BlockPos a0, net.minecraft.world.level.block.state.BlockState a1) {}
    public void destroyBlock(net.minecraft.core.BlockPos a0, boolean a1, net.minecraft.world.entity.PathfinderMob a2) {}
    public void levelEvent(java.lang.Object a0, int a1, net.minecraft.core.BlockPos a2, int a3) {}
    public int getMaxY() { return 0; }
    public int getMinY() { return 0; }
    public boolean isRainingAt(net.minecraft.core.BlockPos a0) { return false; }
    public void playSound(java.lang.Object a0, net.minecraft.core.BlockPos a1, net.minecraft.sounds.SoundEvent a2, net.minecraft.sounds.SoundSource a3, float a4, float a5) {}
    public int getBrightness(net.minecraft.world.level.LightLayer a0, net.minecraft.core.BlockPos a1) { return 0; }
}
