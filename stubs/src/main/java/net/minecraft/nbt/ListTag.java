// Stand-in for Minecraft's ListTag: an ordered list of tags, written as element type id, 32-bit count and payloads; its elements share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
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
        output.writeByte(list.isEmpty() ? TAG_END : list.get(0).getId());
        output.writeInt(list.size());
        for (Tag element : list) {
            element.write(output);
        }
    }
}
