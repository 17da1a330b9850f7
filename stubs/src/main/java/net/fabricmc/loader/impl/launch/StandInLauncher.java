// Stand-in for Fabric Loader's launcher: loads the mods named by fabric.mod.json on the class path, then starts
// the stand-in integrated server (overworld and nether, one player) and client, ticks them and prints what the
// mod registered.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class StandInLauncher {
    private static boolean modsLoaded;

    /** A running single-player game. */
    public record Game(MinecraftServer server, ServerPlayer player, Minecraft client) {
        /** Runs server and client ticks, each followed by a client frame, as the game loop does. */
        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                server.tickServer();
                client.tick();
                client.renderFrame();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        Game game = startGame();
        game.tick(40);
        System.out.println("Started: " + game.server().getAllLevels().size() + " levels, player " + game.player().getName().getString()
                + ", " + game.server().getTickCount() + " ticks");
        printRegistered("norveto");
    }

    /** Bootstraps the game, then runs every mod's main entrypoints, then its client entrypoints. Once per process. */
    public static synchronized void loadMods() throws IOException, ReflectiveOperationException {
        if (modsLoaded) return;
        modsLoaded = true;
        Bootstrap.bootStrap();
        Enumeration<URL> files = StandInLauncher.class.getClassLoader().getResources("fabric.mod.json");
        List<JsonObject> mods = new ArrayList<>();
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) create(entrypoint)).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) create(entrypoint)).onInitializeClient();
            }
        }
    }

    private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
        String className = entrypoint.isJsonObject() ? entrypoint.getAsJsonObject().get("value").getAsString() : entrypoint.getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** A new integrated server with one player in the overworld, and the client joined to it. */
    public static Game startGame() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        server.getPlayerList().getPlayers().add(player);
        server.overworld().addFreshEntity(player);
        return new Game(server, player, new Minecraft(server, player));
    }

    private static void printRegistered(String namespace) {
        print("block", BuiltInRegistries.BLOCK, namespace);
        print("item", BuiltInRegistries.ITEM, namespace);
        print("block_entity_type", BuiltInRegistries.BLOCK_ENTITY_TYPE, namespace);
        print("entity_type", BuiltInRegistries.ENTITY_TYPE, namespace);
        print("menu", BuiltInRegistries.MENU, namespace);
        print("data_component_type", BuiltInRegistries.DATA_COMPONENT_TYPE, namespace);
        print("trigger_type", BuiltInRegistries.TRIGGER_TYPES, namespace);
        print("creative_mode_tab", BuiltInRegistries.CREATIVE_MODE_TAB, namespace);
    }

    private static void print(String kind, Registry<?> registry, String namespace) {
        registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace))
                .forEach(id -> System.out.println(kind + " " + id));
    }
}
