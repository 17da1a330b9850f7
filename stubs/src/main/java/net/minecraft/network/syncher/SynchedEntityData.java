// Stand-in for Minecraft's SynchedEntityData: only the members norveto calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    protected SynchedEntityData() {} // stand-in default
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) { return null; }
    public <T> T get(EntityDataAccessor<T> accessor) { return null; }
    public <T> void set(EntityDataAccessor<T> accessor, T value) {}
    public static class Builder {
        protected Builder() {} // stand-in default
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) { return this; }
    }
}
