// Stand-in for Minecraft's ServerPlayerGameMode and the interaction handling of the player's connection: what a
// player's clicks do, in the game's order, with Fabric's callbacks first.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Right-click on a block face: the callback, then the block (unless sneaking with an item), then the item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        ServerLevel level = player.level();
        BlockHitResult hitResult = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
        if (result != InteractionResult.PASS) return finish(result);
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(pos);
        if (!(player.isSecondaryUseActive() && !stack.isEmpty())) {
            result = state.useItemOn(stack, level, player, hand, hitResult);
            if (result != InteractionResult.PASS) return finish(result);
            if (hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hitResult);
                if (result != InteractionResult.PASS) return finish(result);
            }
        }
        return finish(stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, hitResult)));
    }

    /** Right-click in the air with the held item. */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
        if (result == InteractionResult.PASS) {
            result = player.getItemInHand(hand).getItem().use(player.level(), player, hand);
        }
        return finish(result);
    }

    /** Right-click on an entity: the callback, the entity, then the held item on a living entity. */
    public InteractionResult interact(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(player, player.level(), hand, entity, null);
        if (result == InteractionResult.PASS) {
            result = entity.interact(player, hand);
        }
        ItemStack stack = player.getItemInHand(hand);
        if (result == InteractionResult.PASS && !stack.isEmpty() && entity instanceof LivingEntity living) {
            result = stack.getItem().interactLivingEntity(stack, player, living, hand);
        }
        return finish(result);
    }

    /** Left-click on a block: the callback may cancel the hit. */
    public InteractionResult attackBlock(BlockPos pos, Direction face) {
        return finish(AttackBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, pos, face));
    }

    /** Breaking a block: the block's hooks and drops for the held tool, then Fabric's after-break event. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        state.getBlock().playerWillDestroy(level, pos, state, player);
        level.removeBlock(pos, false);
        if (!player.isCreative()) {
            state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem().copy());
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        return true;
    }

    /** Tasks the action queued with server.execute run after it, as on the server thread. */
    private InteractionResult finish(InteractionResult result) {
        player.getServer().runPendingTasks();
        return result;
    }
}
