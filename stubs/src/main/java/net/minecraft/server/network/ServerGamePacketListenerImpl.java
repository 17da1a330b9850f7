// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection; packets sent to the client are kept in order.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;

public class ServerGamePacketListenerImpl {
    public final List<Record> sentPackets = new ArrayList<>();

    public void send(ClientboundSetTitlesAnimationPacket packet) {
        sentPackets.add(packet);
    }

    public void send(ClientboundSetTitleTextPacket packet) {
        sentPackets.add(packet);
    }

    public void send(ClientboundSetSubtitleTextPacket packet) {
        sentPackets.add(packet);
    }
}
