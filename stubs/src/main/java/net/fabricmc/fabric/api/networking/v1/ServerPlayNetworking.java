// Stand-in for Fabric API's ServerPlayNetworking: only the members norveto calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    protected ServerPlayNetworking() {} // stand-in default
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) { return true; }
    public static void send(net.minecraft.server.level.ServerPlayer a0, net.minecraft.network.protocol.common.custom.CustomPacketPayload a1) {}
    public interface Context {
        MinecraftServer server();
        ServerPlayer player();
    }
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
