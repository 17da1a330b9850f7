// Stand-in for Minecraft's ServerPlayer: the server's player; keeps the system messages it is sent, sneaks, and moves between levels; its open menu is synced to the client each tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.portal.TeleportTransition;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> receivedMessages = new ArrayList<>();
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Each tick the open menu sends its changes to the client's copy. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    /** Moves the player; when it lands in another level, Fabric's world-change event fires. */
    @Override
    public Entity teleport(TeleportTransition transition) {
        ServerLevel origin = level();
        super.teleport(transition);
        if (transition.newLevel() != origin) {
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, transition.newLevel());
        }
        return this;
    }

    /**
     * Opens the menu on the server, then on the client as the open-screen packet does: the client
     * menu is built from the menu type (through the opening data's codec for an extended type), gets
     * the server menu's contents, and its registered screen is shown.
     */
    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt containerId = super.openMenu(provider);
        Minecraft client = Minecraft.getInstance();
        if (containerId.isEmpty() || client == null) return containerId;
        MenuType<?> type = containerMenu.getType();
        AbstractContainerMenu clientMenu = type instanceof ExtendedMenuType<?, ?> extended
                ? extended.create(containerId.getAsInt(), getInventory(), ((ExtendedMenuProvider<?>) provider).getScreenOpeningData(this))
                : type.create(containerId.getAsInt(), getInventory());
        containerMenu.setClientMenu(clientMenu);
        containerMenu.broadcastChanges();
        MenuScreens.create(type, client, clientMenu, getInventory(), provider.getDisplayName());
        return containerId;
    }

    /** Chat lines sent to the player, oldest first (what the game shows in chat). */
    @Override
    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    public List<Component> getReceivedMessages() {
        return Collections.unmodifiableList(receivedMessages);
    }
}
