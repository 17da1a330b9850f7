// Stand-in for Minecraft's TagTypes: reads a tag's payload from the binary NBT format, chosen by its type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TagTypes {
    /** Nesting deeper than this is refused, as the game does. */
    private static final int MAX_DEPTH = 512;

    private TagTypes() {
    }

    /** Reads the payload of a tag of type id; depth counts the lists and compounds around it. */
    static Tag readPayload(byte id, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > " + MAX_DEPTH);
        }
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
            case Tag.TAG_LIST -> readList(input, depth);
            case Tag.TAG_COMPOUND -> readCompound(input, depth);
            case Tag.TAG_INT_ARRAY -> readIntArray(input);
            case Tag.TAG_LONG_ARRAY -> readLongArray(input);
            default -> throw new IOException("Invalid NBT tag type id " + id);
        };
    }

    private static ByteArrayTag readByteArray(DataInput input) throws IOException {
        byte[] data = new byte[readLength(input)];
        input.readFully(data);
        return new ByteArrayTag(data);
    }

    private static IntArrayTag readIntArray(DataInput input) throws IOException {
        int[] data = new int[readLength(input)];
        for (int i = 0; i < data.length; i++) {
            data[i] = input.readInt();
        }
        return new IntArrayTag(data);
    }

    private static LongArrayTag readLongArray(DataInput input) throws IOException {
        long[] data = new long[readLength(input)];
        for (int i = 0; i < data.length; i++) {
            data[i] = input.readLong();
        }
        return new LongArrayTag(data);
    }

    private static ListTag readList(DataInput input, int depth) throws IOException {
        byte elementType = input.readByte();
        int count = readLength(input);
        if (elementType == Tag.TAG_END && count > 0) {
            throw new IOException("Missing type on ListTag");
        }
        List<Tag> elements = new ArrayList<>(Math.min(count, 1024));
        for (int i = 0; i < count; i++) {
            Tag element = readPayload(elementType, input, depth + 1);
            elements.add(elementType == Tag.TAG_COMPOUND ? ListTag.unwrap(element) : element);
        }
        return new ListTag(elements);
    }

    private static CompoundTag readCompound(DataInput input, int depth) throws IOException {
        Map<String, Tag> entries = new HashMap<>();
        byte id;
        while ((id = input.readByte()) != Tag.TAG_END) {
            String key = input.readUTF();
            entries.put(key, readPayload(id, input, depth + 1));
        }
        return new CompoundTag(entries);
    }

    /** A 32-bit element count; a negative one means the data is corrupt. */
    private static int readLength(DataInput input) throws IOException {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Negative NBT length " + length);
        }
        return length;
    }
}
