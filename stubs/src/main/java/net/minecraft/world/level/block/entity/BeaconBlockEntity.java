// Stand-in for Minecraft's BeaconBlockEntity: a beacon's pyramid levels (recounted every 80 ticks from the base blocks below) and its chosen powers.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BeaconBlockEntity extends BlockEntity {
    private static final int MAX_LEVELS = 4;

    private int levels;
    private Holder<MobEffect> primaryPower;
    private Holder<MobEffect> secondaryPower;

    public BeaconBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEACON, pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BeaconBlockEntity beacon) {
        if (level.getGameTime() % 80L == 0L) {
            beacon.levels = countLevels(level, pos);
        }
    }

    /** Each full square layer of beacon base blocks below, 3x3 then 5x5 and so on, adds a level. */
    private static int countLevels(Level level, BlockPos pos) {
        int count = 0;
        for (int layer = 1; layer <= MAX_LEVELS; layer++) {
            int y = pos.getY() - layer;
            if (y < level.getMinY()) {
                break;
            }
            for (int x = pos.getX() - layer; x <= pos.getX() + layer; x++) {
                for (int z = pos.getZ() - layer; z <= pos.getZ() + layer; z++) {
                    if (!level.getBlockState(new BlockPos(x, y, z)).is(BlockTags.BEACON_BASE_BLOCKS)) {
                        return count;
                    }
                }
            }
            count = layer;
        }
        return count;
    }

    /** What the beacon's menu does when a player confirms powers. */
    public void setPowers(Holder<MobEffect> primary, Holder<MobEffect> secondary) {
        this.primaryPower = primary;
        this.secondaryPower = secondary;
        setChanged();
    }
}
