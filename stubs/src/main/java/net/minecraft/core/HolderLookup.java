// Stand-in for Minecraft's HolderLookup: only the members norveto calls.
package net.minecraft.core;

public class HolderLookup {
    protected HolderLookup() {} // stand-in default
    public static class Provider {
        protected Provider() {} // stand-in default
    }
}
