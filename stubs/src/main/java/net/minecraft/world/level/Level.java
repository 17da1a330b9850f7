// Stand-in for Minecraft's Level: a dimension's blocks (a map from packed position to state, air when absent), block entities, entities, time and weather; light is plain (sky light 15 under open sky, block light from the block itself).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));
    /** Ticks in a day: day time runs 0..23999. */
    public static final long TICKS_PER_DAY = 24000L;

    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    // ── Height range ──

    /** The overworld spans y -64..319; the nether and the end 0..255. */
    public int getMinY() {
        return dimension.equals(OVERWORLD) ? -64 : 0;
    }

    public int getMaxY() {
        return dimension.equals(OVERWORLD) ? 319 : 255;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinY() || pos.getY() > getMaxY();
    }

    /** Every chunk of the stand-in level is loaded (see ServerChunkCache); only positions outside the build height are not. */
    public boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    // ── Blocks ──

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /**
     * Sets the state at pos. The old block entity goes when the block changes (its side effects,
     * such as dropping a container's items, run first); an entity block gets a new block entity.
     * Returns false when nothing changed or pos is outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockState oldState = getBlockState(pos);
        if (oldState == state) {
            return false;
        }
        long key = pos.asLong();
        BlockPos fixedPos = pos.immutable();
        BlockEntity oldBlockEntity = blockEntities.get(key);
        boolean blockChanged = oldState.getBlock() != state.getBlock();
        if (oldBlockEntity != null && (blockChanged || !state.hasBlockEntity())) {
            oldBlockEntity.preRemoveSideEffects(fixedPos, oldState);
            oldBlockEntity.setRemoved();
            blockEntities.remove(key);
            oldBlockEntity = null;
        }
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (oldBlockEntity != null) {
            oldBlockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(fixedPos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(key, created);
            }
        }
        if (blockChanged && this instanceof ServerLevel serverLevel) {
            oldState.affectNeighborsAfterRemoval(serverLevel, fixedPos, false);
        }
        state.onPlace(this, fixedPos, oldState, false);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Breaks the block at pos, dropping its resources when asked (as if broken by the entity). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, blockEntity, breaker, ItemStack.EMPTY);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    // ── Block entities ──

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    /** The game marks the chunk as needing a save; the stand-in keeps everything in memory. */
    public void blockEntityChanged(BlockPos pos) {
    }

    /** All block entities, in the order they were made. */
    public Collection<BlockEntity> getAllBlockEntities() {
        return Collections.unmodifiableCollection(blockEntities.values());
    }

    // ── Entities ──

    /** Adds the entity to this level; the client side never does. */
    public boolean addFreshEntity(Entity entity) {
        if (isClientSide || entities.contains(entity)) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** The entities not removed, in the order they were added. */
    public List<Entity> getAllEntities() {
        return getEntitiesOfClassEverywhere(Entity.class);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    /** The entities of the class, not removed, whose boxes meet the given box and pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    public List<? extends Player> players() {
        return getEntitiesOfClassEverywhere(Player.class);
    }

    protected <T extends Entity> List<T> getEntitiesOfClassEverywhere(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved()) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (uuid.equals(player.getUUID())) {
                return player;
            }
        }
        return null;
    }

    // ── Time and weather ──

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Only the overworld has a sun; there it is bright from sunrise to dusk (day time 0..12999 of 24000). */
    public boolean isBrightOutside() {
        return dimension.equals(OVERWORLD) && Math.floorMod(dayTime, TICKS_PER_DAY) < 13000L;
    }

    /** Rain falls on a position open to the sky while it rains in the overworld. */
    public boolean isRainingAt(BlockPos pos) {
        return raining && dimension.equals(OVERWORLD) && canSeeSky(pos);
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    // ── Sky and light ──

    /** True when no block stands anywhere above pos (the nether and the end have a roof or no sun, as in the game: only the overworld has sky). */
    public boolean canSeeSky(BlockPos pos) {
        if (!dimension.equals(OVERWORLD)) {
            return false;
        }
        for (int y = pos.getY() + 1; y <= getMaxY(); y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) {
                return false;
            }
        }
        return true;
    }

    /** Plain light: sky light is 15 under open sky, else 0; block light is what the block at pos gives off. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return switch (layer) {
            case SKY -> canSeeSky(pos) ? 15 : 0;
            case BLOCK -> getBlockState(pos).getBlock().properties().getLightEmission();
        };
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return Math.max(getBrightness(LightLayer.SKY, pos), getBrightness(LightLayer.BLOCK, pos));
    }

    // ── Rays ──

    /** The first block whose outline the straight line from one point to the other meets. */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        return clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, null));
    }

    /**
     * Walks the ray in small steps and returns the first block it enters that it may collide
     * with (any non-air block for outlines, blocks with collision for colliders), with the face
     * it entered through; a miss at the end point otherwise.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, (int) Math.ceil(length / 0.02));
        BlockPos previous = BlockPos.containing(from.x, from.y, from.z);
        for (int step = 0; step <= steps; step++) {
            double t = (double) step / steps;
            Vec3 point = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            BlockState state = getBlockState(pos);
            boolean hits = !state.isAir() && !state.liquid()
                    && (context.getBlock() != ClipContext.Block.COLLIDER || state.getBlock().properties().hasCollision());
            if (hits) {
                return new BlockHitResult(point, enteredFace(previous, pos, dx, dy, dz), pos, step == 0);
            }
            previous = pos;
        }
        return BlockHitResult.miss(to, enteredFace(previous, previous, dx, dy, dz), BlockPos.containing(to.x, to.y, to.z));
    }

    /** The face of pos that a ray coming from previous went through (against the ray's main direction when unknown). */
    private static Direction enteredFace(BlockPos previous, BlockPos pos, double dx, double dy, double dz) {
        if (previous.getX() != pos.getX()) {
            return previous.getX() < pos.getX() ? Direction.WEST : Direction.EAST;
        }
        if (previous.getY() != pos.getY()) {
            return previous.getY() < pos.getY() ? Direction.DOWN : Direction.UP;
        }
        if (previous.getZ() != pos.getZ()) {
            return previous.getZ() < pos.getZ() ? Direction.NORTH : Direction.SOUTH;
        }
        double ax = Math.abs(dx);
        double ay = Math.abs(dy);
        double az = Math.abs(dz);
        if (ax >= ay && ax >= az) {
            return dx > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return dy > 0 ? Direction.DOWN : Direction.UP;
        }
        return dz > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ── Effects (drawn and heard on the client, which is not rebuilt) ──

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void levelEvent(Entity source, int type, BlockPos pos, int data) {
    }

    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
