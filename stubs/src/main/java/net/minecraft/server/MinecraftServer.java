// Stand-in for Minecraft's MinecraftServer: only the members norveto calls.
package net.minecraft.server;

public class MinecraftServer {
    protected MinecraftServer() {} // stand-in default
    public void execute(java.lang.Runnable a0) {}
}
