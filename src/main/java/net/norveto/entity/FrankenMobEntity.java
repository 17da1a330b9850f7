/*
 * Defines a persistent worker mob that belongs to one owner and is built from body-part items. Its
 * parts set the synced textures, the voice, bow and potion use, and an aura for nearby players.
 * The owner picks its task, mode and targets by right-clicking with a tool, codex, potion, shield
 * or block. aiStep runs timed server chores on tick multiples, and the registered goals read the
 * task, fighter mode, staying flag and anchors held here to choose between working, fighting,
 * following, fleeing and depositing. Plain fields are restored through the save and load methods,
 * and on death the gear goes to DeferredDeathDrops, while a Container adapter exposes the gear and
 * carried items to the menu.
 */
package net.norveto.entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.norveto.DeferredDeathDrops;
import net.norveto.FrankenConfig;
import net.norveto.Norveto;
import net.norveto.advancement.ModCriteria;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.entity.ai.goal.BuildingGoal;
import net.norveto.entity.ai.goal.ChoppingGoal;
import net.norveto.entity.ai.goal.DepositGoal;
import net.norveto.entity.ai.goal.FarmingGoal;
import net.norveto.entity.ai.goal.FollowOwnerGoal;
import net.norveto.entity.ai.goal.MiningGoal;
import net.norveto.entity.ai.goal.ShelterFromSunGoal;
import net.norveto.item.BuilderSchematicItem;
import net.norveto.item.FrankenCodexItem;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A Frankenmob — part-mob construct with its own hunger (rotten flesh), task system, and mob AI.
 */
public class FrankenMobEntity extends PathfinderMob {
    /**
     * Base movement speed is interpolated linearly between these two bounds as skill goes from 6
     * to 30; movementSpeedForSkill does the arithmetic.
     */
    private static final double MIN_MOVEMENT_SPEED = 0.32D;
    private static final double MAX_MOVEMENT_SPEED = 0.56D;
    /**
     * In guard mode a target farther than this from the owner is out of range;
     * isFighterTargetInRange compares squared distances, so the effective test is against 400.
     */
    private static final double FIGHTER_LEASH_RADIUS = 20.0D;
    /**
     * Half-width of the enemy scan box around the fighter center in guard mode; patrolling or
     * staying fighters use STAY_WORK_RADIUS instead.
     */
    private static final double FIGHTER_SCAN_RADIUS = 16.0D;
    /**
     * A bound chest is usable only while its block center is within this many blocks of the mob,
     * checked against the squared value 576.
     */
    private static final double DEPOSIT_USE_RADIUS = 24.0D;
    /**
     * STAY_WORK_RADIUS is both the horizontal work radius while staying and the fighter scan
     * radius in patrol or staying mode; MOBILE_WORK_RADIUS caps the radius for tasks that work
     * around the owner.
     */
    private static final int STAY_WORK_RADIUS = 32;
    private static final int MOBILE_WORK_RADIUS = 16;
    /**
     * Tick periods tested with tickCount modulo: armor and loot pickup every 10 ticks, the offhand
     * target display switches every 40, work grunts play at most every 100 and the remembered aura
     * refreshes every 100.
     */
    private static final int ARMOR_PICKUP_INTERVAL = 10;
    private static final int TARGET_DISPLAY_CYCLE_TICKS = 40;
    private static final int WORK_GRUNT_INTERVAL = 100;
    private static final int REMEMBERED_AURA_INTERVAL = 100;
    /**
     * Aura durations of 140 and 260 ticks outlast the 100-tick refresh, so a player who stays in
     * range keeps the effect without gaps.
     */
    private static final int REMEMBERED_AURA_DURATION = 20 * 7;
    private static final int REMEMBERED_SIGHT_DURATION = 20 * 13;
    private static final double REMEMBERED_AURA_RADIUS = 10.0D;
    /**
     * Number of texture variants per part; indexes run 0 to 15, and sourceForTextureIndex and
     * bodyTextureIndex convert between them and part source names.
     */
    public static final int BODY_TEX_COUNT = 16;
    public static final int ARMS_TEX_COUNT = BODY_TEX_COUNT;
    public static final int LEGS_TEX_COUNT = BODY_TEX_COUNT;
    public static final int WORK_RADIUS_HORIZONTAL = MOBILE_WORK_RADIUS;
    public static final int WORK_RADIUS_DOWN = 8;
    public static final int WORK_RADIUS_UP = 16;
    /**
     * Hunger runs from 0 to MAX_HUNGER. One rotten flesh adds 12, so eating at 35 caps at 40.
     * Natural regeneration heals 1 point every 80 ticks, but only at full hunger.
     */
    public static final int MAX_HUNGER = 40;
    public static final int ROTTEN_FLESH_FOOD = 12;
    public static final int NATURAL_REGEN_INTERVAL = 80;
    public static final float NATURAL_REGEN_HEAL = 1.0f;

    /**
     * Task, MiningStyle and FighterMode are saved by ordinal, so reordering or inserting constants
     * changes what existing saved mobs load as.
     */
    public enum Task { NONE, MINING, CHOPPING, FARMING, FIGHTING, BUILDING }
    public enum MiningStyle { TARGET_HUNT, TUNNEL, AREA }
    public enum FighterMode { GUARD_OWNER, PATROL_AREA }

    // ── Synced visual data ──
    private static final EntityDataAccessor<Integer> BODY_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    /**
     * Per-part texture indexes and scales live in synced data so clients get them;
     * defineSynchedData sets defaults of 0 and 1.0, and finalizeSpawn, applyPartVisuals or loading
     * write the real values on the server.
     */
    private static final EntityDataAccessor<Integer> HEAD_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LEFT_ARM_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RIGHT_ARM_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> LEFT_LEG_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RIGHT_LEG_TEX_INDEX =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> HEAD_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> BODY_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> LEFT_ARM_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> RIGHT_ARM_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> LEFT_LEG_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> RIGHT_LEG_SCALE =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Kept in synced data rather than a plain field, so its value reaches clients; goals set it
     * through setWorking, and fleeing or throwing potions clears it.
     */
    private static final EntityDataAccessor<Boolean> WORKING =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Each creation part holds a single item carrying part source and quality components; an empty
     * stack means no part in that position.
     */
    private static final EntityDataAccessor<ItemStack> CREATION_HEAD =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> CREATION_TORSO =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> CREATION_LEFT_ARM =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> CREATION_RIGHT_ARM =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> CREATION_LEFT_LEG =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> CREATION_RIGHT_LEG =
            SynchedEntityData.defineId(FrankenMobEntity.class, EntityDataSerializers.ITEM_STACK);

    // ── Beacon reflection for reading private fields ──
    private static Field beaconLevelsField;
    private static Field beaconPrimaryField;
    private static Field beaconSecondaryField;
    /**
     * Set to true before the first lookup, so a failed lookup is logged once and never retried;
     * the fields then stay null and the beacon scan returns early.
     */
    private static boolean beaconReflectionInit = false;

    // ── Server-side state ──
    private UUID ownerUUID;
    /**
     * The fields from here on are server state that is not synced; they persist only through
     * addAdditionalSaveData and readAdditionalSaveData.
     */
    private Task assignedTask = Task.NONE;
    private MiningStyle miningStyle = MiningStyle.TARGET_HUNT;
    private FighterMode fighterMode = FighterMode.GUARD_OWNER;
    private Direction tunnelDirection = Direction.NORTH;
    /**
     * Clamped to 6–30 by setSkillLevel; it sets movement speed, block break time, carry rows and
     * how many target blocks may be set.
     */
    private int skillLevel = 6;
    private boolean staying = false;
    /**
     * While true, the fighter goals, the potion goal and cross-level following stand down;
     * setAssignedTask, pauseJobAndReturnToOwner and emptying the tool slot all reset it.
     */
    private boolean depositing = false;
    /**
     * workAnchor is where a job was commanded or the stay spot; stayAnchor is the block captured
     * when stay mode was switched on. Both are null when unset.
     */
    private BlockPos workAnchor;
    private BlockPos stayAnchor;
    private BlockPos builderTablePos;
    /**
     * Ordered oldest first and never longer than getMaxTargetBlocks after addWorkTargetBlock; an
     * empty list means any block qualifies as a target.
     */
    private final List<Block> workTargetBlocks = new ArrayList<>();
    private BlockPos depositTarget;
    /**
     * The mob's own copy of its tool. The main hand holds a separate copy for display, so wear on
     * this stack must be written back with setItemSlot.
     */
    private ItemStack workItem = ItemStack.EMPTY;
    private int hunger = MAX_HUNGER;
    /**
     * Game time before which consumeWorkFood will not drain hunger again; not saved, so it starts
     * at 0 after loading.
     */
    private long nextWorkHungerTick = 0L;
    /**
     * Game time before which reportWorkProblem stays silent, giving owner messages a cooldown.
     */
    private int nextStatusMessageTick = 0;
    /**
     * Chosen once and then saved; an empty string means not chosen yet, and getVoiceSource fills
     * it on first use.
     */
    private String voiceSource = "";
    /**
     * All 27 slots always exist, but only the first getMaxCarrySlots (9, 18 or 27) are used for
     * carrying and shown in the menu; saving, cleanup and death drops cover all 27.
     */
    private final SimpleContainer inventory = new SimpleContainer(27);
    /**
     * These flags make sure stored items are collected only once and the owner is told only once,
     * even if die runs more than once.
     */
    private boolean storedItemsDroppedOnDeath = false;
    private boolean ownerNotifiedOfDeath = false;

    /**
     * Persistence and loot pickup are set here and again in finalizeSpawn. A negative malus makes
     * lava and fire cells impassable to the pathfinder, while cells next to fire stay usable at
     * the high cost of 16.
     */
    public FrankenMobEntity(EntityType<? extends FrankenMobEntity> type, Level world) {
        super(type, world);
        this.setPersistenceRequired();
        this.setCanPickUpLoot(true);
        this.setPathfindingMalus(PathType.LAVA, -1.0f);
        this.setPathfindingMalus(PathType.FIRE, -1.0f);
        this.setPathfindingMalus(PathType.FIRE_IN_NEIGHBOR, 16.0f);
    }

