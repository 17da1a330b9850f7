// Stand-in for Minecraft's Mob: goal and target selectors run from aiStep, navigation, move and look controls, sensing, target, persistence, loot pickup, equipment that drops when killed, interaction and melee attacks.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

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
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    private final Set<EquipmentSlot> dropWhenKilled = EnumSet.noneOf(EquipmentSlot.class);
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
     * Both selectors do a full update on every second tick and tick only the goals that ask for
     * every tick on the others. Then navigation, movement and looking.
     */
    protected void serverAiStep() {
        sensing.tick();
        boolean full = tickCount % 2 == 0;
        targetSelector.tick(full);
        goalSelector.tick(full);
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

    /** Equips the item and marks its slot to drop when the mob is killed. */
    public void setItemSlotAndDropWhenKilled(EquipmentSlot slot, ItemStack stack) {
        setItemSlot(slot, stack);
        dropWhenKilled.add(slot);
        persistenceRequired = true;
    }

    /** Loot tables are not rebuilt: only the items in marked slots drop. */
    @Override
    protected void dropEquipment(ServerLevel level) {
        for (EquipmentSlot slot : dropWhenKilled) {
            spawnAtLocation(level, getItemBySlot(slot));
            setItemSlot(slot, ItemStack.EMPTY);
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

    /** Whether the target's box meets the mob's box widened sideways by a reach of 0.8 blocks. */
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(0.8, 0.0, 0.8).intersects(target.getBoundingBox());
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
