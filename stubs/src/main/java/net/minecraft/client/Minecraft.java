// Stand-in for Minecraft's client: one single-player client joined to the integrated server, with its screen, font,
// game mode (the player's clicks), queued tasks and level frames (entities and mods' level renders submitted, not drawn).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    private final MinecraftServer server;
    private final Window window = new Window();
    private final ModelManager modelManager = new ModelManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final LevelRenderer levelRenderer = new LevelRenderer(entityRenderDispatcher);
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Screen screen;

    public Minecraft(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.level = new ClientLevel(serverPlayer.level());
        this.player = new LocalPlayer(level, serverPlayer);
        this.gameMode = new MultiPlayerGameMode(this, serverPlayer);
        instance = this;
        // The first resource load builds the entity renderers, after the mods' client entrypoints ran.
        entityRenderDispatcher.onResourceManagerReload();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public Window getWindow() {
        return window;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    /** One frame, seen from the player's eyes; what it submitted stays in levelRenderer until the next. */
    public void renderFrame() {
        levelRenderer.renderLevel(level, player.getEyePosition(), 0.0F);
    }

    /** Queues the task for the client's next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    /** Runs the queued tasks, as the game loop does before each client tick. */
    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** One client tick: queued tasks, then the end-of-tick event. */
    public void tick() {
        runAllTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
