// Stand-in for Minecraft's ByteBufCodecs: only the members norveto calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.List;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = null;
    StreamCodec<ByteBuf, Integer> INT = null;
    StreamCodec<ByteBuf, Boolean> BOOL = null;
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return null; }
}
