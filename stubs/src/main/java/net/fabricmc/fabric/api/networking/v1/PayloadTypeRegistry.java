// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface PayloadTypeRegistry<B extends ByteBuf> {
    static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return Codecs.CLIENTBOUND;
    }

    static PayloadTypeRegistry<RegistryFriendlyByteBuf> serverboundPlay() {
        return Codecs.SERVERBOUND;
    }

    <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super B, T> codec);

    final class Codecs implements PayloadTypeRegistry<RegistryFriendlyByteBuf> {
        public static final Codecs CLIENTBOUND = new Codecs();
        public static final Codecs SERVERBOUND = new Codecs();
        private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

        /**
         * This stub's register returns nothing; Fabric's register hands back the registered type
         * paired with its codec.
         */
        @Override
        public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> id, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type registered twice: " + id);
        }

        public boolean contains(CustomPacketPayload.Type<?> id) {
            return codecs.containsKey(id);
        }

        /** Encodes the payload into a buffer and decodes it again, as the other side of a connection sees it. */
        @SuppressWarnings("unchecked")
        public <T extends CustomPacketPayload> T transfer(T payload) {
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type());
            if (codec == null) throw new IllegalStateException("Payload type not registered in this direction: " + payload.type());
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, payload);
            T received = codec.decode(buffer);
            if (buffer.isReadable()) throw new IllegalStateException("Payload left bytes unread: " + payload.type());
            return received;
        }
    }
}
