package net.norveto;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the mod as the launcher does, once per test JVM, in a fresh game folder; each test gets a new game.
 * Also holds the player steps and reads that the test classes share.
 */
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

    /** Uses the held stack on the top face of the block at pos, as a right-click does. */
    public static void useOn(ServerPlayer player, ItemStack held, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** The last chat line the player received, or "" before any. */
    public static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.getReceivedMessages();
        return messages.isEmpty() ? "" : messages.getLast().getString();
    }
}
