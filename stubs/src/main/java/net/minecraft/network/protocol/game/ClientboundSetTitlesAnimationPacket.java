// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: how long a title fades in, stays and fades out.
package net.minecraft.network.protocol.game;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {
}
