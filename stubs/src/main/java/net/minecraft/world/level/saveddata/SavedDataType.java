// Stand-in for Minecraft's SavedDataType: only the members norveto calls.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.resources.Identifier;
import java.util.function.Supplier;

public class SavedDataType<T extends SavedData> {
    protected SavedDataType() {} // stand-in default
    public SavedDataType(Identifier id, Supplier<T> constructor, Codec<T> codec, DataFixTypes dataFixType) {}
}
