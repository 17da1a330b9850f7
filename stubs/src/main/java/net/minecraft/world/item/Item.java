// Stand-in for Minecraft's Item: an item's id, stack size, durability and default components; use hooks that pass.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Item implements ItemLike {
    /** The item of each block, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    private final int maxDamage;
    private final float toolSpeed;
    private final TagKey<Block> toolBlocks;
    private final List<Modifier> modifiers;
    final Map<DataComponentType<?>, Object> components;

    public Item(Item.Properties properties) {
        this.id = properties.id;
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.components = properties.components;
        this.toolSpeed = properties.toolSpeed;
        this.toolBlocks = properties.toolBlocks;
        this.modifiers = properties.modifiers;
    }

    void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        modifiers.stream().filter(modifier -> modifier.slot() == slot)
                .forEach(modifier -> action.accept(modifier.attribute(), modifier.modifier()));
    }

    /** A tool digs the blocks of its kind at its material's speed; anything else at 1. */
    float getDestroySpeed(BlockState state) {
        // Speed and correctness go together in this stub, so any block in the tool's tag counts as
        // correct and gets the tool speed; in the game a tool can dig its blocks fast yet lack the
        // tier to make them drop.
        return isCorrectToolForDrops(state) ? toolSpeed : 1.0F;
    }

    /** A tool is the correct one for the blocks of its kind. */
    boolean isCorrectToolForDrops(BlockState state) {
        return toolBlocks != null && state.is(toolBlocks);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    protected String getDescriptionId() {
        return "item." + id.location().getNamespace() + "." + id.location().getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    /** The block the player looks at, within reach. */
    public BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        // Reach is a fixed 5 blocks and the fluid argument is ignored, unlike the game, which uses
        // the player's block interaction range and the fluid mode it is given.
        return level.clip(player.getEyePosition(), player.getEyePosition().add(player.getLookAngle().scale(5.0)));
    }

    @Override
    public String toString() {
        return id.location().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private int maxDamage;
        private float toolSpeed = 1.0F;
        private TagKey<Block> toolBlocks;
        private final List<Modifier> modifiers = new ArrayList<>();
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties() {
        }

        public Item.Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Item.Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Item.Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /** A tool for the blocks of the tag (none for a sword), digging them at the speed. */
        public Item.Properties tool(TagKey<Block> blocks, float speed, int durability) {
            this.toolBlocks = blocks;
            this.toolSpeed = speed;
            return durability(durability);
        }

        public Item.Properties modifier(EquipmentSlot slot, Holder<Attribute> attribute, AttributeModifier modifier) {
            modifiers.add(new Modifier(slot, attribute, modifier));
            return this;
        }

        public <T> Item.Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    private record Modifier(EquipmentSlot slot, Holder<Attribute> attribute, AttributeModifier modifier) {
    }

    public interface TooltipContext {
        Item.TooltipContext EMPTY = new Item.TooltipContext() {
        };
    }
}
