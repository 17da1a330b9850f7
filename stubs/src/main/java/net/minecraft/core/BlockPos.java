// Stand-in for Minecraft's BlockPos: an immutable block position with neighbours, offsets, box iteration, a 64-bit key and a network codec.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    /** Sent as three ints. */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buffer, pos) -> buffer.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ()),
            buffer -> new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block that contains the point. */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    /** A key that tells positions apart: x and z in 24 bits each, y in the low 16. */
    public long asLong() {
        return (long) getX() << 40 | (getZ() & 0xFFFFFFL) << 16 | getY() & 0xFFFFL;
    }

    // ─── Offsets ────────────────────────────────────────────────────────

    /** An immutable position; all other offsets go through here, so a mutable position's offsets are immutable too. */
    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos offset(Vec3i delta) {
        return offset(delta.getX(), delta.getY(), delta.getZ());
    }

    public BlockPos subtract(Vec3i delta) {
        return offset(-delta.getX(), -delta.getY(), -delta.getZ());
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos above(int distance) {
        return relative(Direction.UP, distance);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public BlockPos below(int distance) {
        return relative(Direction.DOWN, distance);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int distance) {
        return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
    }

    /** This position itself; a mutable position returns a fixed copy. */
    public BlockPos immutable() {
        return this;
    }

    // ─── Boxes ──────────────────────────────────────────────────────────

    /**
     * Every position in the box between the two corners (inclusive), x fastest, then y, then z. As in the game, the
     * iterator hands out one mutable position that moves on each step: call immutable() to keep one.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        int minX = Math.min(first.getX(), second.getX());
        int minY = Math.min(first.getY(), second.getY());
        int minZ = Math.min(first.getZ(), second.getZ());
        int maxX = Math.max(first.getX(), second.getX());
        int maxY = Math.max(first.getY(), second.getY());
        int maxZ = Math.max(first.getZ(), second.getZ());
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        int depth = maxZ - minZ + 1;
        long count = (long) width * height * depth;
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long index;

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public BlockPos next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int x = (int) (index % width);
                long column = index / width;
                int y = (int) (column % height);
                int z = (int) (column / height);
                index++;
                return cursor.set(minX + x, minY + y, minZ + z);
            }
        };
    }

    /** A position that can be moved in place; its offsets and immutable() give fixed positions. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        @Override
        public BlockPos offset(int dx, int dy, int dz) {
            return super.offset(dx, dy, dz).immutable();
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(getX(), getY(), getZ());
        }
    }
}
