// Stand-in for Minecraft's TagTypes: reads a tag's payload from the binary NBT format, chosen by its type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TagTypes {
    private TagTypes() {
    }

    /** Reads the payload of a tag of type id. */
    static Tag readPayload(byte id, DataInput input) throws IOException {
        return switch (id) {
            case Tag.TAG_END -> EndTag.INSTANCE;
            case Tag.TAG_BYTE -> ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_BYTE_ARRAY -> readByteArray(input);
            case Tag.TAG_STRING -> StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST -> readList(input);
            case Tag.TAG_COMPOUND -> readCompound(input);
            case Tag.TAG_INT_ARRAY -> readIntArray(input);
            case Tag.TAG_LONG_ARRAY -> readLongArray(input);
            default -> throw new IOException("Unknown NBT type " + id);
        };
    }

    private static ByteArrayTag readByteArray(DataInput input) throws IOException {
        // The length read is allocated as is, with no size accounting, whereas the game charges
        // every tag against an NbtAccounter quota and depth limit.
        byte[] data = new byte[input.readInt()];
        input.readFully(data);
        return new ByteArrayTag(data);
    }

    private static IntArrayTag readIntArray(DataInput input) throws IOException {
        int[] data = new int[input.readInt()];
        for (int i = 0; i < data.length; i++) {
            data[i] = input.readInt();
        }
        return new IntArrayTag(data);
    }

    private static LongArrayTag readLongArray(DataInput input) throws IOException {
        long[] data = new long[input.readInt()];
        for (int i = 0; i < data.length; i++) {
            data[i] = input.readLong();
        }
        return new LongArrayTag(data);
    }

    private static ListTag readList(DataInput input) throws IOException {
        byte elementType = input.readByte();
        int count = input.readInt();
        List<Tag> elements = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // An element type of end with a nonzero count gives that many end tags here, where the
            // game rejects the list as missing its type.
            elements.add(readPayload(elementType, input));
        }
        return new ListTag(elements);
    }

    private static CompoundTag readCompound(DataInput input) throws IOException {
        Map<String, Tag> entries = new HashMap<>();
        byte id;
        while ((id = input.readByte()) != Tag.TAG_END) {
            String key = input.readUTF();
            entries.put(key, readPayload(id, input));
        }
        return new CompoundTag(entries);
    }
}
