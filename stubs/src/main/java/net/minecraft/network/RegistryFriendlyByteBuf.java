// Stand-in for Minecraft's RegistryFriendlyByteBuf: only the members norveto calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends net.minecraft.network.FriendlyByteBuf {
    protected RegistryFriendlyByteBuf() {} // stand-in default
}
