// Stand-in for Fabric Loader's FabricLoader: the game and config folders, under the folder the launcher was given.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    Path getGameDir();

    default Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** The game folder is the "norveto.gameDir" system property, or ./run. */
    final class StandInLoader implements FabricLoader {
        private static final StandInLoader INSTANCE = new StandInLoader();

        @Override
        public Path getGameDir() {
            return Path.of(System.getProperty("norveto.gameDir", "run")).toAbsolutePath();
        }
    }
}
