// Stand-in for Fabric Loader's ClientModInitializer: only the members norveto calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    default void onInitializeClient() {}
}
