/*
 * Sends a table position and a list of schematic file names to the client; ModNetworking sends it
 * after a successful recording, filled from SchematicLoader.listFiles().
 */
package net.norveto.network;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SchematicListPayload(BlockPos tablePos, List<String> files) implements CustomPacketPayload {
	public static final Type<SchematicListPayload> ID = new Type<>(Identifier.fromNamespaceAndPath(
		"norveto",
		"schematic_list"
	));
	/**
	 * The position is written first and the string list second, so readers must decode in that
	 * same order.
	 */
	public static final StreamCodec<FriendlyByteBuf, SchematicListPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC, SchematicListPayload::tablePos,
		ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SchematicListPayload::files,
		SchematicListPayload::new
	);

	@Override
	public Type<SchematicListPayload> type() {
		return ID;
	}
}
