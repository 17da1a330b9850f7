// Stand-in for Minecraft's LivingEntity: attributes and health, damage and death (with Fabric's damage and kill events), drops, equipment slots, effects and item use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Damage, death, effects and item use are far simpler than in the game: no armour, no
 * invulnerability ticks, no death animation, and item use never completes.
 */
public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemTicks;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    /**
     * Only four attributes, while the game's living entities also get others such as knockback
     * resistance and step height.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    // ── Attributes and health ──

    /** The entity's instance of the attribute, or null when its type has none. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0f) {
            setHealth(getHealth() + amount);
        }
    }

    public float getSpeed() {
        return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0f;
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0f;
    }

    /** Undead mobs are healed by harm and hurt by healing. */
    public boolean isInvertedHealAndHarm() {
        return false;
    }

    // ── Damage and death ──

    /**
     * Takes the damage (nothing once dead), remembers the attacker, fires Fabric's AFTER_DAMAGE,
     * and dies when health runs out.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The full amount comes off health with no armour, resistance or invulnerability ticks,
        // AFTER_DAMAGE always reports the hit as not blocked, and Fabric's ALLOW_DAMAGE,
        // ALLOW_DEATH and AFTER_DEATH events never fire, unlike the game.
        if (isRemoved() || dead || getHealth() <= 0.0f || amount <= 0.0f) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        float healthBefore = getHealth();
        setHealth(healthBefore - amount);
        float taken = healthBefore - getHealth();
        playHurtSound(source);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /** Kills with no attacker at all, as /kill does. */
    public void kill(ServerLevel level) {
        hurtServer(level, damageSources().generic(), Float.MAX_VALUE);
    }

    protected void playHurtSound(DamageSource source) {
        SoundEvent sound = getHurtSound(source);
        if (sound != null) {
            playSound(sound, getSoundVolume(), 1.0f);
        }
    }

    /**
     * Marks the entity dead, lets the killer know (Fabric's AFTER_KILLED_OTHER_ENTITY), drops its
     * loot and equipment. The body is removed on its next tick.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        dead = true;
        if (getHealth() > 0.0f) {
            setHealth(0.0f);
        }
        Entity killer = source.getEntity();
        if (level() instanceof ServerLevel serverLevel) {
            if (killer != null) {
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker()
                        .afterKilledOtherEntity(serverLevel, killer, this, source);
            }
            dropAllDeathLoot(serverLevel, source);
        }
        SoundEvent sound = getDeathSound();
        if (sound != null) {
            playSound(sound, getSoundVolume(), 1.0f);
        }
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        // A kill counts as recent only when the killing source's entity is a player, whereas the
        // game uses the time since a player last hit it.
        boolean recentlyHit = source.getEntity() instanceof Player;
        dropCustomDeathLoot(level, source, recentlyHit);
        dropEquipment(level);
    }

    /** Loot tables are not rebuilt; subclasses add their own drops here. */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected void dropEquipment(ServerLevel level) {
    }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) {
            return;
        }
        // The body is removed on the first tick after death, while the game keeps it through a
        // twenty-tick death animation.
        if (isDeadOrDying()) {
            remove(RemovalReason.KILLED);
            return;
        }
        // The last attacker is forgotten five seconds after its hit.
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        tickEffects();
        updatingUsingItem();
        aiStep();
    }

    /** The living step of a tick; mobs run their goals here. */
    public void aiStep() {
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = tickCount;
    }

    /** Whether this entity may attack the other: a living one that is not a spectator. */
    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !target.isSpectator();
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(LivingEntity target) {
        this.lastHurtMob = target;
    }

    // ── Sounds ──

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0f;
    }

    // ── Equipment ──

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.EMPTY : stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** The pickup animation toward this entity; the caller changes or discards the item entity itself. */
    public void take(ItemEntity item, int amount) {
    }

    // ── Effects ──

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current != null && current.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        if (current != null && current.getAmplifier() == effect.getAmplifier() && current.getDuration() >= effect.getDuration()) {
            return false;
        }
        // The new instance replaces the old one whole; the game merges them and applies the
        // effect's attribute modifiers, which this stub never does.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> iterator = activeEffects.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().tick()) {
                iterator.remove();
            }
        }
    }

    // ── Using items (bow drawing, shield raising) ──

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        useItem = stack;
        usedHand = hand;
        useItemTicks = 0;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
        } else {
            // Only the tick count grows: the item's own use-tick behaviour never runs and use
            // never finishes on its own, unlike the game.
            useItemTicks++;
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemTicks = 0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItemTicks : 0;
    }

    /** Raising a shield counts as blocking, as in the game. */
    public boolean isBlocking() {
        // Blocking starts on the first tick, whereas the game counts a shield only after a short
        // delay.
        return isUsingItem() && useItem.is(Items.SHIELD);
    }

    /** The arm swing is an animation, which the stand-in does not draw. */
    public void swing(InteractionHand hand) {
    }

    // ── Save and load ──

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("Health", getHealth());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty()) {
                output.store("equipment." + slot.getName(), ItemStack.OPTIONAL_CODEC, stack);
            }
        }
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setHealth(input.getFloatOr("Health", getMaxHealth()));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            setItemSlot(slot, input.read("equipment." + slot.getName(), ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        }
    }
}
