// Stand-in for Minecraft's HolderLookup: the registry lookups handed to loot table events (the mod reads none).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
