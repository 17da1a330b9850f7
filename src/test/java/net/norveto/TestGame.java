package net.norveto;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.StandInLauncher;

/** Starts the mod as the launcher does, once per test JVM, in a fresh game folder; each test gets a new game. */
public final class TestGame {
    private TestGame() {
    }

    public static StandInLauncher.Game start() {
        try {
            if (System.getProperty("norveto.gameDir") == null) {
                System.setProperty("norveto.gameDir", Files.createTempDirectory("norveto-game").toString());
            }
            StandInLauncher.loadMods();
            return StandInLauncher.startGame();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Path gameDir() {
        return Path.of(System.getProperty("norveto.gameDir"));
    }
}
