// Stand-in for the codec behind Minecraft's ItemStack.OPTIONAL_CODEC: id, count, damage and persistent components;
// an empty stack is an empty compound.
package net.minecraft.world.item;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;

final class ItemStackCodec implements Codec<ItemStack> {
    static final ItemStackCodec INSTANCE = new ItemStackCodec();

    @Override
    @SuppressWarnings("unchecked")
    public Tag encode(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        if (stack.isEmpty()) return tag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        tag.putInt("count", stack.getCount());
        // Damage gets its own "damage" key in this stub, whereas the game saves damage as a data
        // component inside components.
        tag.putInt("damage", stack.getDamageValue());
        CompoundTag components = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> entry : stack.components().entrySet()) {
            Codec<Object> codec = (Codec<Object>) entry.getKey().codec();
            if (codec != null) {
                components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString(), codec.encode(entry.getValue()));
            }
        }
        tag.put("components", components);
        return tag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemStack decode(Tag tag) {
        CompoundTag compound = (CompoundTag) tag;
        // Any compound without id decodes to an empty stack here, whereas the game's codec fails
        // on a non-empty map that lacks an id.
        if (!compound.contains("id")) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.tryParse(compound.getStringOr("id", ""))),
                compound.getIntOr("count", 1));
        stack.setDamageValue(compound.getIntOr("damage", 0));
        CompoundTag components = compound.getCompoundOrEmpty("components");
        for (String key : components.keySet()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.tryParse(key));
            stack.set(type, type.codec().decode(components.get(key)));
        }
        return stack;
    }
}
