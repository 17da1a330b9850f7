// Stand-in for Minecraft's ByteBufCodecs: the game's wire encodings for booleans, ints, UTF-8 strings (VarInt byte length) and lists (VarInt count).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface ByteBufCodecs {
    /** The game's longest string for the plain string codec, in characters. */
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);

    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(ByteBufCodecs::writeUtf, ByteBufCodecs::readUtf);

    /** A list as a VarInt count followed by each element; decodes to a mutable list. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return elementCodec -> StreamCodec.of(
                (buffer, values) -> {
                    writeVarInt(buffer, values.size());
                    for (V value : values) {
                        elementCodec.encode(buffer, value);
                    }
                },
                buffer -> {
                    int count = readVarInt(buffer);
                    List<V> values = new ArrayList<>(Math.min(count, 65536));
                    for (int i = 0; i < count; i++) {
                        values.add(elementCodec.decode(buffer));
                    }
                    return values;
                });
    }

    private static void writeUtf(ByteBuf buffer, String value) {
        if (value.length() > MAX_STRING_LENGTH) {
            // Throws IllegalArgumentException in this stub, while the game throws netty's
            // EncoderException with this message.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }

    private static String readUtf(ByteBuf buffer) {
        int length = readVarInt(buffer);
        if (length < 0 || length > MAX_STRING_LENGTH * 3) {
            // This check and the two below throw IllegalStateException here, while the game throws
            // netty's DecoderException. The cap of three bytes per character is the game's limit
            // too.
            throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        }
        if (length > buffer.readableBytes()) {
            throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buffer.readableBytes());
        }
        String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
        buffer.skipBytes(length);
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string is longer than the maximum allowed (" + value.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return value;
    }

    /** Seven bits per byte, low bits first; the top bit marks that another byte follows. */
    private static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    private static int readVarInt(ByteBuf buffer) {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            current = buffer.readByte();
            value |= (current & 0x7F) << shift;
            shift += 7;
        } while ((current & 0x80) != 0);
        return value;
    }
}
