/*
 * Carries a schematic name, an anchor string, a rotation and a list of text rows to the client; it
 * is registered as a clientbound play payload in ModNetworking.
 */
package net.norveto.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record CodexMaterialsPayload(String schematicName, String anchor, int rotation, List<String> rows) implements CustomPacketPayload {
	public static final Type<CodexMaterialsPayload> ID = new Type<>(Identifier.fromNamespaceAndPath(
		"norveto",
		"codex_materials"
	));
	/**
	 * The codec writes and reads the four fields in this exact order (string, string, int, string
	 * list), so any change must keep both sides of the connection in step.
	 */
	public static final StreamCodec<FriendlyByteBuf, CodexMaterialsPayload> CODEC = StreamCodec.composite(
		ByteBufCodecs.STRING_UTF8, CodexMaterialsPayload::schematicName,
		ByteBufCodecs.STRING_UTF8, CodexMaterialsPayload::anchor,
		ByteBufCodecs.INT, CodexMaterialsPayload::rotation,
		ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), CodexMaterialsPayload::rows,
		CodexMaterialsPayload::new
	);

	@Override
	public Type<CodexMaterialsPayload> type() {
		return ID;
	}
}
