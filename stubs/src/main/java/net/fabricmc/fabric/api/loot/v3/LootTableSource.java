// Stand-in for Fabric API's LootTableSource: only the members norveto calls.
package net.fabricmc.fabric.api.loot.v3;

public class LootTableSource {
    protected LootTableSource() {} // stand-in default
    public boolean isBuiltin() { return false; }
}
