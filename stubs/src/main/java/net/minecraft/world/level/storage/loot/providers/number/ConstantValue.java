// Stand-in for Minecraft's ConstantValue: only the members norveto calls.
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
    protected ConstantValue() {} // stand-in default
    public static net.minecraft.world.level.storage.loot.providers.number.ConstantValue exactly(float a0) { return null; }
}
