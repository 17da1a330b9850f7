// Stand-in for Minecraft's ServerPlayer: only the members norveto calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    protected ServerPlayer() {} // stand-in default
    public net.minecraft.server.level.ServerLevel level() { return null; }
    public net.minecraft.server.network.ServerGamePacketListenerImpl connection;
}
