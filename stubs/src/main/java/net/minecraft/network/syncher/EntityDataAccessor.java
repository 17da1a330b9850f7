// Stand-in for Minecraft's EntityDataAccessor: only the members norveto calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    protected EntityDataAccessor() {} // stand-in default
}
