// Stand-in for Fabric API's ClientPlayNetworking: only the members norveto calls.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.client.Minecraft;

public class ClientPlayNetworking {
    protected ClientPlayNetworking() {} // stand-in default
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { return true; }
    public static boolean canSend(net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type a0) { return false; }
    public static void send(net.minecraft.network.protocol.common.custom.CustomPacketPayload a0) {}
    public interface Context {
        Minecraft client();
    }
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
