// Stand-in for Minecraft's ClientboundSetTitleTextPacket: only the members norveto calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitleTextPacket {
    protected ClientboundSetTitleTextPacket() {} // stand-in default
    public ClientboundSetTitleTextPacket(net.minecraft.network.chat.MutableComponent a0) {}
}
