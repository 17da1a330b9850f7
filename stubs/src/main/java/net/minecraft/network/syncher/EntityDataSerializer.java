// Stand-in for Minecraft's EntityDataSerializer: only the members norveto calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