    /**
     * The speed default comes from the lowest skill, 6, which gives 0.32; setSkillLevel later
     * rewrites the base value for the actual skill.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 30.0)
            .add(Attributes.MOVEMENT_SPEED, movementSpeedForSkill(6))
            .add(Attributes.ATTACK_DAMAGE, 3.0)
            .add(Attributes.ATTACK_SPEED, 1.0)
            .add(Attributes.FOLLOW_RANGE, 48.0);
    }

    /**
     * Each accessor defined at class load needs a default here. The empty creation parts are what
     * finalizeSpawn tests before it randomizes the visuals.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BODY_TEX_INDEX, 0);
        builder.define(HEAD_TEX_INDEX, 0);
        builder.define(LEFT_ARM_TEX_INDEX, 0);
        builder.define(RIGHT_ARM_TEX_INDEX, 0);
        builder.define(LEFT_LEG_TEX_INDEX, 0);
        builder.define(RIGHT_LEG_TEX_INDEX, 0);
        builder.define(HEAD_SCALE, 1.0f);
        builder.define(BODY_SCALE, 1.0f);
        builder.define(LEFT_ARM_SCALE, 1.0f);
        builder.define(RIGHT_ARM_SCALE, 1.0f);
        builder.define(LEFT_LEG_SCALE, 1.0f);
        builder.define(RIGHT_LEG_SCALE, 1.0f);
        builder.define(WORKING, false);
        builder.define(CREATION_HEAD, ItemStack.EMPTY);
        builder.define(CREATION_TORSO, ItemStack.EMPTY);
        builder.define(CREATION_LEFT_ARM, ItemStack.EMPTY);
        builder.define(CREATION_RIGHT_ARM, ItemStack.EMPTY);
        builder.define(CREATION_LEFT_LEG, ItemStack.EMPTY);
        builder.define(CREATION_RIGHT_LEG, ItemStack.EMPTY);
    }

    /**
     * Lower priority numbers win when goals compete for the same flags. Panic and emergency flee
     * sit above every job, so a hurt mob drops its work. The job and fighter goals share priority
     * 3, and the fighter goals shown here each check the assigned task in canUse.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new FighterAwarePanicGoal(this, 1.25));
        this.goalSelector.addGoal(1, new EmergencyFleeAndHealGoal(this));
        this.goalSelector.addGoal(2, new ShelterFromSunGoal(this));
        this.goalSelector.addGoal(2, new DepositGoal(this));
        this.goalSelector.addGoal(2, new FollowOwnerGoal(this, 1.0));
        this.goalSelector.addGoal(3, new MiningGoal(this));
        this.goalSelector.addGoal(3, new ChoppingGoal(this));
        this.goalSelector.addGoal(3, new FarmingGoal(this));
        this.goalSelector.addGoal(3, new BuildingGoal(this));
        this.goalSelector.addGoal(3, new WitchPotionGoal(this));
        this.goalSelector.addGoal(3, new FighterBowGoal(this));
        this.goalSelector.addGoal(3, new FighterMeleeGoal(this));
        this.goalSelector.addGoal(3, new FighterShieldGoal(this));
        this.goalSelector.addGoal(4, new FighterPatrolGoal(this));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // The stroll is switched off while staying, so the mob does not wander away from its stay
        // anchor.
        this.goalSelector.addGoal(6, new RandomStrollGoal(this, 0.8) {
            @Override
            public boolean canUse() {
                return !isStaying() && super.canUse();
            }
        });
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // The only target goal. It chooses enemies for fighters, and the melee, bow, shield and
        // potion goals act on the target it sets.
        this.targetSelector.addGoal(1, new FighterTargetGoal(this));
    }

    /**
     * Server chores are spread over tick multiples: the target display every tick, pickups every
     * 10 ticks, sunburn, eating and severed-part cleanup every 20, regeneration and the beacon
     * scan every 80, the aura every 100. The village check runs every tick but gates itself to
     * every 100 ticks.
     */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide()) {
            updateTargetDisplayItem();
            maybeTriggerVillagePanicAdvancement();
        }
        if (!this.level().isClientSide() && this.isAlive()
                && this.tickCount % ARMOR_PICKUP_INTERVAL == 0
                && this.level() instanceof ServerLevel serverLevel) {
            pickUpNearbyArmor(serverLevel);
            pickUpNearbyFighterLoot(serverLevel);
            pickUpNearbyBuilderDrops(serverLevel);
        }
        if (!this.level().isClientSide() && this.tickCount % 20 == 0
                && this.level() instanceof ServerLevel serverLevel) {
            applySunlightBurn(serverLevel);
            eatCarriedRottenFlesh();
            discardCriticalCombatSeveredParts();
        }
        if (!this.level().isClientSide() && this.tickCount % NATURAL_REGEN_INTERVAL == 0) {
            applyNaturalRegeneration();
        }
        if (!this.level().isClientSide() && this.tickCount % 80 == 0
                && this.level() instanceof ServerLevel serverLevel) {
            applyNearbyBeaconEffects(serverLevel);
        }
        if (!this.level().isClientSide() && this.tickCount % REMEMBERED_AURA_INTERVAL == 0
                && this.level() instanceof ServerLevel serverLevel) {
            applyRememberedAura(serverLevel);
        }
    }

    /**
     * Reports true whatever setCanPickUpLoot stored, so base loot pickup stays on; wantsToPickUp
     * then limits it to armor upgrades.
     */
    @Override
    public boolean canPickUpLoot() {
        return true;
    }

    /**
     * A landed melee hit while fighting wears the work item by one point; damageWorkItem handles a
     * tool that breaks and resets the task.
     */
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hurt = super.doHurtTarget(level, target);
        if (hurt && assignedTask == Task.FIGHTING) {
            damageWorkItem();
        }
        return hurt;
    }

    // ── Sounds ──

    @Override
    protected SoundEvent getAmbientSound() {
        return pickVoiceSound(VoiceSound.AMBIENT);
    }

    /**
     * Interval in ticks between ambient sounds, eight seconds at 20 ticks per second.
     */
    @Override
    public int getAmbientSoundInterval() {
        return 160;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return pickVoiceSound(VoiceSound.HURT);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return pickVoiceSound(VoiceSound.DEATH);
    }

    @Override
    protected float getSoundVolume() {
        return 0.8f;
    }

    /**
     * Random pitch between 0.78 and 1.06, so repeated sounds vary a little.
     */
    public float getVoicePitch() {
        return 0.78f + this.random.nextFloat() * 0.28f;
    }

    /**
     * The shield check uses the original amount, and the base hurt then receives 55% when blocked,
     * so 10 damage becomes 5.5. Wear happens only if the hit landed and had positive damage: the
     * shield when it blocked, plus one armor piece either way.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean blocked = canUsePassiveShield(source, amount);
        float actualAmount = blocked ? amount * 0.55f : amount;
        boolean hurt = super.hurtServer(level, source, actualAmount);
        // Damage armor durability when hurt
        if (hurt && amount > 0) {
            if (blocked) {
                damagePassiveShield();
                this.playSound(SoundEvents.SHIELD_BLOCK.value(), 0.75f, 0.9f + this.random.nextFloat() * 0.2f);
            }
            damageEquippedArmor();
        }
        return hurt;
    }

    /**
     * Passive blocking needs all of these: positive damage, the fighting task, a sword as work
     * item, a shield in the offhand and a living entity behind the source. Damage without a living
     * source is never blocked.
     */
    private boolean canUsePassiveShield(DamageSource source, float amount) {
        return amount > 0
                && assignedTask == Task.FIGHTING
                && workItem.is(ItemTags.SWORDS)
                && this.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)
                && source.getEntity() instanceof LivingEntity;
    }

    /**
     * hurtAndBreak can empty the stack when the shield breaks, and writing it back keeps the
     * equipment slot in step.
     */
    private void damagePassiveShield() {
        ItemStack offhand = this.getItemBySlot(EquipmentSlot.OFFHAND);
        if (offhand.isDamageableItem()) {
            offhand.hurtAndBreak(1, this, EquipmentSlot.OFFHAND);
            this.setItemSlot(EquipmentSlot.OFFHAND, offhand);
        }
    }

    /**
     * Starts at a random armor slot and walks the four in a cycle, wearing only the first
     * damageable piece it finds. A start of 2 checks LEGS, FEET, HEAD, CHEST in that order, so
     * wear spreads across the pieces over many hits.
     */
    private void damageEquippedArmor() {
        EquipmentSlot[] armorSlots = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
        };
        int startSlot = this.random.nextInt(armorSlots.length);
        for (int i = 0; i < armorSlots.length; i++) {
            EquipmentSlot slot = armorSlots[(startSlot + i) % armorSlots.length];
            ItemStack stack = this.getItemBySlot(slot);
            if (stack.isDamageableItem()) {
                stack.hurtAndBreak(1, this, slot);
                this.setItemSlot(slot, stack);
                return;
            }
        }
    }

    /**
     * Picks up at most one item per call, within 1.5 blocks sideways and 0.75 vertically of the
     * hitbox, and only when wantsToPickUp reports an armor upgrade.
     */
    private void pickUpNearbyArmor(ServerLevel level) {
        AABB box = this.getBoundingBox().inflate(1.5, 0.75, 1.5);
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (itemEntity.isRemoved() || !wantsToPickUp(level, itemEntity.getItem())) {
                continue;
            }
            pickUpItem(level, itemEntity);
            return;
        }
    }

    /**
     * Fighters, and builders in the next method, sweep a wider box for general loot; mobs on other
     * tasks leave loose items alone.
     */
    private void pickUpNearbyFighterLoot(ServerLevel level) {
        if (assignedTask != Task.FIGHTING) return;
        pickUpNearbyCarryLoot(level, this.getBoundingBox().inflate(2.0, 1.0, 2.0));
    }

    private void pickUpNearbyBuilderDrops(ServerLevel level) {
        if (assignedTask != Task.BUILDING) return;
        pickUpNearbyCarryLoot(level, this.getBoundingBox().inflate(2.5, 1.5, 2.5));
    }

    /**
     * Moves whole or partial stacks into the carry slots. Items on pickup delay and severed parts
     * are skipped, and so are armor upgrades, which pickUpNearbyArmor equips instead. A full fit
     * discards the item entity, and a partial fit that takes 40 of 64 leaves 24 on the ground.
     */
    private void pickUpNearbyCarryLoot(ServerLevel level, AABB box) {
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, box)) {
            if (itemEntity.isRemoved() || itemEntity.hasPickUpDelay()) {
                continue;
            }
            ItemStack stack = itemEntity.getItem();
            if (isCriticalCombatSeveredPart(stack)) {
                continue;
            }
            if (wantsToPickUp(level, stack)) {
                continue;
            }
            ItemStack remaining = addCarriedItem(stack);
            if (remaining.isEmpty()) {
                this.onItemPickup(itemEntity);
                this.take(itemEntity, stack.getCount());
                itemEntity.discard();
            } else if (remaining.getCount() != stack.getCount()) {
                this.onItemPickup(itemEntity);
                this.take(itemEntity, stack.getCount() - remaining.getCount());
                itemEntity.setItem(remaining);
            }
        }
    }

    /**
     * Reads each nearby beacon's level and powers by reflection and grants matching effects. Only
     * chunks already loaded within four chunks of the mob are scanned, which reaches past the
     * largest beacon range of 36 blocks.
     */
    private void applyNearbyBeaconEffects(ServerLevel level) {
        // Lazy-init reflection fields
        if (!beaconReflectionInit) {
            beaconReflectionInit = true;
            try {
                beaconLevelsField = BeaconBlockEntity.class.getDeclaredField("levels");
                beaconLevelsField.setAccessible(true);
                beaconPrimaryField = BeaconBlockEntity.class.getDeclaredField("primaryPower");
                beaconPrimaryField.setAccessible(true);
                beaconSecondaryField = BeaconBlockEntity.class.getDeclaredField("secondaryPower");
                beaconSecondaryField.setAccessible(true);
            } catch (Exception e) {
                Norveto.LOGGER.warn("Could not access BeaconBlockEntity fields", e);
            }
        }
        // A failed lookup left this field null, so the whole scan is skipped.
        if (beaconLevelsField == null) return;

        int myChunkX = this.blockPosition().getX() >> 4;
        int myChunkZ = this.blockPosition().getZ() >> 4;
        int chunkRadius = 4;
        for (int cx = myChunkX - chunkRadius; cx <= myChunkX + chunkRadius; cx++) {
            for (int cz = myChunkZ - chunkRadius; cz <= myChunkZ + chunkRadius; cz++) {
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
                if (chunk == null) continue;
                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
                    if (!(entry.getValue() instanceof BeaconBlockEntity beacon)) continue;
                    try {
                        int beaconLevels = (int) beaconLevelsField.get(beacon);
                        if (beaconLevels <= 0) continue;
                        var primary = (Holder<MobEffect>) beaconPrimaryField.get(beacon);
                        if (primary == null) continue;
                        // Range grows by 9 blocks per pyramid level, so four levels reach 36
                        // blocks, compared as a squared distance to the beacon block's center.
                        double maxRange = 9.0 * beaconLevels;
                        if (this.distanceToSqr(entry.getKey().getX() + 0.5, entry.getKey().getY() + 0.5, entry.getKey().getZ() + 0.5) > maxRange * maxRange) continue;
                        // Duration is 9 + 2 × levels seconds in ticks, 340 at four levels, which
                        // outlasts the 80-tick scan period so the effect never lapses in range.
                        int duration = (9 + beaconLevels * 2) * 20;
                        // Amplifier 1 is given only for a four-level beacon whose primary power is
                        // regeneration; everything else gets amplifier 0.
                        int primaryAmp = (beaconLevels == 4 && primary.is(MobEffects.REGENERATION)) ? 1 : 0;
                        this.addEffect(new MobEffectInstance(primary, duration, primaryAmp, true, true));
                        var secondary = (Holder<MobEffect>) beaconSecondaryField.get(beacon);
                        // A secondary power equal to the primary is skipped, so the same effect is
                        // not added a second time at amplifier 0.
                        if (secondary != null && !secondary.equals(primary)) {
                            this.addEffect(new MobEffectInstance(secondary, duration, 0, true, true));
                        }
                    } catch (Exception e) {
                        Norveto.LOGGER.warn("Failed to read beacon data", e);
                    }
                }
            }
        }
    }

    /**
     * Applies the single strongest aura from reused creation parts to every non-spectator player
     * within 10 blocks sideways and 4 vertically of the hitbox.
     */
    private void applyRememberedAura(ServerLevel level) {
        RememberedAura aura = strongestRememberedAura();
        if (aura == null) {
            return;
        }
        AABB box = this.getBoundingBox().inflate(REMEMBERED_AURA_RADIUS, 4.0, REMEMBERED_AURA_RADIUS);
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, box)) {
            if (player.isSpectator()) continue;
            player.addEffect(new MobEffectInstance(aura.effect(), aura.duration(),
                    aura.amplifier(), true, true));
        }
    }

    /**
     * Scores all six parts and keeps the highest; on equal scores, as between the two arms, the
     * earlier part is kept.
     */
    private RememberedAura strongestRememberedAura() {
        RememberedAura best = null;
        best = betterAura(best, rememberedAuraForPart(this.getCreationHead(), MobEffects.NIGHT_VISION, 40));
        best = betterAura(best, rememberedAuraForPart(this.getCreationTorso(), MobEffects.RESISTANCE, 35));
        best = betterAura(best, rememberedAuraForPart(this.getCreationLeftArm(), MobEffects.HASTE, 30));
        best = betterAura(best, rememberedAuraForPart(this.getCreationRightArm(), MobEffects.HASTE, 30));
        best = betterAura(best, rememberedAuraForPart(this.getCreationLeftLeg(), MobEffects.SPEED, 25));
        best = betterAura(best, rememberedAuraForPart(this.getCreationRightLeg(), MobEffects.SPEED, 25));
        return best;
    }

    /**
     * Only parts marked reused with quality 3 or more give an aura, after quality is clamped to
     * 1–5. Score is quality × 100 + slot weight, so a quality 4 leg (425) beats a quality 3 head
     * (340). Quality 5 raises the amplifier to 1, except for night vision.
     */
    private RememberedAura rememberedAuraForPart(ItemStack part, Holder<MobEffect> effect, int slotWeight) {
        if (part.isEmpty() || !part.getOrDefault(ModComponents.REUSED_PART, false)) {
            return null;
        }
        int quality = Math.max(1, Math.min(5, part.getOrDefault(ModComponents.PART_QUALITY, 1)));
        if (quality < 3) {
            return null;
        }
        int amplifier = quality >= 5 && effect != MobEffects.NIGHT_VISION ? 1 : 0;
        int duration = effect == MobEffects.NIGHT_VISION
                ? REMEMBERED_SIGHT_DURATION
                : REMEMBERED_AURA_DURATION;
        return new RememberedAura(effect, amplifier, duration, quality * 100 + slotWeight);
    }

    /**
     * A null candidate is ignored, and a candidate must score strictly higher to replace the
     * current aura.
     */
    private RememberedAura betterAura(RememberedAura current, RememberedAura candidate) {
        if (candidate == null) return current;
        return current == null || candidate.score() > current.score() ? candidate : current;
    }

    /**
     * Called every 20 ticks; igniting for 8 seconds on each call keeps the mob burning for as long
     * as it stays exposed.
     */
    private void applySunlightBurn(ServerLevel level) {
        if (!isSunBurnDanger(level)) return;
        if (!isSafeFromSun(level)) {
            this.igniteForSeconds(8.0f);
        }
    }

    public boolean shouldSeekSunShelter(ServerLevel level) {
        return isSunBurnDanger(level) && !isSafeFromSun(level);
    }

    /**
     * Any one condition makes the spot safe: water or rain on the mob, a level that is not bright
     * outside, low brightness at the mob, no sky above its eyes, or rain at its block.
     */
    public boolean isSafeFromSun(ServerLevel level) {
        return this.isInWaterOrRain()
                || !level.isBrightOutside()
                || this.getLightLevelDependentMagicValue() <= 0.5f
                || !level.canSeeSky(BlockPos.containing(this.getX(), this.getEyeY(), this.getZ()))
                || level.isRainingAt(this.blockPosition());
    }

    /**
     * Burning needs the config switch on, a living mob, no sun-proof helmet and daylight;
     * isSafeFromSun then decides whether this spot is exposed.
     */
    private boolean isSunBurnDanger(ServerLevel level) {
        return FrankenConfig.get().sunlightBurnsMobs
                && this.isAlive()
                && !hasSunproofHelmet()
                && level.isBrightOutside();
    }

    /**
     * Returns false whenever the config option is off, even when a diamond or netherite helmet is
     * worn.
     */
    public boolean hasSunproofHelmet() {
        if (!FrankenConfig.get().diamondHelmetPreventsSunburn) {
            return false;
        }
        ItemStack helmet = this.getItemBySlot(EquipmentSlot.HEAD);
        return helmet.is(Items.DIAMOND_HELMET) || helmet.is(Items.NETHERITE_HELMET);
    }

    /**
     * When a head part is already set, the existing visuals are kept. Otherwise every texture
     * index and scale is rolled at random and creation parts are built to match.
     */
    @Override
    public SpawnGroupData finalizeSpawn(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            EntitySpawnReason reason,
            SpawnGroupData spawnData) {
        var result = super.finalizeSpawn(level, difficulty, reason, spawnData);
        this.setPersistenceRequired();
        this.setCanPickUpLoot(true);
        // Only randomize visuals when no creation parts have been assigned yet.
        if (this.getCreationHead().isEmpty()) {
            this.entityData.set(BODY_TEX_INDEX, this.random.nextInt(BODY_TEX_COUNT));
            this.entityData.set(HEAD_TEX_INDEX, this.random.nextInt(BODY_TEX_COUNT));
            this.entityData.set(LEFT_ARM_TEX_INDEX, this.random.nextInt(ARMS_TEX_COUNT));
            this.entityData.set(RIGHT_ARM_TEX_INDEX, this.random.nextInt(ARMS_TEX_COUNT));
            this.entityData.set(LEFT_LEG_TEX_INDEX, this.random.nextInt(LEGS_TEX_COUNT));
            this.entityData.set(RIGHT_LEG_TEX_INDEX, this.random.nextInt(LEGS_TEX_COUNT));
            randomizePartScales();
            // This rewrites the texture indexes from the part sources, so a limb that rolled index
            // 14 becomes a zombie part with texture index 4.
            ensureCreationPartsFromVisuals();
        }
        return result;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false; // never despawn
    }

    /**
     * Only armor that beats the piece in its slot is wanted; every other item is refused here and
     * left to pickUpNearbyCarryLoot.
     */
    @Override
    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
        EquipmentSlot slot = getArmorPickupSlot(stack);
        return slot != null && shouldEquipArmor(stack, this.getItemBySlot(slot), slot);
    }

    /**
     * Equips one item from the stack, drops the replaced piece at the mob's position and leaves
     * the rest of the stack on the ground. The upgrade check is repeated so the method refuses
     * non-upgrades whichever caller runs it.
     */
    @Override
    protected void pickUpItem(ServerLevel level, ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        EquipmentSlot slot = getArmorPickupSlot(stack);
        if (slot == null || !shouldEquipArmor(stack, this.getItemBySlot(slot), slot)) {
            return;
        }

        ItemStack oldArmor = this.getItemBySlot(slot);
        ItemStack newArmor = stack.copy();
        newArmor.setCount(1);

        this.onItemPickup(itemEntity);
        this.take(itemEntity, 1);

        if (!oldArmor.isEmpty()) {
            this.spawnAtLocation(level, oldArmor.copy());
        }

        this.setItemSlotAndDropWhenKilled(slot, newArmor);
        stack.shrink(1);
        if (stack.isEmpty()) {
            itemEntity.discard();
        } else {
            itemEntity.setItem(stack);
        }
    }

    /**
     * Returns null unless the stack's equippable component names an armor slot.
     */
    private EquipmentSlot getArmorPickupSlot(ItemStack stack) {
        var equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null || !equippable.slot().isArmor()) {
            return null;
        }
        return equippable.slot();
    }

    /**
     * An empty slot always accepts. Otherwise the candidate must score strictly higher, so equal
     * armor is never swapped back and forth.
     */
    private boolean shouldEquipArmor(ItemStack candidate, ItemStack current, EquipmentSlot slot) {
        if (current.isEmpty()) return true;
        return armorScore(candidate, slot) > armorScore(current, slot);
    }

    /**
     * Each armor point counts ten times a toughness point: 6 armor and no toughness scores 60,
     * which beats 5 armor and 3 toughness at 53. Other attributes are ignored. The one-element
     * array lets the lambda add to a local.
     */
    private double armorScore(ItemStack stack, EquipmentSlot slot) {
        final double[] score = {0.0};
        stack.forEachModifier(slot, (attribute, modifier) -> {
            if (attribute.equals(Attributes.ARMOR)) {
                score[0] += modifier.amount() * 10.0;
            } else if (attribute.equals(Attributes.ARMOR_TOUGHNESS)) {
                score[0] += modifier.amount();
            }
        });
        return score[0];
    }

    // ── Interaction ──

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Only the owner's clicks on the server reach the branches below, and the first match
        // wins: rotten flesh, pickaxe, axe, hoe, codex, splash potion, shield, sword or bow,
        // deposit block, other block, empty hand. nameTagUse is captured first, so the advancement
        // can fire after the base handling has used the tag.
        boolean nameTagUse = !this.level().isClientSide() && player.getItemInHand(hand).is(Items.NAME_TAG);
        if (!this.level().isClientSide() && player.getUUID().equals(ownerUUID)) {
            ItemStack held = player.getItemInHand(hand);

            // When hunger is full or the config disables flesh, the flesh falls through to the
            // later branches and finally the base handling.
            if (held.is(Items.ROTTEN_FLESH) && wantsRottenFlesh()) {
                eatRottenFlesh();
                if (!player.getAbilities().instabuild) {
                    held.shrink(1);
                    player.setItemInHand(hand, held);
                }
                triggerGuideAction(player, "fed_rotten_flesh");
                if (hasVillagersNearby(12.0)) {
                    triggerGuideAction(player, "misunderstood");
                }
                return InteractionResult.SUCCESS;
            }

            // Assign pickaxe → Mining
            if (held.is(ItemTags.PICKAXES)) {
                // Sneaking with a pickaxe only cycles the style, keeping the current tool and
                // task.
                if (player.isSecondaryUseActive()) {
                    cycleMiningStyle();
                    player.sendSystemMessage(Component.literal(
                        getWorkerName() + " mining style: " + describeMiningStyle() + "."));
                    return InteractionResult.SUCCESS;
                }
                takeWorkItem(player, hand, held);
                // The tunnel heads the way the player faced while assigning the pickaxe.
                tunnelDirection = player.getDirection();
                setAssignedTask(Task.MINING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal(
                    getWorkerName() + " goes mining! Style: " + describeMiningStyle() + "."));
                return InteractionResult.SUCCESS;
            }
            if (held.is(ItemTags.AXES)) {
                takeWorkItem(player, hand, held);
                setAssignedTask(Task.CHOPPING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal(
                    getWorkerName() + " goes chopping!"));
                return InteractionResult.SUCCESS;
            }
            if (held.is(ItemTags.HOES)) {
                takeWorkItem(player, hand, held);
                setAssignedTask(Task.FARMING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal(
                    getWorkerName() + " goes farming!"));
                return InteractionResult.SUCCESS;
            }
            // A codex is accepted only after three checks pass: configured, anchored and holding a
            // table position. Each failure just tells the player and consumes the click.
            if (held.getItem() instanceof FrankenCodexItem) {
                if (!FrankenCodexItem.isConfigured(held)) {
                    player.sendSystemMessage(Component.literal(
                        "Select a schematic for this codex at the Franken Schematic Table first."));
                    return InteractionResult.SUCCESS;
                }
                if (FrankenCodexItem.getAnchor(held) == null) {
                    player.sendSystemMessage(Component.literal(
                        "Set the build anchor with the codex before assigning a builder."));
                    return InteractionResult.SUCCESS;
                }
                BlockPos tablePos = FrankenCodexItem.getTablePos(held);
                if (tablePos == null) {
                    player.sendSystemMessage(Component.literal(
                        "This codex has no table position — select its schematic at the table again."));
                    return InteractionResult.SUCCESS;
                }
                // Bind this body to the codex's table
                if (this.level() instanceof ServerLevel sl
                        && sl.getBlockEntity(tablePos) instanceof FrankenSchematicTableBlockEntity table) {
                    table.assignMob(this.getUUID());
                }
                this.builderTablePos = tablePos.immutable();
                // Return the previous tool and hold a writable book while building
                giveBackWorkItem(player);
                // The previous tool goes back to the player. The writable book is only shown while
                // building: giveBackWorkItem() and a death never hand it out.
                workItem = new ItemStack(Items.WRITABLE_BOOK);
                this.setItemSlot(EquipmentSlot.MAINHAND, workItem.copy());
                setAssignedTask(Task.BUILDING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal(
                    getWorkerName() + " studies the plan. Return the codex to the table, confirm it, then click Build!"));
                return InteractionResult.SUCCESS;
            }

            // Potion fighting needs a witch part; without one, even sneaking does nothing but show
            // the message.
            if (isMageWeapon(held)) {
                if (!hasWitchPart()) {
                    player.sendSystemMessage(Component.literal(
                            getWorkerName() + " needs a witch part to use potions as a weapon."));
                    return InteractionResult.SUCCESS;
                }
                if (player.isSecondaryUseActive()) {
                    cycleFighterMode();
                    player.sendSystemMessage(Component.literal(
                            getWorkerName() + " mage mode: " + describeFighterMode() + "."));
                    return InteractionResult.SUCCESS;
                }
                takeWorkItem(player, hand, held);
                setAssignedTask(Task.FIGHTING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal(
                        getWorkerName() + " prepares potions! Mode: " + describeFighterMode() + "."));
                return InteractionResult.SUCCESS;
            }

            // Shields are checked before swords, so they go to the offhand instead of becoming the
            // work item.
            if (held.is(Items.SHIELD)) {
                equipShield(player, hand, held);
                return InteractionResult.SUCCESS;
            }

            // Assign sword or bow → Fighting
            if (held.is(ItemTags.SWORDS) || held.is(Items.BOW)) {
                // This check comes before the sneak check, so without a skeleton part the mode
                // cannot be cycled with a bow in hand either.
                if (held.is(Items.BOW) && !canUseBow()) {
                    player.sendSystemMessage(Component.literal(
                            getWorkerName() + " studies the bow with deep anatomical uncertainty. It needs a skeleton part."));
                    return InteractionResult.SUCCESS;
                }
                if (player.isSecondaryUseActive()) {
                    cycleFighterMode();
                    player.sendSystemMessage(Component.literal(
                            getWorkerName() + " fighter mode: " + describeFighterMode() + "."));
                    return InteractionResult.SUCCESS;
                }
                // Checked before the held stack is shrunk
                boolean takesBow = held.is(Items.BOW);
                takeWorkItem(player, hand, held);
                setAssignedTask(Task.FIGHTING);
                triggerGuideAction(player, "job_assigned");
                player.sendSystemMessage(Component.literal((takesBow
                        ? getWorkerName() + " takes aim!"
                        : getWorkerName() + " guards you!") + " Mode: " + describeFighterMode() + "."));
                return InteractionResult.SUCCESS;
            }

            // Block item → bind a nearby deposit chest/barrel.
            if (hand == InteractionHand.MAIN_HAND && held.getItem() instanceof BlockItem blockItem
                    && isDepositBlock(blockItem.getBlock())) {
                if (bindNearestDepositTarget(player, blockItem.getBlock())) {
                    triggerGuideAction(player, "deposit_bound");
                    player.sendSystemMessage(Component.literal(getWorkerName() + " deposit chest bound."));
                } else {
                    player.sendSystemMessage(Component.literal("No matching chest or barrel found nearby."));
                }
                return InteractionResult.SUCCESS;
            }

            // Block item → set work target
            if (hand == InteractionHand.MAIN_HAND && held.getItem() instanceof BlockItem blockItem) {
                addWorkTargetBlock(blockItem.getBlock());
                triggerGuideAction(player, "target_set");
                player.sendSystemMessage(Component.literal(
                    getWorkerName() + " targets " + describeWorkTargets() + "."));
                return InteractionResult.SUCCESS;
            }

            // Empty hand → open inventory when sneaking, otherwise toggle stay mode
            if (held.isEmpty() && hand == InteractionHand.MAIN_HAND) {
                if (player.isSecondaryUseActive()) {
                    openInventory(player);
                    return InteractionResult.SUCCESS;
                }
                toggleStayMode(player);
                return InteractionResult.SUCCESS;
            }
        }
        // Non-owners, client calls and unmatched items all reach the base handling.
        InteractionResult result = super.mobInteract(player, hand);
        if (nameTagUse && result != InteractionResult.PASS && this.hasCustomName()) {
            triggerGuideAction(player, "named_mob");
        }
        return result;
    }

    /**
     * Advancement triggers need a server player, so any other player is ignored.
     */
    private void triggerGuideAction(Player player, String action) {
        if (player instanceof ServerPlayer serverPlayer) {
            ModCriteria.GUIDE_ACTION.trigger(serverPlayer, action);
        }
    }

    /**
     * Goes through setStaying so the anchors are set or cleared together with the flag.
     */
    private void toggleStayMode(Player player) {
        if (staying) {
            setStaying(false);
            player.sendSystemMessage(Component.literal(getWorkerName() + " follows you!"));
        } else {
            setStaying(true);
            player.sendSystemMessage(Component.literal(getWorkerName() + " stays put."));
        }
    }

    /**
     * The stats read live values from the mob each time the menu asks; health and max health are
     * rounded, so 17.6 shows as 18. Writes from the menu are ignored.
     */
    private void openInventory(Player player) {
        final FrankenMobEntity self = this;
        player.openMenu(new SimpleMenuProvider(
            (syncId, playerInv, p) -> {
                // 4 data slots: hunger, health, maxHealth, skillLevel
                ContainerData entityStats = new ContainerData() {
                    @Override
                    public int get(int index) {
                        return switch (index) {
                            case 0 -> self.hunger;
                            case 1 -> Math.round(self.getHealth());
                            case 2 -> Math.round(self.getMaxHealth());
                            case 3 -> self.skillLevel;
                            default -> 0;
                        };
                    }

                    @Override
                    public void set(int index, int value) {
                        // Read-only; stats are derived from the entity.
                    }

                    @Override
                    public int getCount() {
                        return 4;
                    }
                };
                // The menu sees armor, tool, shield, target and carry slots through
                // EquipmentAndCarryContainer, whose size follows the current carry rows.
                return new FrankenMobMenu(syncId, playerInv, new EquipmentAndCarryContainer(self),
                    self.getCarryRows(), entityStats);
            },
            getInventoryTitle()
        ));
    }

    /**
     * An unnamed mob gets an empty title.
     */
    private Component getInventoryTitle() {
        return this.hasCustomName()
            ? Component.literal("Frankenmob " + this.getName().getString())
            : Component.empty();
    }

    /**
     * The previous tool goes back to the player first. A single copy of the held item then becomes
     * the work item, another copy goes to the main hand, and the held stack shrinks by one except
     * in creative mode.
     */
    private void takeWorkItem(Player player, InteractionHand hand, ItemStack held) {
        // Return previous work item if any
        giveBackWorkItem(player);

        workItem = held.copy();
        workItem.setCount(1);
        this.setItemSlot(EquipmentSlot.MAINHAND, workItem.copy());
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
            player.setItemInHand(hand, held);
        }
    }

    /**
     * A fighter with a bow cannot also carry a shield. The previous shield goes to the player, or
     * is dropped if their inventory is full. A target display item in the offhand is no shield and
     * is not handed out.
     */
    private void equipShield(Player player, InteractionHand hand, ItemStack held) {
        // A bow fighter refuses the shield and leaves both hands unchanged.
        if (getAssignedTask() == Task.FIGHTING && getWorkItem().is(Items.BOW)) {
            player.sendSystemMessage(Component.literal(
                getWorkerName() + " cannot aim a bow and hide behind a shield at the same time."));
            return;
        }

        // The old offhand is read before it is overwritten; the new shield is in place before the
        // old one is given to the player or dropped.
        ItemStack oldShield = this.getItemBySlot(EquipmentSlot.OFFHAND);
        ItemStack shield = held.copy();
        shield.setCount(1);
        this.setItemSlot(EquipmentSlot.OFFHAND, shield);
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
            player.setItemInHand(hand, held);
        }
        if (oldShield.is(Items.SHIELD) && !player.getInventory().add(oldShield)
                && this.level() instanceof ServerLevel serverLevel) {
            this.spawnAtLocation(serverLevel, oldShield);
        }
        player.sendSystemMessage(Component.literal(
            getWorkerName() + " straps on a shield. This is either strategy or furniture."));
    }

    /**
     * Clears the work item and main hand before handing out the copy. A writable book just
     * vanishes, and a tool that does not fit in the player's inventory drops at the mob.
     */
    private void giveBackWorkItem(Player player) {
        if (workItem.isEmpty()) return;
        ItemStack returning = workItem.copy();
        workItem = ItemStack.EMPTY;
        this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        if (!returning.is(Items.WRITABLE_BOOK)
                && !player.getInventory().add(returning) && this.level() instanceof ServerLevel sl) {
            this.spawnAtLocation(sl, returning);
        }
    }

    /**
     * Searches within 8 blocks of the player first, then within 16 of the mob. The field is always
     * overwritten, so a miss on both also clears any earlier binding.
     */
    private boolean bindNearestDepositTarget(Player player, Block block) {
        if (!(this.level() instanceof ServerLevel sl)) return false;

        BlockPos nearest = findNearestDepositTarget(sl, player.blockPosition(), 8, block);
        if (nearest == null) {
            nearest = findNearestDepositTarget(sl, this.blockPosition(), 16, block);
        }
        depositTarget = nearest;
        return depositTarget != null;
    }

    /**
     * Scans radius blocks sideways and 4 up and down, keeping the closest block of the same kind
     * that passes isValidDepositTarget. Distance is squared from the search center. The position
     * is copied to an immutable one because betweenClosed reuses one mutable instance.
     */
    private BlockPos findNearestDepositTarget(ServerLevel level, BlockPos center, int radius, Block block) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -4, -radius),
                center.offset(radius, 4, radius))) {
            if (level.getBlockState(pos).getBlock() != block) continue;
            if (!isValidDepositTarget(level, pos)) continue;
            double dist = center.distSqr(pos);
            if (dist < bestDist) {
                bestDist = dist;
                best = pos.immutable();
            }
        }
        return best;
    }

    // ── Owner & Task accessors ──

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
    }

    /**
     * Null when no owner is set or the owner is not in this level.
     */
    public Player getOwnerPlayer() {
        return ownerUUID == null ? null : this.level().getPlayerByUUID(ownerUUID);
    }

    public Task getAssignedTask() {
        return assignedTask;
    }

    /**
     * Changing the task cancels any deposit run and re-anchors the work. NONE clears the anchor;
     * any other task anchors at the stay anchor while staying, and otherwise at the current
     * position.
     */
    public void setAssignedTask(Task task) {
        this.assignedTask = task;
        this.depositing = false;
        this.workAnchor = task == Task.NONE ? null : getCommandAnchor();
    }

    /**
     * Stops the current job step, deposit run and target, but keeps the assigned task, so the
     * goals can pick the work up again.
     */
    public void pauseJobAndReturnToOwner() {
        setWorking(false);
        setDepositing(false);
        this.setTarget(null);
        this.getNavigation().stop();
    }

    /**
     * Falls back to the current position, so callers never receive null.
     */
    public BlockPos getWorkAnchor() {
        return workAnchor != null ? workAnchor : this.blockPosition();
    }

    private BlockPos getCommandAnchor() {
        return staying && stayAnchor != null ? stayAnchor : this.blockPosition();
    }

    /**
     * A mob that is not staying, on a task that works near the owner, searches around its own
     * position, which moves with it. Otherwise, or when the owner is not in the level, it searches
     * around the work anchor.
     */
    public BlockPos getTargetSearchCenter() {
        Player owner = getOwnerPlayer();
        return !staying && shouldUseOwnerWorkCenter() && owner != null
                ? this.blockPosition()
                : getWorkAnchor();
    }

    /**
     * True only for gathering tasks that have at least one explicit target block.
     */
    public boolean hasMobileWorkTarget() {
        return hasWorkTargetBlock()
                && (assignedTask == Task.MINING
                || assignedTask == Task.CHOPPING
                || assignedTask == Task.FARMING);
    }

    /**
     * Tasks whose work moves with the owner are guarding fighters, choppers, farmers and
     * target-hunting miners. Tunnel and area miners, patrolling fighters and builders stay at
     * their work.
     */
    public boolean shouldFollowWhileWorking() {
        return (assignedTask == Task.FIGHTING && fighterMode == FighterMode.GUARD_OWNER)
                || assignedTask == Task.CHOPPING
                || assignedTask == Task.FARMING
                || (assignedTask == Task.MINING && miningStyle == MiningStyle.TARGET_HUNT);
    }

    /**
     * All of these must hold: the given player is the owner, the mob is not staying, it is not
     * fighting a target in range, it is not depositing, and it is either idle or on a task that
     * follows.
     */
    public boolean shouldFollowOwnerAcrossLevels(Player owner) {
        return owner != null
                && ownerUUID != null
                && owner.getUUID().equals(ownerUUID)
                && !isStaying()
                && !shouldYieldFollowForCombat()
                && !isDepositing()
                && (assignedTask == Task.NONE || shouldFollowWhileWorking());
    }

    /**
     * Staying workers, and any worker with a bound chest, deposit their haul when work stops.
     */
    public boolean shouldDepositWhenWorkStops() {
        return staying || depositTarget != null;
    }

    /**
     * The same tasks as shouldFollowWhileWorking, minus guarding fighters.
     */
    private boolean shouldUseOwnerWorkCenter() {
        return assignedTask == Task.CHOPPING
                || assignedTask == Task.FARMING
                || (assignedTask == Task.MINING && miningStyle == MiningStyle.TARGET_HUNT);
    }

    /**
     * Tests a box around the search center: within the horizontal radius on x and z, at most the
     * down radius below and the up radius above. With center (0,64,0) and radius 16, (10,58,-5) is
     * inside at dy -6, while (0,47,0) is outside at dy -17 against a limit of 8.
     */
    public boolean isWithinCurrentWorkSearch(BlockPos pos) {
        BlockPos center = getTargetSearchCenter();
        int dx = Math.abs(pos.getX() - center.getX());
        int dz = Math.abs(pos.getZ() - center.getZ());
        int dy = pos.getY() - center.getY();
        return dx <= getWorkRadiusHorizontal()
                && dz <= getWorkRadiusHorizontal()
                && dy >= -getWorkRadiusDown()
                && dy <= getWorkRadiusUp();
    }

    public boolean isStaying() {
        return staying;
    }

    /**
     * Turning stay on pins both anchors to the current block and stops navigation. Turning it off
     * drops the stay anchor, and keeps the work anchor only while a task is assigned.
     */
    public void setStaying(boolean staying) {
        this.staying = staying;
        if (staying) {
            this.stayAnchor = this.blockPosition();
            this.workAnchor = stayAnchor;
            this.getNavigation().stop();
        } else {
            this.stayAnchor = null;
            if (assignedTask == Task.NONE) {
                this.workAnchor = null;
            }
        }
    }

    /**
     * While a gathering task has targets and no shield is held, the offhand shows the target
     * blocks in turn. Otherwise the offhand is cleared unless it holds a shield.
     */
    private void updateTargetDisplayItem() {
        if (hasWorkTargetBlock() && !this.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)
                && (assignedTask == Task.MINING
                || assignedTask == Task.CHOPPING
                || assignedTask == Task.FARMING)) {
            // The display switches targets every 40 ticks; with three targets, tick 100 gives
            // floorDiv 2 and shows index 2. A block with no item form shows as empty.
            int index = Math.floorDiv(tickCount, TARGET_DISPLAY_CYCLE_TICKS) % workTargetBlocks.size();
            Item item = workTargetBlocks.get(index).asItem();
            setTargetDisplayItem(item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item));
        } else if (!this.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)) {
            setTargetDisplayItem(ItemStack.EMPTY);
        }
    }

    /**
     * Writes the offhand only when the item, components or count differ, so calling this every
     * tick does not keep resetting the slot.
     */
    private void setTargetDisplayItem(ItemStack stack) {
        ItemStack current = this.getItemBySlot(EquipmentSlot.OFFHAND);
        if (!ItemStack.isSameItemSameComponents(current, stack) || current.getCount() != stack.getCount()) {
            this.setItemSlot(EquipmentSlot.OFFHAND, stack);
        }
    }

    /**
     * Meant to be called on each working tick; the sound plays only on the server and only when
     * tickCount is a multiple of 100.
     */
    public void playWorkGrunt() {
        if (this.level().isClientSide() || this.tickCount % WORK_GRUNT_INTERVAL != 0) return;
        this.playSound(pickVoiceSound(VoiceSound.WORK), 0.45F, 0.75f + this.random.nextFloat() * 0.25f);
    }

    public MiningStyle getMiningStyle() {
        return miningStyle;
    }

    public Direction getTunnelDirection() {
        return tunnelDirection;
    }

    /**
     * Cycles TARGET_HUNT, TUNNEL, AREA and back to TARGET_HUNT.
     */
    public void cycleMiningStyle() {
        miningStyle = switch (miningStyle) {
            case TARGET_HUNT -> MiningStyle.TUNNEL;
            case TUNNEL -> MiningStyle.AREA;
            case AREA -> MiningStyle.TARGET_HUNT;
        };
    }

    public String describeMiningStyle() {
        return switch (miningStyle) {
            case TARGET_HUNT -> "Target Hunt";
            // The tunnel label adds the direction captured at assignment, for example "Tunnel
            // north".
            case TUNNEL -> "Tunnel " + tunnelDirection.getName();
            case AREA -> "Area";
        };
    }

    public FighterMode getFighterMode() {
        return fighterMode;
    }

    /**
     * Switching into patrol mode anchors the patrol at the stay anchor while staying, otherwise at
     * the current position; switching back to guard leaves the anchor as it was.
     */
    public void cycleFighterMode() {
        fighterMode = switch (fighterMode) {
            case GUARD_OWNER -> FighterMode.PATROL_AREA;
            case PATROL_AREA -> FighterMode.GUARD_OWNER;
        };
        if (fighterMode == FighterMode.PATROL_AREA) {
            workAnchor = getCommandAnchor();
        }
    }

    public String describeFighterMode() {
        return switch (fighterMode) {
            case GUARD_OWNER -> "Guard Owner";
            case PATROL_AREA -> "Patrol Area";
        };
    }

    public boolean hasWorkTargetBlock() {
        return !workTargetBlocks.isEmpty();
    }

    /**
     * Returns the oldest target, or air when none is set.
     */
    public Block getWorkTargetBlock() {
        return workTargetBlocks.isEmpty() ? Blocks.AIR : workTargetBlocks.get(0);
    }

    public Block getWorkTargetBlock(int index) {
        return index >= 0 && index < workTargetBlocks.size() ? workTargetBlocks.get(index) : Blocks.AIR;
    }

    /**
     * An empty list accepts every block, which matches the "anything useful" wording in
     * describeWorkTargets.
     */
    public boolean isWorkTargetBlock(Block block) {
        return workTargetBlocks.isEmpty() || workTargetBlocks.contains(block);
    }

    public void setWorkTargetBlock(Block block) {
        clearWorkTargetBlock();
        addWorkTargetBlock(block);
    }

    /**
     * Air is ignored. A block already in the list moves to the end, then the oldest entries are
     * trimmed to the skill limit. With limit 2 and [stone, dirt], adding coal ore gives [dirt,
     * coal ore], and adding stone gives [dirt, stone].
     */
    public void addWorkTargetBlock(Block block) {
        if (block == Blocks.AIR) return;
        workTargetBlocks.remove(block);
        workTargetBlocks.add(block);
        while (workTargetBlocks.size() > getMaxTargetBlocks()) {
            workTargetBlocks.remove(0);
        }
    }

    public void clearWorkTargetBlock() {
        workTargetBlocks.clear();
    }

    /**
     * Returns false for an index outside the list, leaving it unchanged.
     */
    public boolean removeWorkTargetBlock(int index) {
        if (index < 0 || index >= workTargetBlocks.size()) return false;
        workTargetBlocks.remove(index);
        return true;
    }

    /**
     * Skill 6–9 allows one target block, 10–17 two, and 18 or more three.
     */
    public int getMaxTargetBlocks() {
        if (skillLevel >= 18) return 3;
        if (skillLevel >= 10) return 2;
        return 1;
    }

    /**
     * Joins the item names and adds a used/max count, for example "Stone, Dirt (2/3)".
     */
    public String describeWorkTargets() {
        if (workTargetBlocks.isEmpty()) return "anything useful";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < workTargetBlocks.size(); i++) {
            if (i > 0) builder.append(", ");
            builder.append(new ItemStack(workTargetBlocks.get(i).asItem()).getHoverName().getString());
        }
        builder.append(" (").append(workTargetBlocks.size()).append("/").append(getMaxTargetBlocks()).append(")");
        return builder.toString();
    }

    public BlockPos getBuilderTablePos() {
        return builderTablePos;
    }

    public void setBuilderTablePos(BlockPos pos) {
        this.builderTablePos = pos == null ? null : pos.immutable();
    }

    public BlockPos getDepositTarget() {
        return depositTarget;
    }

    public void clearDepositTarget() {
        this.depositTarget = null;
    }

    /**
     * A position counts only while it holds a container block entity and its block is a chest,
     * trapped chest or barrel, so a broken or replaced chest stops qualifying.
     */
    public boolean isValidDepositTarget(ServerLevel level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        return blockEntity instanceof Container && isDepositBlock(level.getBlockState(pos).getBlock());
    }

    /**
     * The bound chest must also still be valid and within 24 blocks of the mob.
     */
    public boolean canUseDepositTarget(ServerLevel level) {
        return depositTarget != null
                && isValidDepositTarget(level, depositTarget)
                && this.distanceToSqr(depositTarget.getX() + 0.5, depositTarget.getY() + 0.5,
                depositTarget.getZ() + 0.5) <= DEPOSIT_USE_RADIUS * DEPOSIT_USE_RADIUS;
    }

    private static boolean isDepositBlock(Block block) {
        return block == Blocks.CHEST || block == Blocks.TRAPPED_CHEST || block == Blocks.BARREL;
    }

    /**
     * Tells whether the current work item suits a task. NONE always passes. Fighting accepts a
     * sword, a bow with a skeleton part, or a splash potion with a witch part. Building depends
     * only on a bound table.
     */
    public boolean hasWorkItemForTask(Task task) {
        return switch (task) {
            case NONE -> true;
            case MINING -> workItem.is(ItemTags.PICKAXES);
            case CHOPPING -> workItem.is(ItemTags.AXES);
            case FARMING -> workItem.is(ItemTags.HOES);
            case FIGHTING -> workItem.is(ItemTags.SWORDS)
                    || (workItem.is(Items.BOW) && canUseBow())
                    || canUseMagePotions();
            case BUILDING -> builderTablePos != null;
        };
    }

    public ItemStack getWorkItem() {
        return workItem;
    }

    /**
     * Called when the menu changes the tool slot. An empty stack clears the tool and resets to
     * NONE. Otherwise one item becomes the work item and the task follows its kind; an item that
     * matches none of the cases leaves the task as it was.
     */
    private void setWorkItemFromInventory(ItemStack stack) {
        if (stack.isEmpty()) {
            workItem = ItemStack.EMPTY;
            this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            setAssignedTask(Task.NONE);
            setDepositing(false);
            return;
        }

        ItemStack tool = stack.copy();
        tool.setCount(1);
        workItem = tool;
        this.setItemSlot(EquipmentSlot.MAINHAND, tool.copy());
        if (tool.is(ItemTags.PICKAXES)) {
            setAssignedTask(Task.MINING);
        } else if (tool.is(ItemTags.AXES)) {
            setAssignedTask(Task.CHOPPING);
        } else if (tool.is(ItemTags.HOES)) {
            setAssignedTask(Task.FARMING);
        } else if (tool.is(ItemTags.SWORDS) || (tool.is(Items.BOW) && canUseBow())
                || canUseMagePotions(tool)) {
            setAssignedTask(Task.FIGHTING);
        } else if (tool.getItem() instanceof BuilderSchematicItem) {
            setAssignedTask(Task.BUILDING);
        }
    }

    /**
     * Acts only on the server and only with a tool held. A stack emptied by wear means the tool
     * broke, so the task resets to NONE and the owner hears about it, subject to the message
     * cooldown; otherwise the worn copy is written back to the main hand.
     */
    public void damageWorkItem() {
        if (workItem.isEmpty() || this.level().isClientSide()) return;
        if (workItem.isDamageableItem()) {
            workItem.hurtAndBreak(1, this, EquipmentSlot.MAINHAND);
        }
        if (workItem.isEmpty()) {
            workItem = ItemStack.EMPTY;
            this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            setAssignedTask(Task.NONE);
            setDepositing(false);
            reportWorkProblem("broke its tool.");
        } else {
            this.setItemSlot(EquipmentSlot.MAINHAND, workItem.copy());
        }
    }

    /**
     * A single skeleton, stray, bogged or wither skeleton part anywhere on the body is enough.
     */
    public boolean canUseBow() {
        return hasSkeletonPart(getCreationHead())
                || hasSkeletonPart(getCreationTorso())
                || hasSkeletonPart(getCreationLeftArm())
                || hasSkeletonPart(getCreationRightArm())
                || hasSkeletonPart(getCreationLeftLeg())
                || hasSkeletonPart(getCreationRightLeg());
    }

    public boolean canUseMagePotions() {
        return canUseMagePotions(workItem);
    }

    /**
     * Needs a witch part and a splash potion that is neither a sword nor a bow.
     */
    private boolean canUseMagePotions(ItemStack stack) {
        return hasWitchPart()
                && isMageWeapon(stack)
                && !stack.is(ItemTags.SWORDS)
                && !stack.is(Items.BOW);
    }

    private static boolean isMageWeapon(ItemStack stack) {
        return stack.is(Items.SPLASH_POTION);
    }

    public boolean hasWitchPart() {
        return hasWitchPart(getCreationHead())
                || hasWitchPart(getCreationTorso())
                || hasWitchPart(getCreationLeftArm())
                || hasWitchPart(getCreationRightArm())
                || hasWitchPart(getCreationLeftLeg())
                || hasWitchPart(getCreationRightLeg());
    }

    private static boolean hasSkeletonPart(ItemStack stack) {
        String source = getPartSource(stack, "");
        return "skeleton".equals(source)
                || "stray".equals(source)
                || "bogged".equals(source)
                || "wither_skeleton".equals(source);
    }

    private static boolean hasWitchPart(ItemStack stack) {
        return "witch".equals(getPartSource(stack, ""));
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    /**
     * Clamps to 6–30, so 40 becomes 30, then updates the speed attribute to match.
     */
    public void setSkillLevel(int level) {
        skillLevel = Math.max(6, Math.min(30, level));
        applySkillMovementSpeed();
    }

    private void applySkillMovementSpeed() {
        AttributeInstance movementSpeed = this.getAttribute(Attributes.MOVEMENT_SPEED);
        if (movementSpeed != null) {
            movementSpeed.setBaseValue(movementSpeedForSkill(skillLevel));
        }
    }

    /**
     * Linear in skill: 6 gives 0.32, 18 gives 0.44 (halfway), 30 gives 0.56. Values outside 6–30
     * are clamped first.
     */
    private static double movementSpeedForSkill(int skillLevel) {
        double progress = (Math.max(6, Math.min(30, skillLevel)) - 6) / 24.0;
        return MIN_MOVEMENT_SPEED + (MAX_MOVEMENT_SPEED - MIN_MOVEMENT_SPEED) * progress;
    }

    public boolean isDepositing() {
        return depositing;
    }

    public void setDepositing(boolean depositing) {
        this.depositing = depositing;
    }

    public boolean isWorking() {
        return this.entityData.get(WORKING);
    }

    public void setWorking(boolean working) {
        this.entityData.set(WORKING, working);
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    // ── Synced texture accessors ──

    public int getBodyTexIndex() {
        return this.entityData.get(BODY_TEX_INDEX);
    }

    public int getHeadTexIndex() {
        return this.entityData.get(HEAD_TEX_INDEX);
    }

    /**
     * The single arms and legs getters report the left side.
     */
    public int getArmsTexIndex() {
        return getLeftArmTexIndex();
    }

    public int getLegsTexIndex() {
        return getLeftLegTexIndex();
    }

    public int getLeftArmTexIndex() {
        return this.entityData.get(LEFT_ARM_TEX_INDEX);
    }

    public int getRightArmTexIndex() {
        return this.entityData.get(RIGHT_ARM_TEX_INDEX);
    }

    public int getLeftLegTexIndex() {
        return this.entityData.get(LEFT_LEG_TEX_INDEX);
    }

    public int getRightLegTexIndex() {
        return this.entityData.get(RIGHT_LEG_TEX_INDEX);
    }

    public float getHeadScale() {
        return this.entityData.get(HEAD_SCALE);
    }

    public float getBodyScale() {
        return this.entityData.get(BODY_SCALE);
    }

    public float getLeftArmScale() {
        return this.entityData.get(LEFT_ARM_SCALE);
    }

    public float getRightArmScale() {
        return this.entityData.get(RIGHT_ARM_SCALE);
    }

    public float getLeftLegScale() {
        return this.entityData.get(LEFT_LEG_SCALE);
    }

    public float getRightLegScale() {
        return this.entityData.get(RIGHT_LEG_SCALE);
    }

    public ItemStack getCreationHead() {
        return this.entityData.get(CREATION_HEAD);
    }

    public ItemStack getCreationTorso() {
        return this.entityData.get(CREATION_TORSO);
    }

    public ItemStack getCreationLeftArm() {
        return this.entityData.get(CREATION_LEFT_ARM);
    }

    public ItemStack getCreationRightArm() {
        return this.entityData.get(CREATION_RIGHT_ARM);
    }

    public ItemStack getCreationLeftLeg() {
        return this.entityData.get(CREATION_LEFT_LEG);
    }

    public ItemStack getCreationRightLeg() {
        return this.entityData.get(CREATION_RIGHT_LEG);
    }

    /**
     * Stores single-item copies of each part, rebuilds the textures from their sources, and resets
     * the voice to the head's source. An empty source lets getVoiceSource roll a voice later.
     */
    public void setCreationParts(ItemStack head, ItemStack torso, ItemStack leftArm,
            ItemStack rightArm, ItemStack leftLeg, ItemStack rightLeg) {
        this.entityData.set(CREATION_HEAD, singlePart(head));
        this.entityData.set(CREATION_TORSO, singlePart(torso));
        this.entityData.set(CREATION_LEFT_ARM, singlePart(leftArm));
        this.entityData.set(CREATION_RIGHT_ARM, singlePart(rightArm));
        this.entityData.set(CREATION_LEFT_LEG, singlePart(leftLeg));
        this.entityData.set(CREATION_RIGHT_LEG, singlePart(rightLeg));
        applyPartVisuals();
        voiceSource = getPartSource(getCreationHead(), "");
    }

    private ItemStack singlePart(ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack copy = stack.copy();
        copy.setCount(1);
        return copy;
    }

    /**
     * The head defaults to zombie and the torso to the head's source; each limb defaults to
     * skeleton when its part is missing or has no source. Limbs use the same index table as
     * bodies.
     */
    private void applyPartVisuals() {
        this.entityData.set(HEAD_TEX_INDEX, bodyTextureIndex(getPartSource(getCreationHead(), "zombie")));
        this.entityData.set(BODY_TEX_INDEX, bodyTextureIndex(
                getPartSource(getCreationTorso(), getPartSource(getCreationHead(), "zombie"))));
        this.entityData.set(LEFT_ARM_TEX_INDEX, limbTextureIndex(
                getPartSource(getCreationLeftArm(), "skeleton")));
        this.entityData.set(RIGHT_ARM_TEX_INDEX, limbTextureIndex(
                getPartSource(getCreationRightArm(), "skeleton")));
        this.entityData.set(LEFT_LEG_TEX_INDEX, limbTextureIndex(
                getPartSource(getCreationLeftLeg(), "skeleton")));
        this.entityData.set(RIGHT_LEG_TEX_INDEX, limbTextureIndex(
                getPartSource(getCreationRightLeg(), "skeleton")));
    }

    private void randomizePartScales() {
        this.entityData.set(HEAD_SCALE, randomPartScale());
        this.entityData.set(BODY_SCALE, randomPartScale());
        this.entityData.set(LEFT_ARM_SCALE, randomPartScale());
        this.entityData.set(RIGHT_ARM_SCALE, randomPartScale());
        this.entityData.set(LEFT_LEG_SCALE, randomPartScale());
        this.entityData.set(RIGHT_LEG_SCALE, randomPartScale());
    }

    /**
     * Returns 1.0 when randomizing is disabled; otherwise a uniform value from min up to, but not
     * including, max.
     */
    private float randomPartScale() {
        FrankenConfig.Config config = FrankenConfig.get();
        if (!config.randomizeMobPartScales) {
            return 1.0f;
        }
        float min = config.minMobPartScale;
        float max = config.maxMobPartScale;
        return min + this.random.nextFloat() * (max - min);
    }

    /**
     * Does nothing when any part already exists. Otherwise it builds each part from its rolled
     * texture, and only the head may keep a creeper source.
     */
    private void ensureCreationPartsFromVisuals() {
        if (!getCreationHead().isEmpty()
                || !getCreationTorso().isEmpty()
                || !getCreationLeftArm().isEmpty()
                || !getCreationRightArm().isEmpty()
                || !getCreationLeftLeg().isEmpty()
                || !getCreationRightLeg().isEmpty()) {
            return;
        }
        this.entityData.set(CREATION_HEAD, visualPart(ModItems.FRANKEN_HEAD, getHeadTexIndex(), true));
        this.entityData.set(CREATION_TORSO, visualPart(ModItems.FRANKEN_TORSO, getBodyTexIndex(), false));
        this.entityData.set(CREATION_LEFT_ARM, visualPart(ModItems.FRANKEN_LEFT_ARM, getLeftArmTexIndex(), false));
        this.entityData.set(CREATION_RIGHT_ARM, visualPart(ModItems.FRANKEN_RIGHT_ARM, getRightArmTexIndex(), false));
        this.entityData.set(CREATION_LEFT_LEG, visualPart(ModItems.FRANKEN_LEFT_LEG, getLeftLegTexIndex(), false));
        this.entityData.set(CREATION_RIGHT_LEG, visualPart(ModItems.FRANKEN_RIGHT_LEG, getRightLegTexIndex(), false));
        applyPartVisuals();
    }

    /**
     * The part carries its source and a quality derived from it; a creeper roll on a non-head part
     * becomes zombie, with quality 1.
     */
    private ItemStack visualPart(Item item, int textureIndex, boolean allowCreeper) {
        String source = sourceForTextureIndex(textureIndex);
        if (!allowCreeper && "creeper".equals(source)) {
            source = "zombie";
        }
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.PART_SOURCE, source);
        stack.set(ModComponents.PART_QUALITY, qualityForSource(source));
        return stack;
    }

    /**
     * floorMod keeps any index in 0–15, so -1 becomes 15 (witch). Index 4 and anything unlisted
     * map to zombie.
     */
    private static String sourceForTextureIndex(int index) {
        return switch (Math.floorMod(index, BODY_TEX_COUNT)) {
            case 0 -> "skeleton";
            case 1 -> "wither_skeleton";
            case 2 -> "stray";
            case 3 -> "bogged";
            case 5 -> "husk";
            case 6 -> "drowned";
            case 7 -> "zombie_villager";
            case 8 -> "zombified_piglin";
            case 9 -> "piglin";
            case 10 -> "piglin_brute";
            case 11 -> "pillager";
            case 12 -> "vindicator";
            case 13 -> "evoker";
            case 14 -> "creeper";
            case 15 -> "witch";
            default -> "zombie";
        };
    }

    /**
     * Quality 1 to 5 by source; unlisted sources such as zombie, husk or zombie_villager get 1.
     */
    private static int qualityForSource(String source) {
        return switch (source) {
            case "zombified_piglin", "drowned", "vindicator", "bogged", "creeper" -> 3;
            case "piglin", "piglin_brute" -> 4;
            case "wither_skeleton", "evoker", "witch" -> 5;
            case "skeleton", "stray", "pillager" -> 2;
            default -> 1;
        };
    }

    /**
     * Empty stacks and missing or blank sources give the fallback.
     */
    private static String getPartSource(ItemStack stack, String fallback) {
        if (stack.isEmpty()) return fallback;
        String source = stack.get(ModComponents.PART_SOURCE);
        return source == null || source.isBlank() ? fallback : source;
    }

    private enum VoiceSound {
        AMBIENT,
        HURT,
        DEATH,
        WORK
    }

    /**
     * The score only ranks auras in strongestRememberedAura and is never applied to players.
     */
    private record RememberedAura(
            Holder<MobEffect> effect,
            int amplifier,
            int duration,
            int score) {}

    private SoundEvent pickVoiceSound(VoiceSound type) {
        return soundForSource(getVoiceSource(), type);
    }

    /**
     * Chosen on first use, so a mob gets a voice even when none was saved or set.
     */
    private String getVoiceSource() {
        if (voiceSource == null || voiceSource.isBlank()) {
            voiceSource = chooseVoiceSource();
        }
        return voiceSource;
    }

    /**
     * Prefers the head's source. Without one, it rolls zombie 70%, villager 15%, illager 10% and
     * skeleton 5%.
     */
    private String chooseVoiceSource() {
        String headSource = getPartSource(getCreationHead(), "");
        if (!headSource.isBlank()) {
            return headSource;
        }
        float roll = this.random.nextFloat();
        if (roll < 0.70f) return "zombie";
        if (roll < 0.85f) return "villager";
        if (roll < 0.95f) return "illager";
        return "skeleton";
    }

    /**
     * Several sources share a sound set, and unlisted sources such as husk or drowned fall back to
     * zombie sounds.
     */
    private static SoundEvent soundForSource(String source, VoiceSound type) {
        return switch (source) {
            case "skeleton", "stray", "bogged" -> skeletonSound(type);
            case "wither_skeleton" -> witherSkeletonSound(type);
            case "piglin", "piglin_brute" -> piglinSound(type);
            case "zombified_piglin" -> zombifiedPiglinSound(type);
            case "pillager", "vindicator", "evoker", "illager" -> illagerSound(type);
            case "witch" -> witchSound(type);
            case "zombie_villager", "villager" -> villagerSound(type);
            case "creeper" -> creeperSound(type);
            default -> zombieSound(type);
        };
    }

    private static SoundEvent zombieSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.ZOMBIE_AMBIENT;
            case HURT -> SoundEvents.ZOMBIE_HURT;
            case DEATH -> SoundEvents.ZOMBIE_DEATH;
            case WORK -> SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR;
        };
    }

    private static SoundEvent skeletonSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.SKELETON_AMBIENT;
            case HURT -> SoundEvents.SKELETON_HURT;
            case DEATH -> SoundEvents.SKELETON_DEATH;
            case WORK -> SoundEvents.SKELETON_AMBIENT;
        };
    }

    private static SoundEvent witherSkeletonSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.WITHER_SKELETON_AMBIENT;
            case HURT -> SoundEvents.WITHER_SKELETON_HURT;
            case DEATH -> SoundEvents.WITHER_SKELETON_DEATH;
            case WORK -> SoundEvents.WITHER_SKELETON_AMBIENT;
        };
    }

    private static SoundEvent villagerSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.VILLAGER_AMBIENT;
            case HURT -> SoundEvents.VILLAGER_HURT;
            case DEATH -> SoundEvents.VILLAGER_DEATH;
            case WORK -> SoundEvents.VILLAGER_WORK_TOOLSMITH;
        };
    }

    private static SoundEvent illagerSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.PILLAGER_AMBIENT;
            case HURT -> SoundEvents.PILLAGER_HURT;
            case DEATH -> SoundEvents.PILLAGER_DEATH;
            case WORK -> SoundEvents.PILLAGER_AMBIENT;
        };
    }

    private static SoundEvent piglinSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.PIGLIN_AMBIENT;
            case HURT -> SoundEvents.PIGLIN_HURT;
            case DEATH -> SoundEvents.PIGLIN_DEATH;
            case WORK -> SoundEvents.PIGLIN_AMBIENT;
        };
    }

    private static SoundEvent zombifiedPiglinSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.ZOMBIFIED_PIGLIN_AMBIENT;
            case HURT -> SoundEvents.ZOMBIFIED_PIGLIN_HURT;
            case DEATH -> SoundEvents.ZOMBIFIED_PIGLIN_DEATH;
            case WORK -> SoundEvents.ZOMBIFIED_PIGLIN_AMBIENT;
        };
    }

    private static SoundEvent creeperSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.CREEPER_PRIMED;
            case HURT -> SoundEvents.CREEPER_HURT;
            case DEATH -> SoundEvents.CREEPER_DEATH;
            case WORK -> SoundEvents.CREEPER_PRIMED;
        };
    }

    private static SoundEvent witchSound(VoiceSound type) {
        return switch (type) {
            case AMBIENT -> SoundEvents.WITCH_AMBIENT;
            case HURT -> SoundEvents.WITCH_HURT;
            case DEATH -> SoundEvents.WITCH_DEATH;
            case WORK -> SoundEvents.WITCH_THROW;
        };
    }

    /**
     * The reverse of sourceForTextureIndex; unknown sources map to 4, the zombie texture.
     */
    private static int bodyTextureIndex(String source) {
        return switch (source) {
            case "skeleton" -> 0;
            case "wither_skeleton" -> 1;
            case "stray" -> 2;
            case "bogged" -> 3;
            case "zombie" -> 4;
            case "husk" -> 5;
            case "drowned" -> 6;
            case "zombie_villager" -> 7;
            case "zombified_piglin" -> 8;
            case "piglin" -> 9;
            case "piglin_brute" -> 10;
            case "pillager" -> 11;
            case "vindicator" -> 12;
            case "evoker" -> 13;
            case "creeper" -> 14;
            case "witch" -> 15;
            default -> 4;
        };
    }

    private static int limbTextureIndex(String source) {
        return bodyTextureIndex(source);
    }

    // ── Skill-based capacities ──

    /** Carry slots available at the current skill level. */
    public int getMaxCarrySlots() {
        return getCarryRows() * 9;
    }

    /**
     * One row of nine slots per skill band: below 10 one row, 10–17 two rows, 18 and above three.
     */
    public int getCarryRows() {
        if (skillLevel >= 18) return 3;
        if (skillLevel >= 10) return 2;
        return 1;
    }

    /** Ticks to break each block (lower = faster), never below 8. */
    public int getBreakTicks() {
        // With skill clamped to 6–30 this runs from 44 ticks at skill 6 down to 20 at skill 30.
        return Math.max(8, 50 - skillLevel);
    }

    // ── Carry inventory ──

    public boolean isInventoryFull() {
        // Counts occupied slots among the unlocked carry slots only, so a partly filled stack
        // still counts as used.
        int used = 0;
        for (int i = 0; i < getMaxCarrySlots(); i++) {
            if (!inventory.getItem(i).isEmpty()) used++;
        }
        return used >= getMaxCarrySlots();
    }

    /**
     * Checks all 27 slots, including any beyond the current carry limit.
     */
    public boolean hasCarriedItems() {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Runs every 20 ticks and empties every severed-part stack in all 27 slots; setChanged is
     * called only when something was removed.
     */
    private void discardCriticalCombatSeveredParts() {
        boolean changed = false;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (isCriticalCombatSeveredPart(inventory.getItem(i))) {
                inventory.setItem(i, ItemStack.EMPTY);
                changed = true;
            }
        }
        if (changed) {
            inventory.setChanged();
        }
    }

    /**
     * Matches by registry id: a fixed namespace plus a path that starts with severed_.
     */
    private static boolean isCriticalCombatSeveredPart(ItemStack stack) {
        if (stack.isEmpty()) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return "criticalcombat".equals(id.getNamespace()) && id.getPath().startsWith("severed_");
    }

    /**
     * Adds an item to carry inventory and returns any leftover.
     */
    public ItemStack addCarriedItem(ItemStack stack) {
        // Severed parts are refused whole by returning a copy as the leftover.
        if (isCriticalCombatSeveredPart(stack)) {
            return stack.copy();
        }
        // Works on a copy, so the caller's stack is untouched. Matching stacks are topped up
        // first, then empty slots are filled, both only within the unlocked slots. Adding 70
        // cobblestone with one slot at 60 puts 4 there, then 64 and 2 into empty slots.
        ItemStack remaining = stack.copy();
        int maxSlots = getMaxCarrySlots();

        // Try stacking first
        for (int i = 0; i < maxSlots && !remaining.isEmpty(); i++) {
            ItemStack slot = inventory.getItem(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, remaining)) {
                int space = slot.getMaxStackSize() - slot.getCount();
                if (space > 0) {
                    int move = Math.min(space, remaining.getCount());
                    slot.grow(move);
                    remaining.shrink(move);
                    inventory.setItem(i, slot);
                }
            }
        }

        // Then empty slots
        for (int i = 0; i < maxSlots && !remaining.isEmpty(); i++) {
            if (inventory.getItem(i).isEmpty()) {
                int move = Math.min(remaining.getMaxStackSize(), remaining.getCount());
                ItemStack inserted = remaining.copy();
                inserted.setCount(move);
                inventory.setItem(i, inserted);
                remaining.shrink(move);
            }
        }

        return remaining;
    }

    public boolean hasCarriedItem(Item item) {
        int maxSlots = getMaxCarrySlots();
        for (int i = 0; i < maxSlots; i++) {
            if (inventory.getItem(i).is(item)) return true;
        }
        return false;
    }

    /**
     * Only unlocked carry slots are searched, and one item is taken from the first match.
     */
    public boolean consumeCarriedItem(Item item) {
        int maxSlots = getMaxCarrySlots();
        for (int i = 0; i < maxSlots; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(item)) {
                stack.shrink(1);
                if (stack.isEmpty()) {
                    inventory.setItem(i, ItemStack.EMPTY);
                } else {
                    inventory.setItem(i, stack);
                }
                return true;
            }
        }
        return false;
    }

    // ── Hunger ──

    public boolean needsFood() {
        return hunger <= 0;
    }

    /**
     * Flesh is wanted only when the config allows it and hunger is below 40.
     */
    public boolean wantsRottenFlesh() {
        return FrankenConfig.get().workersUseRottenFlesh && hunger < MAX_HUNGER;
    }

    public int getHunger() {
        return hunger;
    }

    /** Consumes one hunger point at most once per configured interval. */
    public void consumeWorkFood() {
        // Uses level game time; hunger never drops below zero, and the next drain is scheduled
        // workerHungerTicksPerPoint ticks ahead.
        if (this.level().getGameTime() < nextWorkHungerTick) return;
        hunger = Math.max(0, hunger - 1);
        nextWorkHungerTick = this.level().getGameTime() + FrankenConfig.get().workerHungerTicksPerPoint;
    }

    /**
     * Adds 12 up to the cap and returns false only when hunger is already full.
     */
    public boolean eatRottenFlesh() {
        if (hunger >= MAX_HUNGER) return false;
        hunger = Math.min(MAX_HUNGER, hunger + ROTTEN_FLESH_FOOD);
        return true;
    }

    private void applyNaturalRegeneration() {
        // Heals only at full hunger, spending one hunger point per heal.
        if (hunger < MAX_HUNGER || this.getHealth() >= this.getMaxHealth()) return;
        // Dropping hunger to 39 stops regeneration until the mob is fed back to 40, so each
        // regeneration step needs hunger restored to full first.
        this.heal(NATURAL_REGEN_HEAL);
        hunger = Math.max(0, hunger - 1);
    }

    /**
     * Takes flesh from all carry slots first and then from the bound chest through consumeItem,
     * and fires the same advancements as hand feeding.
     */
    public boolean emergencyEatRottenFlesh() {
        if (!wantsRottenFlesh() || !consumeItem(Items.ROTTEN_FLESH)) {
            return false;
        }
        eatRottenFlesh();
        if (ownerUUID != null && this.level().getPlayerByUUID(ownerUUID) instanceof ServerPlayer serverPlayer) {
            ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "fed_rotten_flesh");
            if (hasVillagersNearby(12.0)) {
                ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "misunderstood");
            }
        }
        return true;
    }

    /**
     * Called every 20 ticks from aiStep, so a hungry mob eats one carried flesh per second until
     * hunger reaches 40 or the flesh runs out.
     */
    public boolean eatCarriedRottenFlesh() {
        if (!wantsRottenFlesh()) return false;
        if (!consumeCarriedItem(Items.ROTTEN_FLESH)) return false;
        eatRottenFlesh();
        triggerFedRottenFleshAdvancements();
        return true;
    }

    /**
     * Applies when health is at or below the configured fraction and the mob can heal, meaning it
     * has full hunger or can reach flesh. A mob at zero health never qualifies.
     */
    public boolean shouldEmergencyFleeAndHeal() {
        return FrankenConfig.get().emergencyFleeAndHeal
                && this.getHealth() > 0.0F
                && this.getHealth() / this.getMaxHealth() <= FrankenConfig.get().emergencyHealHealthPercent
                && canEmergencyHeal();
    }

    private boolean canEmergencyHeal() {
        return hunger >= MAX_HUNGER || hasAvailableRottenFlesh();
    }

    /**
     * Looks in the carried slots, then in the bound chest when usable, without using up anything.
     */
    private boolean hasAvailableRottenFlesh() {
        if (!wantsRottenFlesh()) return false;
        if (hasCarriedItem(Items.ROTTEN_FLESH)) return true;
        if (!(this.level() instanceof ServerLevel serverLevel)
                || !canUseDepositTarget(serverLevel)) {
            return false;
        }
        BlockEntity blockEntity = serverLevel.getBlockEntity(depositTarget);
        return blockEntity instanceof Container container && hasItemIn(container, Items.ROTTEN_FLESH);
    }

    /**
     * Sends at most one message per 1200 ticks (a minute), and only when the owner is in this
     * level.
     */
    public void reportWorkProblem(String message) {
        if (this.level().isClientSide() || this.level().getGameTime() < nextStatusMessageTick) return;
        nextStatusMessageTick = (int) this.level().getGameTime() + 1200;
        if (ownerUUID != null && this.level().getPlayerByUUID(ownerUUID) instanceof Player player) {
            player.sendSystemMessage(Component.literal(getWorkerName() + " " + message));
        }
    }

    public String getWorkerName() {
        return this.hasCustomName() ? this.getName().getString() : "Franken";
    }

    /**
     * Takes one item from the bound chest only, never from the carry slots, and signals a block
     * entity change so the chest's new contents are saved.
     */
    public boolean takeBuildingSupplyFromDeposit(Item item) {
        if (!(this.level() instanceof ServerLevel serverLevel)
                || !canUseDepositTarget(serverLevel)) {
            return false;
        }
        BlockEntity blockEntity = serverLevel.getBlockEntity(depositTarget);
        if (!(blockEntity instanceof Container container)) return false;
        boolean taken = consumeItemFrom(container, item);
        if (taken) {
            serverLevel.blockEntityChanged(depositTarget);
        }
        return taken;
    }

    /**
     * Eats one flesh from the given container when flesh is wanted; unlike
     * takeBuildingSupplyFromDeposit, it signals no block entity change.
     */
    public boolean takeRottenFleshFrom(Container container) {
        if (!wantsRottenFlesh()) return false;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.is(Items.ROTTEN_FLESH)) {
                stack.shrink(1);
                if (stack.isEmpty()) {
                    container.setItem(i, ItemStack.EMPTY);
                } else {
                    container.setItem(i, stack);
                }
                eatRottenFlesh();
                triggerFedRottenFleshAdvancements();
                return true;
            }
        }
        return false;
    }

    private void triggerFedRottenFleshAdvancements() {
        if (ownerUUID != null && this.level().getPlayerByUUID(ownerUUID) instanceof ServerPlayer serverPlayer) {
            ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "fed_rotten_flesh");
            if (hasVillagersNearby(12.0)) {
                ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "misunderstood");
            }
        }
    }

    // ── Work radius ──

    public int getWorkRadiusHorizontal() {
        // Staying widens the radius to 32. Tasks centered on the owner use 16, or the config limit
        // if that is lower. Other tasks use the config limit directly.
        if (staying) return STAY_WORK_RADIUS;
        if (shouldUseOwnerWorkCenter()) {
            return Math.min(MOBILE_WORK_RADIUS, FrankenConfig.get().maxWorkRadius);
        }
        return FrankenConfig.get().maxWorkRadius;
    }

    /**
     * Vertical reach is capped by the horizontal radius, so a config radius of 6 limits both down
     * and up to 6.
     */
    public int getWorkRadiusDown() {
        return Math.min(WORK_RADIUS_DOWN, getWorkRadiusHorizontal());
    }

    public int getWorkRadiusUp() {
        return Math.min(WORK_RADIUS_UP, getWorkRadiusHorizontal());
    }

    public int getMiningAreaSize() {
        return FrankenConfig.get().miningAreaSize;
    }

    public int getMiningAreaDepth() {
        return FrankenConfig.get().miningAreaDepth;
    }

    /**
     * Blocks with no item form cannot be replanted and return false.
     */
    public boolean consumeItemForReplant(Block block) {
        Item item = block.asItem();
        if (item == Items.AIR) return false;
        return consumeItem(item);
    }

    /**
     * Searches all 27 carry slots first, then the bound chest when it is usable, taking one item
     * from the first match.
     */
    public boolean consumeItem(Item item) {
        if (consumeItemFrom(inventory, item)) return true;

        // Fall back to the bound chest/barrel.
        if (this.level() instanceof ServerLevel serverLevel
                && canUseDepositTarget(serverLevel)) {
            BlockEntity blockEntity = serverLevel.getBlockEntity(depositTarget);
            if (blockEntity instanceof Container container) {
                return consumeItemFrom(container, item);
            }
        }
        return false;
    }

    /**
     * Called every tick but acts only every 100 ticks, and only when the owner is online in this
     * level and a live villager is within 12 blocks.
     */
    private void maybeTriggerVillagePanicAdvancement() {
        if (!FrankenConfig.get().villagersFearMobs || this.tickCount % 100 != 0) return;
        if (ownerUUID == null || !(this.level().getPlayerByUUID(ownerUUID)
                instanceof ServerPlayer owner)) {
            return;
        }
        if (hasVillagersNearby(12.0)) {
            ModCriteria.GUIDE_ACTION.trigger(owner, "village_panic");
        }
    }

    /**
     * Uses a box of radius blocks sideways and 4 up and down around the hitbox; dead villagers are
     * filtered out.
     */
    private boolean hasVillagersNearby(double radius) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        AABB box = this.getBoundingBox().inflate(radius, 4.0, radius);
        return !serverLevel.getEntitiesOfClass(Villager.class, box, LivingEntity::isAlive).isEmpty();
    }

    private boolean hasItemIn(Container container, Item item) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).is(item)) return true;
        }
        return false;
    }

    /**
     * Removes one item from the first matching slot, clearing the slot when that empties it.
     */
    private boolean consumeItemFrom(Container container, Item item) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.is(item)) {
                stack.shrink(1);
                if (stack.isEmpty()) {
                    container.setItem(i, ItemStack.EMPTY);
                } else {
                    container.setItem(i, stack);
                }
                return true;
            }
        }
        return false;
    }

    // ── NBT ──

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        // Enums are stored by ordinal and positions as separate ints behind a Has flag. Unset
        // optional values are skipped. ArmsTexIndex and LegsTexIndex hold the left-side indexes
        // and are read back only as fallbacks for the per-side keys.
        super.addAdditionalSaveData(output);
        output.putInt("BodyTexIndex", this.entityData.get(BODY_TEX_INDEX));
        output.putInt("HeadTexIndex", this.entityData.get(HEAD_TEX_INDEX));
        output.putInt("ArmsTexIndex", getLeftArmTexIndex());
        output.putInt("LegsTexIndex", getLeftLegTexIndex());
        output.putInt("LeftArmTexIndex", getLeftArmTexIndex());
        output.putInt("RightArmTexIndex", getRightArmTexIndex());
        output.putInt("LeftLegTexIndex", getLeftLegTexIndex());
        output.putInt("RightLegTexIndex", getRightLegTexIndex());
        output.putFloat("HeadScale", getHeadScale());
        output.putFloat("BodyScale", getBodyScale());
        output.putFloat("LeftArmScale", getLeftArmScale());
        output.putFloat("RightArmScale", getRightArmScale());
        output.putFloat("LeftLegScale", getLeftLegScale());
        output.putFloat("RightLegScale", getRightLegScale());
        if (ownerUUID != null) output.putString("OwnerUUID", ownerUUID.toString());
        output.putInt("AssignedTask", assignedTask.ordinal());
        output.putInt("MiningStyle", miningStyle.ordinal());
        output.putInt("FighterMode", fighterMode.ordinal());
        output.putString("TunnelDirection", tunnelDirection.getName());
        output.putInt("SkillLevel", skillLevel);
        if (voiceSource != null && !voiceSource.isBlank()) output.putString("VoiceSource", voiceSource);
        if (workAnchor != null) {
            output.putBoolean("HasWorkAnchor", true);
            output.putInt("WorkAnchorX", workAnchor.getX());
            output.putInt("WorkAnchorY", workAnchor.getY());
            output.putInt("WorkAnchorZ", workAnchor.getZ());
        }
        output.putBoolean("Staying", staying);
        if (stayAnchor != null) {
            output.putBoolean("HasStayAnchor", true);
            output.putInt("StayAnchorX", stayAnchor.getX());
            output.putInt("StayAnchorY", stayAnchor.getY());
            output.putInt("StayAnchorZ", stayAnchor.getZ());
        }
        // Both the full comma list and the first target are written; loading prefers the list and
        // uses the single id only when the list yields nothing.
        if (hasWorkTargetBlock()) {
            output.putString("WorkTargetBlocks", encodeWorkTargetBlocks());
            output.putString("WorkTargetBlock", BuiltInRegistries.BLOCK.getKey(getWorkTargetBlock()).toString());
        }
        if (depositTarget != null) {
            output.putBoolean("HasDepositTarget", true);
            output.putInt("DepositTargetX", depositTarget.getX());
            output.putInt("DepositTargetY", depositTarget.getY());
            output.putInt("DepositTargetZ", depositTarget.getZ());
        }
        if (builderTablePos != null) {
            output.putBoolean("HasBuilderTable", true);
            output.putInt("BuilderTableX", builderTablePos.getX());
            output.putInt("BuilderTableY", builderTablePos.getY());
            output.putInt("BuilderTableZ", builderTablePos.getZ());
        }
        output.putInt("Hunger", hunger);
        output.store("WorkItem", ItemStack.OPTIONAL_CODEC, workItem);
        saveCarriedInventory(output);
        output.store("CreationHead", ItemStack.OPTIONAL_CODEC, getCreationHead());
        output.store("CreationTorso", ItemStack.OPTIONAL_CODEC, getCreationTorso());
        output.store("CreationLeftArm", ItemStack.OPTIONAL_CODEC, getCreationLeftArm());
        output.store("CreationRightArm", ItemStack.OPTIONAL_CODEC, getCreationRightArm());
        output.store("CreationLeftLeg", ItemStack.OPTIONAL_CODEC, getCreationLeftLeg());
        output.store("CreationRightLeg", ItemStack.OPTIONAL_CODEC, getCreationRightLeg());
    }

    /**
     * Order matters here. Skill is restored before the target list, so addWorkTargetBlock trims to
     * the loaded skill. Creation parts are restored before the voice fallback, so
     * chooseVoiceSource can use the head's source.
     */
    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setPersistenceRequired();
        this.entityData.set(BODY_TEX_INDEX, input.getIntOr("BodyTexIndex", 0));
        // A missing head index falls back to the body index read just above.
        this.entityData.set(HEAD_TEX_INDEX, input.getIntOr("HeadTexIndex", this.entityData.get(BODY_TEX_INDEX)));
        int oldArmsIndex = input.getIntOr("ArmsTexIndex", 0);
        int oldLegsIndex = input.getIntOr("LegsTexIndex", 0);
        // Each per-side index falls back to the combined arms or legs key, which itself defaults
        // to 0.
        this.entityData.set(LEFT_ARM_TEX_INDEX, input.getIntOr("LeftArmTexIndex", oldArmsIndex));
        this.entityData.set(RIGHT_ARM_TEX_INDEX, input.getIntOr("RightArmTexIndex", oldArmsIndex));
        this.entityData.set(LEFT_LEG_TEX_INDEX, input.getIntOr("LeftLegTexIndex", oldLegsIndex));
        this.entityData.set(RIGHT_LEG_TEX_INDEX, input.getIntOr("RightLegTexIndex", oldLegsIndex));
        this.entityData.set(HEAD_SCALE, sanitizePartScale(input.getFloatOr("HeadScale", 1.0f)));
        this.entityData.set(BODY_SCALE, sanitizePartScale(input.getFloatOr("BodyScale", 1.0f)));
        this.entityData.set(LEFT_ARM_SCALE, sanitizePartScale(input.getFloatOr("LeftArmScale", 1.0f)));
        this.entityData.set(RIGHT_ARM_SCALE, sanitizePartScale(input.getFloatOr("RightArmScale", 1.0f)));
        this.entityData.set(LEFT_LEG_SCALE, sanitizePartScale(input.getFloatOr("LeftLegScale", 1.0f)));
        this.entityData.set(RIGHT_LEG_SCALE, sanitizePartScale(input.getFloatOr("RightLegScale", 1.0f)));
        input.getString("OwnerUUID").ifPresent(s -> ownerUUID = UUID.fromString(s));
        int taskOrd = input.getIntOr("AssignedTask", 0);
        // An ordinal past the end falls back to the enum's default constant, as do the next two
        // fields.
        assignedTask = taskOrd < Task.values().length ? Task.values()[taskOrd] : Task.NONE;
        int styleOrd = input.getIntOr("MiningStyle", 0);
        miningStyle = styleOrd < MiningStyle.values().length ? MiningStyle.values()[styleOrd] : MiningStyle.TARGET_HUNT;
        int fighterModeOrd = input.getIntOr("FighterMode", 0);
        fighterMode = fighterModeOrd < FighterMode.values().length
                ? FighterMode.values()[fighterModeOrd]
                : FighterMode.GUARD_OWNER;
        input.getString("TunnelDirection").ifPresent(name -> {
            Direction parsed = Direction.byName(name);
            // Only horizontal directions are accepted; anything else keeps the current direction,
            // NORTH by default.
            if (parsed != null && parsed.getAxis().isHorizontal()) {
                tunnelDirection = parsed;
            }
        });
        setSkillLevel(input.getIntOr("SkillLevel", 6));
        input.getString("VoiceSource").ifPresent(source -> voiceSource = source);
        if (input.getBooleanOr("HasWorkAnchor", false)) {
            workAnchor = new BlockPos(
                input.getIntOr("WorkAnchorX", this.blockPosition().getX()),
                input.getIntOr("WorkAnchorY", this.blockPosition().getY()),
                input.getIntOr("WorkAnchorZ", this.blockPosition().getZ())
            );
        }
        staying = input.getBooleanOr("Staying", false);
        if (input.getBooleanOr("HasStayAnchor", false)) {
            stayAnchor = new BlockPos(
                input.getIntOr("StayAnchorX", this.blockPosition().getX()),
                input.getIntOr("StayAnchorY", this.blockPosition().getY()),
                input.getIntOr("StayAnchorZ", this.blockPosition().getZ())
            );
        } else if (staying) {
            // A staying mob with no saved stay anchor reuses the work anchor, or its current
            // position.
            stayAnchor = workAnchor != null ? workAnchor : this.blockPosition();
        }
        input.getString("WorkTargetBlocks").ifPresent(this::decodeWorkTargetBlocks);
        if (!hasWorkTargetBlock()) {
            input.getString("WorkTargetBlock").ifPresent(id -> {
                Identifier identifier = Identifier.tryParse(id);
                if (identifier == null) {
                    return;
                }
                Block block = BuiltInRegistries.BLOCK.getValue(identifier);
                if (block != Blocks.AIR) {
                    addWorkTargetBlock(block);
                }
            });
        }
        if (input.getBooleanOr("HasDepositTarget", false)) {
            depositTarget = new BlockPos(
                input.getIntOr("DepositTargetX", this.blockPosition().getX()),
                input.getIntOr("DepositTargetY", this.blockPosition().getY()),
                input.getIntOr("DepositTargetZ", this.blockPosition().getZ())
            );
        }
        if (input.getBooleanOr("HasBuilderTable", false)) {
            builderTablePos = new BlockPos(
                input.getIntOr("BuilderTableX", 0),
                input.getIntOr("BuilderTableY", 0),
                input.getIntOr("BuilderTableZ", 0)
            );
        }
        // Hunger is clamped to 0–40, and a missing value means full.
        hunger = Math.max(0, Math.min(MAX_HUNGER, input.getIntOr("Hunger", MAX_HUNGER)));
        // The main hand is rebuilt from the saved work item, so the display and the tool agree.
        input.read("WorkItem", ItemStack.OPTIONAL_CODEC).ifPresent(stack -> {
            workItem = stack;
            this.setItemSlot(EquipmentSlot.MAINHAND, workItem.copy());
        });
        loadCarriedInventory(input);
        this.entityData.set(CREATION_HEAD, input.read("CreationHead", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        this.entityData.set(CREATION_TORSO, input.read("CreationTorso", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        this.entityData.set(CREATION_LEFT_ARM, input.read("CreationLeftArm", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        this.entityData.set(CREATION_RIGHT_ARM, input.read("CreationRightArm", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        this.entityData.set(CREATION_LEFT_LEG, input.read("CreationLeftLeg", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        this.entityData.set(CREATION_RIGHT_LEG, input.read("CreationRightLeg", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
        if (voiceSource == null || voiceSource.isBlank()) {
            voiceSource = chooseVoiceSource();
        }
    }

    /**
     * NaN or infinite scales become 1.0; other values are clamped to 0.1–3.0, so 5.0 becomes 3.0.
     */
    private static float sanitizePartScale(float scale) {
        if (!Float.isFinite(scale)) {
            return 1.0f;
        }
        return Math.max(0.1f, Math.min(3.0f, scale));
    }

    /**
     * Writes the container size and each non-empty slot under its own indexed key.
     */
    private void saveCarriedInventory(ValueOutput output) {
        output.putInt("CarriedInventorySize", inventory.getContainerSize());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                output.store("CarriedItem" + i, ItemStack.OPTIONAL_CODEC, stack);
            }
        }
    }

    /**
     * Clears first, so slots missing from the save end up empty, and reads no more slots than the
     * smaller of the saved and current sizes.
     */
    private void loadCarriedInventory(ValueInput input) {
        inventory.clearContent();
        int savedSize = input.getIntOr("CarriedInventorySize", inventory.getContainerSize());
        int slots = Math.min(savedSize, inventory.getContainerSize());
        for (int i = 0; i < slots; i++) {
            int slot = i;
            input.read("CarriedItem" + i, ItemStack.OPTIONAL_CODEC)
                    .ifPresent(stack -> inventory.setItem(slot, stack));
        }
    }

    /**
     * Gear and carried items are collected and cleared before super.die, so the base drop handling
     * finds those slots empty, and loot pickup is switched off. After super.die the list goes to
     * DeferredDeathDrops at the death position. Nothing here runs on the client.
     */
    @Override
    public void die(DamageSource damageSource) {
        List<ItemStack> storedDrops = List.of();
        ServerLevel deathLevel = this.level() instanceof ServerLevel serverLevel ? serverLevel : null;
        if (deathLevel != null) {
            storedDrops = collectStoredDrops();
            this.setCanPickUpLoot(false);
            notifyOwnerOfDeath(deathLevel);
        }
        super.die(damageSource);
        if (deathLevel != null) {
            DeferredDeathDrops.schedule(deathLevel, this.getX(), this.getY(), this.getZ(), storedDrops);
        }
    }

    /**
     * Tells the owner at most once, and only if they are in the death level.
     */
    private void notifyOwnerOfDeath(ServerLevel level) {
        if (ownerNotifiedOfDeath || ownerUUID == null) return;
        ownerNotifiedOfDeath = true;
        Player owner = level.getPlayerByUUID(ownerUUID);
        if (owner != null) {
            owner.sendSystemMessage(Component.literal(formatDeathMessage()));
        }
    }

    /**
     * Picks a random configured template, or the default when none are configured, and fills in
     * {mob}, {x}, {y} and {z}. "{mob} fell at {x}" gives "Franken fell at 12" for an unnamed mob
     * at x 12.
     */
    private String formatDeathMessage() {
        String[] messages = FrankenConfig.get().deathMessages;
        String template = messages.length == 0
                ? "{mob} has died at {x}, {y}, {z}."
                : messages[this.random.nextInt(messages.length)];
        BlockPos pos = this.blockPosition();
        return template.replace("{mob}", getWorkerName())
                .replace("{x}", Integer.toString(pos.getX()))
                .replace("{y}", Integer.toString(pos.getY()))
                .replace("{z}", Integer.toString(pos.getZ()));
    }

    /**
     * Runs inside the base death handling; besides the owner-kill advancement, it may drop
     * salvaged creation parts.
     */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        if (damageSource.getEntity() instanceof ServerPlayer player
                && player.getUUID().equals(ownerUUID)) {
            ModCriteria.GUIDE_ACTION.trigger(player, "killed_own_mob");
        }
        dropSalvagedCreationParts(level);
    }

    /**
     * Gathers armor, the offhand shield, the work item and all 27 carry slots into one list and
     * empties each source. Any later call returns an empty list.
     */
    private List<ItemStack> collectStoredDrops() {
        if (storedItemsDroppedOnDeath) return List.of();
        storedItemsDroppedOnDeath = true;

        List<ItemStack> drops = new ArrayList<>();
        collectAndClearEquipment(drops, EquipmentSlot.HEAD);
        collectAndClearEquipment(drops, EquipmentSlot.CHEST);
        collectAndClearEquipment(drops, EquipmentSlot.LEGS);
        collectAndClearEquipment(drops, EquipmentSlot.FEET);
        // The offhand is collected only when it holds a shield. A target display item is cleared.
        if (!this.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)) {
            this.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        }
        collectAndClearEquipment(drops, EquipmentSlot.OFFHAND);
        if (!workItem.isEmpty()) {
            // A builder's writable book is only shown, so it is not dropped.
            if (!workItem.is(Items.WRITABLE_BOOK)) drops.add(workItem.copy());
            workItem = ItemStack.EMPTY;
            this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }

        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                drops.add(stack.copy());
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
        return drops;
    }

    private void collectAndClearEquipment(List<ItemStack> drops, EquipmentSlot slot) {
        ItemStack stack = this.getItemBySlot(slot);
        if (!stack.isEmpty()) {
            drops.add(stack.copy());
            this.setItemSlot(slot, ItemStack.EMPTY);
        }
    }

    /**
     * Gathers the parts that exist and rolls each for salvage. When every roll fails, one random
     * part is still marked reused and kept. The list is then shuffled and at most
     * maxCreationPartDropsOnDeath parts drop; a limit of 0 or less drops none.
     */
    private void dropSalvagedCreationParts(ServerLevel level) {
        int maxDrops = FrankenConfig.get().maxCreationPartDropsOnDeath;
        if (maxDrops <= 0) return;

        List<ItemStack> creationParts = new ArrayList<>();
        addCreationPart(creationParts, getCreationHead());
        addCreationPart(creationParts, getCreationTorso());
        addCreationPart(creationParts, getCreationLeftArm());
        addCreationPart(creationParts, getCreationRightArm());
        addCreationPart(creationParts, getCreationLeftLeg());
        addCreationPart(creationParts, getCreationRightLeg());
        if (creationParts.isEmpty()) return;

        List<ItemStack> salvageable = new ArrayList<>();
        for (ItemStack stack : creationParts) {
            addSalvagedPart(salvageable, stack);
        }
        if (salvageable.isEmpty()) {
            salvageable.add(markReused(creationParts.get(this.random.nextInt(creationParts.size()))));
        }
        shuffleSalvage(salvageable);

        for (int i = 0; i < Math.min(maxDrops, salvageable.size()); i++) {
            this.spawnAtLocation(level, salvageable.get(i));
        }
    }

    private void addCreationPart(List<ItemStack> creationParts, ItemStack stack) {
        if (!stack.isEmpty()) {
            creationParts.add(stack);
        }
    }

    /**
     * Quality, floored at 0, indexes the chance array, and a quality past its end uses the last
     * entry, so quality 5 with four chances uses chances[3].
     */
    private void addSalvagedPart(List<ItemStack> salvageable, ItemStack stack) {
        if (stack.isEmpty()) return;
        int quality = Math.max(0, stack.getOrDefault(ModComponents.PART_QUALITY, 1));
        float[] chances = FrankenConfig.get().creationPartSalvageChancesByQuality;
        float chance = quality < chances.length ? chances[quality] : chances[chances.length - 1];
        if (this.random.nextFloat() < chance) {
            salvageable.add(markReused(stack));
        }
    }

    /**
     * Returns a single-item copy marked reused, which is the mark rememberedAuraForPart requires
     * before a part gives an aura.
     */
    private ItemStack markReused(ItemStack stack) {
        ItemStack salvaged = singlePart(stack);
        salvaged.set(ModComponents.REUSED_PART, true);
        return salvaged;
    }

    /**
     * Fisher–Yates shuffle using the mob's random source, so every order is equally likely before
     * the drop limit cuts the list.
     */
    private void shuffleSalvage(List<ItemStack> salvageable) {
        for (int i = salvageable.size() - 1; i > 0; i--) {
            int swapIndex = this.random.nextInt(i + 1);
            ItemStack moved = salvageable.get(i);
            salvageable.set(i, salvageable.get(swapIndex));
            salvageable.set(swapIndex, moved);
        }
    }

    /**
     * Comma-separated registry ids in list order, oldest first, matching decodeWorkTargetBlocks.
     */
    private String encodeWorkTargetBlocks() {
        StringBuilder builder = new StringBuilder();
        for (Block block : workTargetBlocks) {
            if (builder.length() > 0) builder.append(",");
            builder.append(BuiltInRegistries.BLOCK.getKey(block));
        }
        return builder.toString();
    }

    /**
     * Replaces the whole list. Ids that fail to parse or resolve to air are skipped, and
     * addWorkTargetBlock trims the result to the current skill limit.
     */
    private void decodeWorkTargetBlocks(String encoded) {
        clearWorkTargetBlock();
        for (String id : encoded.split(",")) {
            Identifier identifier = Identifier.tryParse(id);
            if (identifier == null) continue;
            Block block = BuiltInRegistries.BLOCK.getValue(identifier);
            if (block != Blocks.AIR) {
                addWorkTargetBlock(block);
            }
        }
    }

    /**
     * Sword melee attack for fighters.
     */
    private static final class FighterMeleeGoal extends MeleeAttackGoal {
        /**
         * Chases at speed 1.15 and keeps following a target it cannot see. Both checks need the
         * fighting task with a sword, no deposit run, no emergency and the protect-owner config
         * on; continuing also needs the target to stay in range.
         */
        private final FrankenMobEntity mob;

        private FighterMeleeGoal(FrankenMobEntity mob) {
            super(mob, 1.15, true);
            this.mob = mob;
        }

        @Override
        public boolean canUse() {
            return mob.getAssignedTask() == Task.FIGHTING
                    && !mob.isDepositing()
                    && !mob.shouldEmergencyFleeAndHeal()
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.getWorkItem().is(ItemTags.SWORDS)
                    && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();
            return mob.getAssignedTask() == Task.FIGHTING
                    && !mob.isDepositing()
                    && !mob.shouldEmergencyFleeAndHeal()
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.getWorkItem().is(ItemTags.SWORDS)
                    && (target == null || mob.isFighterTargetInRange(target))
                    && super.canContinueToUse();
        }
    }

    /**
     * Fighters never panic. Every other task keeps the normal panic behaviour, except that sunburn
     * alone is left to ShelterFromSunGoal.
     */
    private static final class FighterAwarePanicGoal extends PanicGoal {
        private final FrankenMobEntity mob;

        private FighterAwarePanicGoal(FrankenMobEntity mob, double speedModifier) {
            super(mob, speedModifier);
            this.mob = mob;
        }

        @Override
        public boolean canUse() {
            // Panic is blocked only when no mob has hurt this one and sunburn is the danger, so
            // burning after any attack still panics.
            return mob.getAssignedTask() != Task.FIGHTING && !burnsOnlyInTheSun() && super.canUse();
        }

        // A panic run would keep a mob burning only in the sun out of the shade.
        private boolean burnsOnlyInTheSun() {
            return mob.getLastHurtByMob() == null
                    && mob.level() instanceof ServerLevel level
                    && mob.isSunBurnDanger(level);
        }

        @Override
        public boolean canContinueToUse() {
            return mob.getAssignedTask() != Task.FIGHTING && super.canContinueToUse();
        }
    }

    /**
     * Raises the offhand shield while a sword fighter's target is alive, visible and within 4
     * blocks (16 squared), and lowers it as soon as any condition fails. It sets no goal flags, so
     * it runs alongside melee.
     */
    private static final class FighterShieldGoal extends Goal {
        private static final double BLOCK_RADIUS_SQR = 16.0D;

        private final FrankenMobEntity mob;

        private FighterShieldGoal(FrankenMobEntity mob) {
            this.mob = mob;
        }

        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();
            return mob.getAssignedTask() == Task.FIGHTING
                    && !mob.isDepositing()
                    && !mob.shouldEmergencyFleeAndHeal()
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.getWorkItem().is(ItemTags.SWORDS)
                    && mob.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)
                    && target != null
                    && target.isAlive()
                    && mob.distanceToSqr(target) <= BLOCK_RADIUS_SQR
                    && mob.getSensing().hasLineOfSight(target);
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public void start() {
            mob.startUsingItem(InteractionHand.OFF_HAND);
        }

        @Override
        public void stop() {
            mob.stopUsingItem();
        }
    }

    /**
     * Throws one splash potion per activation, at most every 60 ticks. It first heals the most
     * hurt friendly under 70% health, otherwise hits the fighter's target. canUse records the
     * target and kind; tick takes a matching potion, throws it, sets the cooldown and clears the
     * choice, which ends the goal.
     */
    private static final class WitchPotionGoal extends Goal {
        private static final double THROW_RADIUS = 12.0D;
        private static final int THROW_INTERVAL = 20 * 3;

        private final FrankenMobEntity mob;
        private LivingEntity target;
        private PotionUse potionUse;
        private long nextThrowTick;

        private WitchPotionGoal(FrankenMobEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (!mob.canUseMagePotions()
                    || mob.isDepositing()
                    || mob.shouldEmergencyFleeAndHeal()
                    || mob.level().getGameTime() < nextThrowTick
                    || !(mob.level() instanceof ServerLevel level)) {
                return false;
            }

            // Healing wins over attacking and does not need the fighting task.
            target = findHealingTarget(level);
            if (target != null) {
                potionUse = PotionUse.FRIENDLY;
                return hasPotionAvailableFor(target, potionUse);
            }

            if (mob.getAssignedTask() == Task.FIGHTING
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.canUseMagePotions()) {
                target = mob.getTarget();
                // The current target is swapped for a fresh scan when it is missing, out of range
                // or unreachable.
                if (target == null || !mob.isFighterTargetInRange(target) || !mob.canActOnFighterTarget(target)) {
                    target = mob.findFighterTarget();
                }
                if (target != null && mob.getSensing().hasLineOfSight(target)) {
                    potionUse = PotionUse.HOSTILE;
                    return hasPotionAvailableFor(target, potionUse);
                }
            }

            target = null;
            potionUse = null;
            return false;
        }

        @Override
        public boolean canContinueToUse() {
            return target != null
                    && target.isAlive()
                    && potionUse != null
                    && mob.canUseMagePotions()
                    && hasPotionAvailableFor(target, potionUse)
                    && mob.distanceToSqr(target) <= THROW_RADIUS * THROW_RADIUS
                    && mob.getSensing().hasLineOfSight(target);
        }

        @Override
        public void start() {
            mob.setWorking(false);
            mob.getNavigation().stop();
        }

        @Override
        public void tick() {
            if (!(mob.level() instanceof ServerLevel level) || target == null || potionUse == null) {
                return;
            }

            ItemStack stack = takePotionForThrow(level, target, potionUse);
            if (stack.isEmpty()) {
                target = null;
                potionUse = null;
                return;
            }

            mob.getLookControl().setLookAt(target, 30.0f, 30.0f);
            throwPotion(level, target, stack);
            nextThrowTick = mob.level().getGameTime() + THROW_INTERVAL;
            target = null;
            potionUse = null;
        }

        /**
         * The mob itself qualifies below 70% health and starts as the best. Other candidates must
         * be friendly, alive, below 70% and visible, and the lowest health fraction wins, so an
         * owner at 0.4 beats the mob at 0.6.
         */
        private LivingEntity findHealingTarget(ServerLevel level) {
            LivingEntity best = mob.getHealth() < mob.getMaxHealth() * 0.70f ? mob : null;
            double bestScore = best == mob ? mob.getHealth() / mob.getMaxHealth() : Double.MAX_VALUE;
            AABB box = mob.getBoundingBox().inflate(THROW_RADIUS, 4.0, THROW_RADIUS);
            for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, box)) {
                if (!isFriendly(candidate) || !candidate.isAlive()
                        || candidate.getHealth() >= candidate.getMaxHealth() * 0.70f
                        || !mob.getSensing().hasLineOfSight(candidate)) {
                    continue;
                }
                double score = candidate.getHealth() / candidate.getMaxHealth();
                if (score < bestScore) {
                    bestScore = score;
                    best = candidate;
                }
            }
            return best;
        }

        /**
         * Friendly means the mob itself, its owner when not spectating, or another such mob with
         * the same non-null owner.
         */
        private boolean isFriendly(LivingEntity candidate) {
            if (candidate == mob) return true;
            if (candidate instanceof Player player) {
                return !player.isSpectator() && mob.ownerUUID != null && player.getUUID().equals(mob.ownerUUID);
            }
            if (candidate instanceof FrankenMobEntity other) {
                return mob.ownerUUID != null && mob.ownerUUID.equals(other.ownerUUID);
            }
            return false;
        }

        /**
         * Checks every carried slot, not just the unlocked ones, then the bound chest when it is
         * usable.
         */
        private boolean hasPotionAvailableFor(LivingEntity target, PotionUse use) {
            if (findPotionSlot(mob.getInventory(), target, use) >= 0) {
                return true;
            }
            if (mob.level() instanceof ServerLevel level
                    && mob.canUseDepositTarget(level)
                    && level.getBlockEntity(mob.depositTarget) instanceof Container container) {
                return findPotionSlot(container, target, use) >= 0;
            }
            return false;
        }

        /**
         * Prefers carried potions. A potion taken from the chest signals a block entity change so
         * the removal is saved.
         */
        private ItemStack takePotionForThrow(ServerLevel level, LivingEntity target, PotionUse use) {
            ItemStack carried = takePotionFrom(mob.getInventory(), target, use);
            if (!carried.isEmpty()) {
                return carried;
            }

            if (mob.canUseDepositTarget(level) && level.getBlockEntity(mob.depositTarget) instanceof Container container) {
                ItemStack chestStack = takePotionFrom(container, target, use);
                if (!chestStack.isEmpty()) {
                    level.blockEntityChanged(mob.depositTarget);
                }
                return chestStack;
            }
            return ItemStack.EMPTY;
        }

        private ItemStack takePotionFrom(Container container, LivingEntity target, PotionUse use) {
            int slot = findPotionSlot(container, target, use);
            if (slot < 0) {
                return ItemStack.EMPTY;
            }
            ItemStack stack = container.getItem(slot);
            ItemStack thrownStack = stack.copyWithCount(1);
            stack.shrink(1);
            container.setItem(slot, stack.isEmpty() ? ItemStack.EMPTY : stack);
            return thrownStack;
        }

        private int findPotionSlot(Container container, LivingEntity target, PotionUse use) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                if (isUsableSplashPotion(container.getItem(i), target, use)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * A potion needs at least one effect. Friendly use wants a beneficial effect and hostile
         * use a harmful one, swapped when the target's heal and harm are inverted: against such a
         * target, hostile use looks for a beneficial effect.
         */
        private boolean isUsableSplashPotion(ItemStack stack, LivingEntity target, PotionUse use) {
            if (!stack.is(Items.SPLASH_POTION)) return false;
            var contents = stack.getOrDefault(DataComponents.POTION_CONTENTS,
                    PotionContents.EMPTY);
            boolean hasEffect = false;
            boolean hasBeneficial = false;
            boolean hasHarmful = false;
            for (MobEffectInstance effect : contents.getAllEffects()) {
                hasEffect = true;
                if (effect.getEffect().value().isBeneficial()) {
                    hasBeneficial = true;
                } else {
                    hasHarmful = true;
                }
            }
            if (!hasEffect) return false;
            boolean wantsBeneficial = (use == PotionUse.FRIENDLY) != target.isInvertedHealAndHarm();
            return wantsBeneficial ? hasBeneficial : hasHarmful;
        }

        /**
         * Aims at mid-height and lifts the aim by a fifth of the horizontal distance to offset the
         * arc, so 10 blocks away adds 2; thrown at speed 0.75 with spread 8.
         */
        private void throwPotion(ServerLevel level, LivingEntity target, ItemStack stack) {
            var thrown = new ThrownSplashPotion(level, mob, stack);
            double dx = target.getX() - mob.getX();
            double dy = target.getY(0.5) - thrown.getY();
            double dz = target.getZ() - mob.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            thrown.shoot(dx, dy + horizontal * 0.2, dz, 0.75f, 8.0f);
            level.addFreshEntity(thrown);
            mob.playSound(SoundEvents.WITCH_THROW, 1.0f, 0.8f + mob.getRandom().nextFloat() * 0.4f);
        }

        private enum PotionUse {
            FRIENDLY,
            HOSTILE
        }
    }

    /**
     * Keeps moving toward the target until within 15 blocks with 5 ticks of sight. It draws for 20
     * ticks while the target is visible, fires at full power, then waits 30 ticks before drawing
     * again.
     */
    private static final class FighterBowGoal extends Goal {
        private static final double ATTACK_RADIUS = 15.0D;
        private static final int ATTACK_INTERVAL = 30;

        private final FrankenMobEntity mob;
        private int attackTime = -1;
        private int seeTime;

        private FighterBowGoal(FrankenMobEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return mob.getAssignedTask() == Task.FIGHTING
                    && !mob.isDepositing()
                    && !mob.shouldEmergencyFleeAndHeal()
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.getWorkItem().is(Items.BOW)
                    && mob.canUseBow()
                    && mob.getTarget() != null
                    && mob.getTarget().isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = mob.getTarget();
            return canUse()
                    && target != null
                    && mob.isFighterTargetInRange(target);
        }

        @Override
        public void stop() {
            mob.stopUsingItem();
            seeTime = 0;
            attackTime = -1;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null || !(mob.level() instanceof ServerLevel level)) {
                return;
            }

            double distSq = mob.distanceToSqr(target);
            boolean canSee = mob.getSensing().hasLineOfSight(target);
            seeTime = canSee ? seeTime + 1 : 0;

            // seeTime counts consecutive ticks with line of sight and drops to 0 when sight is
            // lost.
            if (distSq > ATTACK_RADIUS * ATTACK_RADIUS || seeTime < 5) {
                mob.getNavigation().moveTo(target, 1.0);
            } else {
                mob.getNavigation().stop();
            }

            mob.getLookControl().setLookAt(target, 30.0f, 30.0f);

            if (attackTime > 0) {
                attackTime--;
            }

            if (!mob.isUsingItem()) {
                if (canSee && attackTime <= 0) {
                    mob.startUsingItem(InteractionHand.MAIN_HAND);
                }
                return;
            }

            int useTicks = mob.getTicksUsingItem();
            // A full draw with no sight is released without firing.
            if (!canSee && useTicks >= 20) {
                mob.stopUsingItem();
                return;
            }
            if (useTicks >= 20) {
                mob.stopUsingItem();
                // useTicks is at least 20 here, so power is always 1.0.
                shoot(level, target, Math.min(1.0f, useTicks / 20.0f));
                attackTime = ATTACK_INTERVAL;
            }
        }

        private void shoot(ServerLevel level, LivingEntity target, float power) {
            ItemStack bow = mob.getWorkItem();
            AbstractArrow arrow = ProjectileUtil.getMobArrow(mob, new ItemStack(Items.ARROW), power, bow);
            double dx = target.getX() - mob.getX();
            double dy = target.getY(1.0 / 3.0) - arrow.getY();
            double dz = target.getZ() - mob.getZ();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Spread shrinks with difficulty id: 14 on peaceful, 10 easy, 6 normal, 2 hard. Damage
            // rises with skill: 2.0 at skill 6, 3.0 at 18, 4.0 at 30.
            arrow.shoot(dx, dy + horizontal * 0.2, dz, 1.6f, 14 - level.getDifficulty().getId() * 4.0f);
            arrow.setBaseDamage(2.0 + Math.max(0.0, (mob.getSkillLevel() - 6) / 12.0));
            level.addFreshEntity(arrow);
            mob.playSound(SoundEvents.SKELETON_SHOOT, 1.0f, 0.8f + mob.getRandom().nextFloat() * 0.4f);
            // Each shot wears the bow, and a bow that breaks ends the fighting task.
            mob.damageWorkItem();
        }
    }

    /**
     * Sets the target chosen by findFighterTarget. The true flag passed to TargetGoal makes the
     * base continue check also require the target to stay visible.
     */
    private static final class FighterTargetGoal extends TargetGoal {
        private final FrankenMobEntity mob;

        private FighterTargetGoal(FrankenMobEntity mob) {
            super(mob, true);
            this.mob = mob;
        }

        @Override
        public boolean canUse() {
            if (mob.getAssignedTask() != Task.FIGHTING
                    || mob.isDepositing()
                    || mob.shouldEmergencyFleeAndHeal()
                    || !FrankenConfig.get().fightersProtectOwner
                    || !mob.hasWorkItemForTask(Task.FIGHTING)) {
                return false;
            }
            targetMob = mob.findFighterTarget();
            return targetMob != null;
        }

        @Override
        public boolean canContinueToUse() {
            return mob.getAssignedTask() == Task.FIGHTING
                    && !mob.isDepositing()
                    && !mob.shouldEmergencyFleeAndHeal()
                    && FrankenConfig.get().fightersProtectOwner
                    && mob.hasWorkItemForTask(Task.FIGHTING)
                    && targetMob != null
                    && mob.isFighterTargetInRange(targetMob)
                    && mob.canActOnFighterTarget(targetMob)
                    && super.canContinueToUse();
        }

        @Override
        public void start() {
            mob.setTarget(targetMob);
            super.start();
        }
    }

    /**
     * Runs up to 120 ticks once health reaches the threshold. It drops work and target, eats flesh
     * every 20 ticks, watches the threat and picks a new flee point when idle or when the threat
     * is within 8 blocks. It continues while health stays at or below twice the threshold, so 0.25
     * lasts until half health.
     */
    private static final class EmergencyFleeAndHealGoal extends Goal {
        private static final int FLEE_TICKS = 20 * 6;
        private static final int EAT_INTERVAL_TICKS = 20;

        private final FrankenMobEntity mob;
        private LivingEntity threat;
        private int fleeTicks;
        private int eatCooldown;

        private EmergencyFleeAndHealGoal(FrankenMobEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            return mob.shouldEmergencyFleeAndHeal();
        }

        @Override
        public boolean canContinueToUse() {
            return FrankenConfig.get().emergencyFleeAndHeal
                    && fleeTicks > 0
                    && mob.getHealth() > 0.0F
                    && mob.getHealth() / mob.getMaxHealth() <= FrankenConfig.get().emergencyHealHealthPercent * 2.0F;
        }

        @Override
        public void start() {
            threat = mob.getTarget();
            if (threat == null) {
                threat = mob.getLastHurtByMob();
            }
            fleeTicks = FLEE_TICKS;
            eatCooldown = 0;
            mob.setWorking(false);
            mob.setDepositing(false);
            mob.setTarget(null);
            mob.getNavigation().stop();
        }

        @Override
        public void stop() {
            threat = null;
            fleeTicks = 0;
            eatCooldown = 0;
        }

        @Override
        public void tick() {
            fleeTicks--;
            mob.setWorking(false);
            mob.setTarget(null);

            // Post-decrement: the first tick eats at once, because start set the cooldown to 0.
            if (eatCooldown-- <= 0) {
                mob.emergencyEatRottenFlesh();
                eatCooldown = EAT_INTERVAL_TICKS;
            }

            if (threat != null && threat.isAlive()) {
                mob.getLookControl().setLookAt(threat, 30.0f, 30.0f);
            }

            if (!mob.getNavigation().isInProgress()
                    || (threat != null && mob.distanceToSqr(threat) < 64.0D)) {
                // Runs up to 16 blocks away from a living threat; with no living threat it moves
                // to a random spot within 12.
                Vec3 fleeTarget = threat != null && threat.isAlive()
                        ? DefaultRandomPos.getPosAway(mob, 16, 7, threat.position())
                        : DefaultRandomPos.getPos(mob, 12, 5);
                if (fleeTarget != null) {
                    mob.getNavigation().moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, 1.25);
                }
            }
        }
    }

    /**
     * Wanders around the fighter center while patrolling without a target, choosing a new point
     * every 60 to 139 ticks once navigation is idle.
     */
    private static final class FighterPatrolGoal extends Goal {
        private final FrankenMobEntity mob;
        private int cooldown;

        private FighterPatrolGoal(FrankenMobEntity mob) {
            this.mob = mob;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return mob.getAssignedTask() == Task.FIGHTING
                    && mob.getFighterMode() == FighterMode.PATROL_AREA
                    && !mob.isDepositing()
                    && mob.hasWorkItemForTask(Task.FIGHTING)
                    && mob.getTarget() == null;
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public void start() {
            cooldown = 0;
        }

        @Override
        public void tick() {
            if (--cooldown > 0 || mob.getNavigation().isInProgress()) return;
            cooldown = 60 + mob.getRandom().nextInt(80);
            BlockPos center = mob.getFighterCenter();
            double distToCenter = mob.distanceToSqr(center.getX() + 0.5, center.getY(), center.getZ() + 0.5);
            Vec3 patrolTarget;
            // Beyond 24 blocks from the center it heads back toward it, and points more than 32
            // blocks from the center are rejected.
            if (distToCenter > 24.0 * 24.0) {
                patrolTarget = DefaultRandomPos.getPosTowards(mob, 16, 7, Vec3.atCenterOf(center), Math.PI / 2.0);
            } else {
                patrolTarget = DefaultRandomPos.getPos(mob, 12, 5);
            }
            if (patrolTarget != null && patrolTarget.distanceToSqr(Vec3.atCenterOf(center)) <= 32.0 * 32.0) {
                mob.getNavigation().moveTo(patrolTarget.x, patrolTarget.y, patrolTarget.z, 0.85);
            }
        }
    }

    /**
     * Same lookup as getOwnerPlayer; null without an owner or when the owner is not in this level.
     */
    public Player getOwner() {
        return ownerUUID == null ? null : this.level().getPlayerByUUID(ownerUUID);
    }

    /**
     * Scans enemies around the fighter center and keeps the lowest score. Score is the squared
     * distance to the mob; when guarding, it can fall to 0.75 × the owner's squared distance,
     * minus 100 if the enemy fought the owner, and minus 75 if it fought this mob. An enemy 6
     * blocks away that hit the owner from 4 blocks scores 12 − 100 = −88.
     */
    private LivingEntity findFighterTarget() {
        if (!(this.level() instanceof ServerLevel level)) {
            return null;
        }
        Player owner = getOwner();
        BlockPos center = getFighterCenter();
        double scanRadius = getFighterScanRadius();
        AABB scanBox = new AABB(center).inflate(scanRadius, 8.0, scanRadius);
        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, scanBox)) {
            if (!(candidate instanceof Enemy)
                    || candidate == this || candidate == owner || !candidate.isAlive()
                    || !isFighterTargetInRange(candidate) || !canActOnFighterTarget(candidate)) {
                continue;
            }
            double score = this.distanceToSqr(candidate);
            if (fighterMode == FighterMode.GUARD_OWNER && owner != null) {
                score = Math.min(score, owner.distanceToSqr(candidate) * 0.75);
                if (candidate.getLastHurtByMob() == owner || candidate.getLastHurtMob() == owner) {
                    score -= 100.0;
                }
            }
            if (candidate.getLastHurtMob() == this || candidate.getLastHurtByMob() == this) {
                score -= 75.0;
            }
            if (score < bestScore) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Patrolling, or staying with a stay anchor: the target must be within the scan radius of the
     * center and within radius + 8 of the mob, 40 blocks for radius 32. Otherwise it must be
     * within 20 blocks of the owner when online, and within 26 blocks of the mob.
     */
    private boolean isFighterTargetInRange(LivingEntity target) {
        if (target == null || !target.isAlive()) return false;
        if (fighterMode == FighterMode.PATROL_AREA || staying && stayAnchor != null) {
            BlockPos center = getFighterCenter();
            double radius = getFighterScanRadius();
            return target.blockPosition().distSqr(center) <= radius * radius
                    && target.distanceToSqr(this) <= (radius + 8.0) * (radius + 8.0);
        }
        Player owner = getOwner();
        if (owner != null && target.distanceToSqr(owner) > FIGHTER_LEASH_RADIUS * FIGHTER_LEASH_RADIUS) {
            return false;
        }
        return target.distanceToSqr(this) <= 26.0 * 26.0;
    }

    /**
     * A bow fighter with line of sight can act without a path; otherwise the path to the target's
     * block must fully reach it.
     */
    private boolean canActOnFighterTarget(LivingEntity target) {
        if (target == null || !target.isAlive()) return false;
        if (workItem.is(Items.BOW) && canUseBow() && this.getSensing().hasLineOfSight(target)) {
            return true;
        }
        Path path = this.getNavigation().createPath(target.blockPosition(), 0);
        return path != null && path.canReach();
    }

    /**
     * True while fighting a target that is still in range; following the owner yields while this
     * holds.
     */
    public boolean shouldYieldFollowForCombat() {
        LivingEntity target = this.getTarget();
        return assignedTask == Task.FIGHTING
                && target != null
                && isFighterTargetInRange(target);
    }

    /**
     * Patrolling or staying fighters center on the work anchor when one is set; otherwise on the
     * owner's position, or their own when the owner is absent.
     */
    private BlockPos getFighterCenter() {
        if ((fighterMode == FighterMode.PATROL_AREA || staying) && workAnchor != null) {
            return workAnchor;
        }
        Player owner = getOwner();
        return owner != null ? owner.blockPosition() : this.blockPosition();
    }

    private double getFighterScanRadius() {
        return fighterMode == FighterMode.PATROL_AREA || staying
                ? STAY_WORK_RADIUS
                : FIGHTER_SCAN_RADIUS;
    }

    /**
     * Presents the mob's gear and carry slots as one container for the menu; writes go straight to
     * equipment, the work item, the target list or the carry inventory.
     */
    private static final class EquipmentAndCarryContainer implements Container {
        private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
        };

        private final FrankenMobEntity mob;

        private EquipmentAndCarryContainer(FrankenMobEntity mob) {
            this.mob = mob;
        }

        @Override
        public int getContainerSize() {
            // Size follows the current carry rows through FrankenMobMenu.containerSize.
            return FrankenMobMenu.containerSize(mob.getCarryRows());
        }

        /**
         * The target display is ignored; only armor, the tool, an offhand shield and the carry
         * inventory count.
         */
        @Override
        public boolean isEmpty() {
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                if (!mob.getItemBySlot(slot).isEmpty()) return false;
            }
            ItemStack offhand = mob.getItemBySlot(EquipmentSlot.OFFHAND);
            return mob.workItem.isEmpty() && !offhand.is(Items.SHIELD) && mob.inventory.isEmpty();
        }

        // Slot layout: 0-3 armor, 4 work tool, 5 shield, target display from 6, carry slots from 9.
        @Override
        public ItemStack getItem(int slot) {
            EquipmentSlot equipmentSlot = equipmentSlotFor(slot);
            if (equipmentSlot != null) return mob.getItemBySlot(equipmentSlot);
            if (slot == FrankenMobMenu.TOOL_SLOT) return mob.workItem;
            if (slot == FrankenMobMenu.SHIELD_SLOT) {
                ItemStack offhand = mob.getItemBySlot(EquipmentSlot.OFFHAND);
                return offhand.is(Items.SHIELD) ? offhand : ItemStack.EMPTY;
            }
            if (FrankenMobMenu.isTargetSlot(slot)) {
                Block targetBlock = mob.getWorkTargetBlock(slot - FrankenMobMenu.TARGET_SLOT_START);
                return targetBlock == Blocks.AIR ? ItemStack.EMPTY : new ItemStack(targetBlock.asItem());
            }
            int carrySlot = carrySlotFor(slot);
            return carrySlot >= 0 ? mob.inventory.getItem(carrySlot) : ItemStack.EMPTY;
        }

        /**
         * The tool is a single item, so splitting it leaves an empty stack and
         * setWorkItemFromInventory resets the task to NONE. Taking from a target slot removes that
         * target and returns nothing.
         */
        @Override
        public ItemStack removeItem(int slot, int amount) {
            EquipmentSlot equipmentSlot = equipmentSlotFor(slot);
            if (equipmentSlot != null) {
                ItemStack stack = mob.getItemBySlot(equipmentSlot);
                if (stack.isEmpty()) return ItemStack.EMPTY;
                ItemStack removed = stack.split(amount);
                mob.setItemSlot(equipmentSlot, stack.isEmpty() ? ItemStack.EMPTY : stack);
                setChanged();
                return removed;
            }
            if (slot == FrankenMobMenu.TOOL_SLOT) {
                ItemStack stack = mob.workItem;
                if (stack.isEmpty()) return ItemStack.EMPTY;
                ItemStack removed = stack.split(amount);
                mob.setWorkItemFromInventory(stack.isEmpty() ? ItemStack.EMPTY : stack);
                setChanged();
                return removed;
            }
            if (slot == FrankenMobMenu.SHIELD_SLOT) {
                ItemStack stack = mob.getItemBySlot(EquipmentSlot.OFFHAND);
                if (!stack.is(Items.SHIELD)) return ItemStack.EMPTY;
                ItemStack removed = stack.split(amount);
                mob.setItemSlot(EquipmentSlot.OFFHAND, stack.isEmpty() ? ItemStack.EMPTY : stack);
                setChanged();
                return removed;
            }
            if (FrankenMobMenu.isTargetSlot(slot)) {
                mob.removeWorkTargetBlock(slot - FrankenMobMenu.TARGET_SLOT_START);
                setChanged();
                return ItemStack.EMPTY;
            }
            // Menu slots past the unlocked carry slots map to -1 and return empty.
            int carrySlot = carrySlotFor(slot);
            return carrySlot >= 0 ? mob.inventory.removeItem(carrySlot, amount) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            EquipmentSlot equipmentSlot = equipmentSlotFor(slot);
            if (equipmentSlot != null) {
                ItemStack stack = mob.getItemBySlot(equipmentSlot);
                mob.setItemSlot(equipmentSlot, ItemStack.EMPTY);
                return stack;
            }
            if (slot == FrankenMobMenu.TOOL_SLOT) {
                ItemStack stack = mob.workItem;
                mob.setWorkItemFromInventory(ItemStack.EMPTY);
                return stack;
            }
            if (slot == FrankenMobMenu.SHIELD_SLOT) {
                ItemStack stack = mob.getItemBySlot(EquipmentSlot.OFFHAND);
                if (stack.is(Items.SHIELD)) {
                    mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
                    return stack;
                }
                return ItemStack.EMPTY;
            }
            if (FrankenMobMenu.isTargetSlot(slot)) {
                mob.removeWorkTargetBlock(slot - FrankenMobMenu.TARGET_SLOT_START);
                return ItemStack.EMPTY;
            }
            int carrySlot = carrySlotFor(slot);
            return carrySlot >= 0 ? mob.inventory.removeItemNoUpdate(carrySlot) : ItemStack.EMPTY;
        }

        /**
         * Unsuitable items are ignored without notice: non-armor in armor slots, non-tools in the
         * tool slot and non-shields in the shield slot. Armor and shields are stored as single
         * copies, and clearing the shield slot leaves a non-shield offhand alone.
         */
        @Override
        public void setItem(int slot, ItemStack stack) {
            EquipmentSlot equipmentSlot = equipmentSlotFor(slot);
            if (equipmentSlot != null) {
                if (stack.isEmpty()) {
                    mob.setItemSlot(equipmentSlot, ItemStack.EMPTY);
                } else if (isArmorForSlot(stack, equipmentSlot)) {
                    ItemStack armor = stack.copy();
                    armor.setCount(1);
                    mob.setItemSlot(equipmentSlot, armor);
                }
                setChanged();
                return;
            }
            if (slot == FrankenMobMenu.TOOL_SLOT) {
                // Placing a tool here reassigns the task from the tool's kind.
                if (stack.isEmpty() || FrankenMobMenu.isWorkTool(stack)) {
                    mob.setWorkItemFromInventory(stack);
                }
                setChanged();
                return;
            }
            if (slot == FrankenMobMenu.SHIELD_SLOT) {
                if (stack.isEmpty()) {
                    ItemStack offhand = mob.getItemBySlot(EquipmentSlot.OFFHAND);
                    if (offhand.is(Items.SHIELD)) {
                        mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
                    }
                } else if (stack.is(Items.SHIELD)) {
                    ItemStack shield = stack.copy();
                    shield.setCount(1);
                    mob.setItemSlot(EquipmentSlot.OFFHAND, shield);
                }
                setChanged();
                return;
            }
            if (FrankenMobMenu.isTargetSlot(slot)) {
                return;
            }
            int carrySlot = carrySlotFor(slot);
            if (carrySlot >= 0) mob.inventory.setItem(carrySlot, stack);
        }

        @Override
        public boolean canPlaceItem(int slot, ItemStack stack) {
            EquipmentSlot equipmentSlot = equipmentSlotFor(slot);
            if (equipmentSlot != null) return isArmorForSlot(stack, equipmentSlot);
            if (slot == FrankenMobMenu.TOOL_SLOT) return FrankenMobMenu.isWorkTool(stack);
            if (slot == FrankenMobMenu.SHIELD_SLOT) return stack.is(Items.SHIELD);
            if (FrankenMobMenu.isTargetSlot(slot)) return false;
            return carrySlotFor(slot) >= 0;
        }

        /**
         * Only the carry inventory is flagged; equipment changes already go through setItemSlot.
         */
        @Override
        public void setChanged() {
            mob.inventory.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            // The menu stays valid only while the mob lives and the player is less than 8 blocks
            // away.
            return mob.isAlive() && player.distanceToSqr(mob) < 64.0;
        }

        /**
         * Also clears the work item, which resets the task to NONE.
         */
        @Override
        public void clearContent() {
            for (EquipmentSlot slot : ARMOR_SLOTS) {
                mob.setItemSlot(slot, ItemStack.EMPTY);
            }
            if (mob.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.SHIELD)) {
                mob.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            }
            mob.setWorkItemFromInventory(ItemStack.EMPTY);
            mob.inventory.clearContent();
        }

        private static EquipmentSlot equipmentSlotFor(int slot) {
            return slot >= 0 && slot < ARMOR_SLOTS.length ? ARMOR_SLOTS[slot] : null;
        }

        private static boolean isArmorForSlot(ItemStack stack, EquipmentSlot slot) {
            var equippable = stack.get(DataComponents.EQUIPPABLE);
            return equippable != null && equippable.slot() == slot;
        }

        /**
         * Menu slots after the gear block map onto carry slots, limited to the unlocked count, so
         * at skill 6 only 9 carry slots resolve.
         */
        private int carrySlotFor(int slot) {
            int carrySlot = slot - FrankenMobMenu.GEAR_SLOT_COUNT;
            return carrySlot >= 0 && carrySlot < mob.getMaxCarrySlots() ? carrySlot : -1;
        }
    }
}
