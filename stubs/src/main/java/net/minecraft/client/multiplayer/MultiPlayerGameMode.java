// Stand-in for Minecraft's MultiPlayerGameMode: the client's side of the player's clicks. Fabric's callbacks run here
// first with the client player and level; a click they pass (or succeed on) is sent to the server, which handles it
// as the player's action; FAIL keeps it on the client. A container click goes to the server's open menu.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    /** Right-click on a block face. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hitResult);
        if (result == InteractionResult.FAIL) return result;
        InteractionResult serverResult = serverPlayer.gameMode.useItemOn(hand, hitResult.getBlockPos(), hitResult.getDirection());
        return result == InteractionResult.PASS ? serverResult : result;
    }

    /** Left-click on a block: the server gets the hit unless a callback fails it. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        InteractionResult result = AttackBlockCallback.EVENT.invoker().interact(minecraft.player, minecraft.level, InteractionHand.MAIN_HAND, pos, face);
        if (result == InteractionResult.FAIL) return false;
        serverPlayer.gameMode.attackBlock(pos, face);
        return true;
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) {
        if (serverPlayer.containerMenu == null || serverPlayer.containerMenu.containerId != containerId) return;
        serverPlayer.containerMenu.clicked(slotId, button, input, serverPlayer);
        serverPlayer.containerMenu.broadcastChanges();
    }
}
