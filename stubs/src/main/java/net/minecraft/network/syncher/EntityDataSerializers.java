// Stand-in for Minecraft's EntityDataSerializers: only the members norveto calls.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    protected EntityDataSerializers() {} // stand-in default
    public static final EntityDataSerializer<Integer> INT = null;
    public static final EntityDataSerializer<Float> FLOAT = null;
    public static final EntityDataSerializer<Boolean> BOOLEAN = null;
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = null;
}
