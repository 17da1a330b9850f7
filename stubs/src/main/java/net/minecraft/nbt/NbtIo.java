// Stand-in for Minecraft's NbtIo: reads and writes a named root compound in the binary NBT format, raw or gzip-compressed.
package net.minecraft.nbt;

import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    private NbtIo() {
    }

    /** Reads an uncompressed root tag: type id, name (ignored) and payload; the root must be a compound. */
    public static CompoundTag read(DataInput input) throws IOException {
        byte id = input.readByte();
        if (id != Tag.TAG_COMPOUND) {
            throw new IOException("The NBT root is not a compound");
        }
        input.readUTF();
        return (CompoundTag) TagTypes.readPayload(id, input);
    }

    /** Writes tag uncompressed as the root compound with an empty name. */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        output.writeUTF("");
        tag.write(output);
    }

    /** Writes tag gzip-compressed to stream, then closes the stream. */
    public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
        try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            write(tag, output);
        }
    }

    /** Writes tag gzip-compressed to file, replacing what is there. */
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        writeCompressed(tag, Files.newOutputStream(file));
    }
}
