// Stand-in for Minecraft's ItemStack: only the members norveto calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import java.util.function.BiConsumer;
import net.minecraft.world.level.block.state.BlockState;
import com.mojang.serialization.Codec;
import net.minecraft.network.chat.Component;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;

public class ItemStack {
    protected ItemStack() {} // stand-in default
    public <T> T set(DataComponentType<T> type, T value) { return null; }
    public <T> T get(DataComponentType<? extends T> type) { return null; }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { return defaultValue; }
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {}
    public boolean isEmpty() { return false; }
    public net.minecraft.world.item.ItemStack copy() { return null; }
    public static net.minecraft.world.item.ItemStack EMPTY;
    public boolean isDamageableItem() { return false; }
    public void hurtAndBreak(int a0, net.minecraft.world.entity.PathfinderMob a1, net.minecraft.world.entity.EquipmentSlot a2) {}
    public int getCount() { return 0; }
    public void setCount(int a0) {}
    public void shrink(int a0) {}
    public net.minecraft.world.item.Item getItem() { return null; }
    public ItemStack(net.minecraft.world.item.Item a0) {}
    public static boolean isSameItemSameComponents(net.minecraft.world.item.ItemStack a0, net.minecraft.world.item.ItemStack a1) { return false; }
    public int getMaxStackSize() { return 0; }
    public void grow(int a0) {}
    public boolean is(net.minecraft.world.item.Item a0) { return false; }
    public static com.mojang.serialization.Codec<net.minecraft.world.item.ItemStack> OPTIONAL_CODEC;
    public net.minecraft.world.item.ItemStack copyWithCount(int a0) { return null; }
    public net.minecraft.world.item.ItemStack split(int a0) { return null; }
    public void remove(net.minecraft.core.component.DataComponentType a0) {}
    public float getDestroySpeed(net.minecraft.world.level.block.state.BlockState a0) { return 0; }
    public boolean isCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState a0) { return false; }
    public boolean is(net.minecraft.tags.TagKey a0) { return false; }
    public net.minecraft.network.chat.Component getHoverName() { return null; }
}
