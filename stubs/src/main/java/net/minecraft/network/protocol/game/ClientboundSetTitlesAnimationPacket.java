// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: only the members norveto calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitlesAnimationPacket {
    protected ClientboundSetTitlesAnimationPacket() {} // stand-in default
    public ClientboundSetTitlesAnimationPacket(int a0, int a1, int a2) {}
}
