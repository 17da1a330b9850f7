// Stand-in for Minecraft's CustomPacketPayload: only the members norveto calls.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();
    public static class Type<T extends CustomPacketPayload> {
        protected Type() {} // stand-in default
        public Type(Identifier id) {}
    }
}
