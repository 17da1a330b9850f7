// Stand-in for Minecraft's LootItemConditionalFunction: only the members norveto calls.
package net.minecraft.world.level.storage.loot.functions;

public class LootItemConditionalFunction {
    protected LootItemConditionalFunction() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
    }
}
