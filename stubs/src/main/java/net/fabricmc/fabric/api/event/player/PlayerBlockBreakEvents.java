// Stand-in for Fabric API's PlayerBlockBreakEvents: only the members norveto calls.
package net.fabricmc.fabric.api.event.player;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

public class PlayerBlockBreakEvents {
    /**
     * Unlike in Fabric API, listeners here cannot be given phases.
     */
    public static final Event<After> AFTER = new Event<>(After.class);
    public interface After {
        void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
