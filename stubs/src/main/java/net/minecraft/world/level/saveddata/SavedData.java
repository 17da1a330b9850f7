// Stand-in for Minecraft's SavedData: only the members norveto calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
    protected SavedData() {} // stand-in default
    public void setDirty() {}
}
