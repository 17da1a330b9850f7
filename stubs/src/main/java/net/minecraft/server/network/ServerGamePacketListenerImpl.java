// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members norveto calls.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
    protected ServerGamePacketListenerImpl() {} // stand-in default
    public void send(net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket a0) {}
    public void send(net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket a0) {}
    public void send(net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket a0) {}
}
