// Stand-in for Minecraft's EndTag: the empty tag that closes a compound and types an empty list.
package net.minecraft.nbt;

import java.io.DataOutput;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public byte getId() {
        return TAG_END;
    }

    @Override
    public void write(DataOutput output) {
        // An end tag has no payload.
    }

    @Override
    public String toString() {
        return "END";
    }
}
