// Stand-in for Fabric Loader's FabricLoader: only the members norveto calls.
package net.fabricmc.loader.api;

public interface FabricLoader {
    static net.fabricmc.loader.api.FabricLoader getInstance() { return null; }
    default java.nio.file.Path getGameDir() { return null; }
    default java.nio.file.Path getConfigDir() { return null; }
}
