// Stand-in for Minecraft's CompoundTag: named tags in a hash map; typed getters give a default (or empty) when a key is missing or holds another type, numbers convert between types.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(tag -> tag, tag -> (CompoundTag) tag);

    private final Map<String, Tag> tags;

    public CompoundTag() {
        this(new HashMap<>());
    }

    CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    // ─── Tag ────────────────────────────────────────────────────────────

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** Each entry as type id, name and payload, closed by an end tag. */
    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            Tag tag = entry.getValue();
            output.writeByte(tag.getId());
            if (tag.getId() != TAG_END) {
                output.writeUTF(entry.getKey());
                tag.write(output);
            }
        }
        output.writeByte(TAG_END);
    }

    // ─── Entries ────────────────────────────────────────────────────────

    public Set<String> keySet() {
        return tags.keySet();
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** The tag under key, or null. */
    public Tag get(String key) {
        return tags.get(key);
    }

    /** Stores tag under key and returns the tag it replaced, or null. */
    public Tag put(String key, Tag tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return tags.put(key, tag);
    }

    // ─── Writing values ─────────────────────────────────────────────────

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putShort(String key, short value) {
        tags.put(key, ShortTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putByteArray(String key, byte[] value) {
        tags.put(key, new ByteArrayTag(value));
    }

    public void putLongArray(String key, long[] value) {
        tags.put(key, new LongArrayTag(value));
    }

    // ─── Reading values ─────────────────────────────────────────────────

    public boolean getBooleanOr(String key, boolean defaultValue) {
        return tags.get(key) instanceof NumericTag number ? number.byteValue() != 0 : defaultValue;
    }

    public short getShortOr(String key, short defaultValue) {
        return tags.get(key) instanceof NumericTag number ? number.shortValue() : defaultValue;
    }

    public int getIntOr(String key, int defaultValue) {
        return tags.get(key) instanceof NumericTag number ? number.intValue() : defaultValue;
    }

    public float getFloatOr(String key, float defaultValue) {
        return tags.get(key) instanceof NumericTag number ? number.floatValue() : defaultValue;
    }

    public String getStringOr(String key, String defaultValue) {
        return tags.get(key) instanceof StringTag string ? string.value() : defaultValue;
    }

    /** The stored array itself when the key holds a byte array. */
    public Optional<byte[]> getByteArray(String key) {
        return tags.get(key) instanceof ByteArrayTag array ? Optional.of(array.getAsByteArray()) : Optional.empty();
    }

    /** The stored array itself when the key holds a long array. */
    public Optional<long[]> getLongArray(String key) {
        return tags.get(key) instanceof LongArrayTag array ? Optional.of(array.getAsLongArray()) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? Optional.of(compound) : Optional.empty();
    }

    /** The stored compound, or a new empty one that is not attached to this compound. */
    public CompoundTag getCompoundOrEmpty(String key) {
        return getCompound(key).orElseGet(CompoundTag::new);
    }

    public Optional<ListTag> getList(String key) {
        return tags.get(key) instanceof ListTag list ? Optional.of(list) : Optional.empty();
    }

    /** The stored list, or a new empty one that is not attached to this compound. */
    public ListTag getListOrEmpty(String key) {
        return getList(key).orElseGet(ListTag::new);
    }

    // ─── Object ─────────────────────────────────────────────────────────

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CompoundTag that && tags.equals(that.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
