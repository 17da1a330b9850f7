// Stand-in for Minecraft's Minecraft: only the members norveto calls.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    protected Minecraft() {} // stand-in default
    public void execute(java.lang.Runnable a0) {}
    public static net.minecraft.client.Minecraft getInstance() { return null; }
    public com.mojang.blaze3d.platform.Window getWindow() { return null; }
    public net.minecraft.client.multiplayer.ClientLevel level;
    public net.minecraft.client.player.LocalPlayer player;
    public net.minecraft.world.phys.HitResult hitResult;
    public net.minecraft.client.resources.model.ModelManager getModelManager() { return null; }
    public void setScreenAndShow(net.minecraft.client.gui.screens.Screen a0) {}
}
