// Stand-in for Fabric Loader's ModInitializer: only the members norveto calls.
package net.fabricmc.api;

public interface ModInitializer {
    default void onInitialize() {}
}
