// Stand-in for Fabric API's PayloadTypeRegistry: only the members norveto calls.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface PayloadTypeRegistry<B extends ByteBuf> {
    static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() { return null; }
    static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() { return null; }
    default <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec) {}
}
