// Stand-in for Minecraft's LocalPlayer: the client's side of the single player; chat and overlay lines are kept for reading.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    private final ServerPlayer serverPlayer;
    public final List<Component> chat = new ArrayList<>();
    public Component overlayMessage;

    public LocalPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public Direction getDirection() {
        return serverPlayer.getDirection();
    }

    public ItemStack getMainHandItem() {
        return serverPlayer.getMainHandItem();
    }

    public ItemStack getOffhandItem() {
        return serverPlayer.getOffhandItem();
    }

    public void sendSystemMessage(MutableComponent message) {
        chat.add(message);
    }

    public void sendOverlayMessage(MutableComponent message) {
        overlayMessage = message;
    }
}
