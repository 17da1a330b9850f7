// Stand-in for Minecraft's EntityReference: only the members norveto calls.
package net.minecraft.world.entity;

public class EntityReference<T> {
    protected EntityReference() {} // stand-in default
    public static <T> EntityReference<T> of(T entity) { return null; }
}
