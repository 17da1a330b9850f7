// Stand-in for Minecraft's Mob: goal and target selectors run from aiStep, navigation, move and look controls, sensing, target, persistence, loot pickup, equipment drop chances, interaction and melee attacks.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Mob extends LivingEntity {
    /** The game's default chance that a worn or held item drops when the mob is killed. */
    public static final float DEFAULT_EQUIPMENT_DROP_CHANCE = 0.085f;
    /** A chance above 1 marks an item that always drops, as the game does for picked-up gear. */
    public static final float GUARANTEED_DROP_CHANCE = 2.0f;
    /** How far past its box a mob reaches in melee, as in the game. */
    public static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04) - 0.6;

    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean canPickUpLoot;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        // The game registers goals only for mobs in a server-side level.
        if (!level.isClientSide()) {
            registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new GroundPathNavigation(this, level);
    }

    // ── Ticking ──

    /** The server-side AI step, then the living step. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel) {
            serverAiStep();
        }
    }

    /**
     * As the game does: on every second tick (by tick count and id) both selectors do a full
     * update; on the others only goals that require every tick are ticked. Then navigation,
     * movement and looking.
     */
    protected void serverAiStep() {
        sensing.tick();
        int phase = tickCount + getId();
        if (phase % 2 != 0 && tickCount > 1) {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        } else {
            targetSelector.tick();
            goalSelector.tick();
        }
        navigation.tick();
        customServerAiStep((ServerLevel) level());
        moveControl.tick();
        lookControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    // ── AI parts ──

    public PathNavigation getNavigation() {
        return navigation;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    /** The plain straight walk has no pathfinder to weigh path types, so the malus is not kept. */
    public void setPathfindingMalus(PathType type, float malus) {
    }

    // ── Spawning and persistence ──

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
            EntitySpawnReason reason, SpawnGroupData spawnData) {
        return spawnData;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    // ── Loot pickup and equipment ──

    public boolean canPickUpLoot() {
        return canPickUpLoot;
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) {
        return false;
    }

    /** Called before an item entity is picked up; the game uses it for pickup statistics. */
    public void onItemPickup(ItemEntity item) {
    }

    protected void pickUpItem(ServerLevel level, ItemEntity item) {
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, DEFAULT_EQUIPMENT_DROP_CHANCE);
    }

    /** Equips the item and marks it to drop for certain when the mob is killed. */
    public void setItemSlotAndDropWhenKilled(EquipmentSlot slot, ItemStack stack) {
        setItemSlot(slot, stack);
        setDropChance(slot, GUARANTEED_DROP_CHANCE);
        persistenceRequired = true;
    }

    /** Each worn or held item drops by its drop chance (always when guaranteed). */
    @Override
    protected void dropEquipment(ServerLevel level) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getDropChance(slot);
            if (!stack.isEmpty() && (chance > 1.0f || random.nextFloat() < chance)) {
                spawnAtLocation(level, stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // ── Interaction and combat ──

    /** A player right-clicked the mob: the mob's own interaction decides. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!isAlive()) {
            return InteractionResult.PASS;
        }
        return mobInteract(player, hand);
    }

    /** A named name tag names the mob and is used up; anything else passes. */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        Component name = held.get(DataComponents.CUSTOM_NAME);
        if (!held.is(Items.NAME_TAG) || name == null) return InteractionResult.PASS;
        setCustomName(name);
        setPersistenceRequired();
        held.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** A melee hit for the mob's attack damage; the victim's hurtServer makes the two remember each other. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        return target.hurtServer(level, damageSources().mobAttack(this), damage);
    }

    /** Whether the target's box meets the mob's box widened by the game's attack reach. */
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(DEFAULT_ATTACK_REACH, 0.0, DEFAULT_ATTACK_REACH).intersects(target.getBoundingBox());
    }

    // ── Sounds ──

    protected SoundEvent getAmbientSound() {
        return null;
    }

    public int getAmbientSoundInterval() {
        return 80;
    }

    // ── Save and load ──

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("CanPickUpLoot", canPickUpLoot);
        output.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        canPickUpLoot = input.getBooleanOr("CanPickUpLoot", false);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
    }
}
