// Stand-in for Minecraft's ListTag: an ordered list of tags, written as element type id, 32-bit count and payloads; lists that mix types are written as compounds that wrap each element under the key "", as the game does.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    /** The key under which a mixed list wraps an element that is not itself a plain compound. */
    private static final String WRAPPER_KEY = "";

    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    ListTag(List<Tag> list) {
        this.list = list;
    }

    // ─── List ───────────────────────────────────────────────────────────

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** The element at index, or null when index is out of range. */
    private Tag getNullable(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getIntOr(int index, int defaultValue) {
        return getNullable(index) instanceof NumericTag number ? number.intValue() : defaultValue;
    }

    /** The compound at index, or a new empty one that is not attached to this list. */
    public CompoundTag getCompoundOrEmpty(int index) {
        return getNullable(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    // ─── Tag ────────────────────────────────────────────────────────────

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        byte elementType = elementTypeForWriting();
        output.writeByte(elementType);
        output.writeInt(list.size());
        for (Tag element : list) {
            wrapIfNeeded(elementType, element).write(output);
        }
    }

    /** End for an empty list, the shared type when all elements agree, compound when they differ. */
    private byte elementTypeForWriting() {
        if (list.isEmpty()) {
            return TAG_END;
        }
        byte firstType = list.get(0).getId();
        for (Tag element : list) {
            if (element.getId() != firstType) {
                return TAG_COMPOUND;
            }
        }
        return firstType;
    }

    private static Tag wrapIfNeeded(byte elementType, Tag element) {
        if (elementType != TAG_COMPOUND) {
            return element;
        }
        if (element instanceof CompoundTag compound && !isWrapper(compound)) {
            return compound;
        }
        CompoundTag wrapper = new CompoundTag();
        wrapper.put(WRAPPER_KEY, element);
        return wrapper;
    }

    private static boolean isWrapper(CompoundTag compound) {
        return compound.size() == 1 && compound.contains(WRAPPER_KEY);
    }

    /** Reading side of the wrapping: a compound element holding only the "" key stands for that value. */
    static Tag unwrap(Tag element) {
        if (element instanceof CompoundTag compound && isWrapper(compound)) {
            return compound.get(WRAPPER_KEY);
        }
        return element;
    }
}
