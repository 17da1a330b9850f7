// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket: only the members norveto calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetSubtitleTextPacket {
    protected ClientboundSetSubtitleTextPacket() {} // stand-in default
    public ClientboundSetSubtitleTextPacket(net.minecraft.network.chat.MutableComponent a0) {}
}
