// Stand-in for Minecraft's SetComponentsFunction: only the members norveto calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;

public class SetComponentsFunction {
    protected SetComponentsFunction() {} // stand-in default
    public static net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction.Builder setComponent(net.minecraft.core.component.DataComponentType a0, net.minecraft.world.item.component.WrittenBookContent a1) { return null; }
    public static net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction.Builder setComponent(net.minecraft.core.component.DataComponentType a0, net.minecraft.resources.Identifier a1) { return null; }
    public static net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction.Builder setComponent(net.minecraft.core.component.DataComponentType a0, boolean a1) { return null; }
}
