// Stand-in for Fabric API's Event: only the members norveto calls.
package net.fabricmc.fabric.api.event;

public class Event<T> {
    protected Event() {} // stand-in default
    public void register(T listener) {}
}
