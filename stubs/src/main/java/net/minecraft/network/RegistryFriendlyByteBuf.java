// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer play payloads are encoded into.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
