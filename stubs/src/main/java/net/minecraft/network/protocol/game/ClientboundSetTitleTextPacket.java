// Stand-in for Minecraft's ClientboundSetTitleTextPacket: the title shown on the player's screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetTitleTextPacket(Component text) {
}
