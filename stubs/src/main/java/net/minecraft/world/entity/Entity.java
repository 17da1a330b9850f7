// Stand-in for Minecraft's Entity: type, level, position and box, id and UUID, synced data, fire, removal, save and load, and the per-tick base step.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private RemovalReason removalReason;
    private Component customName;
    private boolean shiftKeyDown;
    private boolean invisible;
    private int remainingFireTicks;

    public int tickCount;
    public final RandomSource random = RandomSource.create();
    public final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // ── Type, level, identity ──

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    // ── Position and box ──

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The height at this share of the entity's height above its feet, e.g. 0.5 is the middle. */
    public double getY(double heightScale) {
        return y + type.getHeight() * heightScale;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85f;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    /** The unit vector the entity looks along, from its pitch and yaw (yaw 0 looks south, +z). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public int getBlockY() {
        return blockPosition().getY();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /**
     * Moves the entity to the transition's level and place. Across levels the same entity leaves
     * the old level's list and is added to the new one (which fires the entity load event there).
     */
    public Entity teleport(TeleportTransition transition) {
        ServerLevel destination = transition.newLevel();
        Vec3 pos = transition.position();
        if (destination != level && level instanceof ServerLevel from) {
            from.removeEntity(this);
            moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
            destination.addFreshEntity(this);
        } else {
            moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
        }
        setDeltaMovement(transition.deltaMovement());
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The horizontal facing from the yaw: 0 is south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    public void setDeltaMovement(Vec3 movement) {
        this.deltaMovement = movement;
    }

    /** The box of the type's width and height, centred on x and z and standing on y. */
    public AABB getBoundingBox() {
        double halfWidth = type.getWidth() / 2.0;
        return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.getHeight(), z + halfWidth);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.getX(), other.getY(), other.getZ());
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // ── Names and flags ──

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Sneaking is the secondary use: sneak-clicks open menus or cycle modes. */
    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /** Only players keep chat; other entities drop the message as the game does. */
    public void sendSystemMessage(Component message) {
    }

    // ── Removal ──

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    /** Marks the entity removed; its level drops removed entities from its list. */
    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    // ── Ticking, fire, environment ──

    public void tick() {
        baseTick();
    }

    /** Counts the tick and burns: one point of fire damage each second while fire ticks remain. */
    public void baseTick() {
        tickCount++;
        if (remainingFireTicks > 0) {
            if (isInWaterOrRain()) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0 && level instanceof ServerLevel serverLevel) {
                    hurtServer(serverLevel, damageSources().onFire(), 1.0f);
                }
                remainingFireTicks--;
            }
        }
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks(Math.round(seconds * 20.0f));
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).liquid();
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition());
    }

    /** Brightness at the entity from 0 to 1: the brighter of sky and block light, out of 15. */
    public float getLightLevelDependentMagicValue() {
        return level.getMaxLocalRawBrightness(BlockPos.containing(x, getEyeY(), z)) / 15.0f;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    // ── Damage and interaction ──

    /** Plain entities take no damage; living entities override this. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    /** A player right-clicked this entity; plain entities do nothing with it. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Drops the stack as an item entity at the entity's feet, not to be picked up for half a second. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setPickUpDelay(10);
        level.addFreshEntity(item);
        return item;
    }

    // ── Save and load ──

    /** Writes position, rotation, UUID, name and fire, then the subclass data. */
    public void saveWithoutId(ValueOutput output) {
        // ValueOutput has no double entries here, so coordinates go in as exact decimal strings.
        output.putString("PosX", Double.toString(x));
        output.putString("PosY", Double.toString(y));
        output.putString("PosZ", Double.toString(z));
        output.putFloat("YRot", yRot);
        output.putFloat("XRot", xRot);
        output.putString("UUID", uuid.toString());
        output.putInt("Fire", remainingFireTicks);
        if (customName != null) {
            output.putString("CustomName", customName.getString());
        }
        addAdditionalSaveData(output);
    }

    /** Reads what saveWithoutId wrote, then the subclass data. */
    public void load(ValueInput input) {
        setPos(readDouble(input, "PosX", x), readDouble(input, "PosY", y), readDouble(input, "PosZ", z));
        yRot = input.getFloatOr("YRot", yRot);
        xRot = input.getFloatOr("XRot", xRot);
        input.getString("UUID").ifPresent(text -> uuid = UUID.fromString(text));
        remainingFireTicks = input.getIntOr("Fire", 0);
        Optional<String> name = input.getString("CustomName");
        customName = name.isPresent() ? Component.literal(name.get()) : null;
        readAdditionalSaveData(input);
    }

    private static double readDouble(ValueInput input, String key, double fallback) {
        return input.getString(key).map(Double::parseDouble).orElse(fallback);
    }

    public void addAdditionalSaveData(ValueOutput output) {
    }

    public void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getName().getString() + " #" + id + " at " + x + ", " + y + ", " + z + "]";
    }
}
