/*
 * Serverbound request from a schematic table, where action chooses the branch in ModNetworking and
 * data is read per action: a schematic path, a rotation integer, or "x,y,z" for an anchor.
 */
package net.norveto.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TableActionPayload(BlockPos tablePos, String action, String data) implements CustomPacketPayload {
	public static final Type<TableActionPayload> ID = new Type<>(Identifier.fromNamespaceAndPath(
		"norveto",
		"table_action"
	));
	/**
	 * An action string matching no case in the handler's switch is decoded normally but has no
	 * effect.
	 */
	public static final StreamCodec<FriendlyByteBuf, TableActionPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC, TableActionPayload::tablePos,
		ByteBufCodecs.STRING_UTF8, TableActionPayload::action,
		ByteBufCodecs.STRING_UTF8, TableActionPayload::data,
		TableActionPayload::new
	);

	@Override
	public Type<TableActionPayload> type() {
		return ID;
	}
}
