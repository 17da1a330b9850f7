// Stand-in for Minecraft's Block: a block type with its states, name, item and plain drops (its own item, or a few fixed substitutes), spawned as item entities.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = UPDATE_NEIGHBORS | UPDATE_CLIENTS;

    /**
     * Loot tables are not rebuilt. A block drops its own item, except these, which drop the item
     * named here (by path) as their loot table's plain result with a fitting tool.
     */
    private static final Map<String, String> PLAIN_DROP_SUBSTITUTES = Map.ofEntries(
            Map.entry("stone", "cobblestone"),
            Map.entry("deepslate", "cobbled_deepslate"),
            Map.entry("grass_block", "dirt"),
            Map.entry("podzol", "dirt"),
            Map.entry("mycelium", "dirt"),
            Map.entry("dirt_path", "dirt"),
            Map.entry("clay", "clay_ball"),
            Map.entry("coal_ore", "coal"),
            Map.entry("deepslate_coal_ore", "coal"),
            Map.entry("iron_ore", "raw_iron"),
            Map.entry("deepslate_iron_ore", "raw_iron"),
            Map.entry("copper_ore", "raw_copper"),
            Map.entry("deepslate_copper_ore", "raw_copper"),
            Map.entry("gold_ore", "raw_gold"),
            Map.entry("deepslate_gold_ore", "raw_gold"),
            Map.entry("diamond_ore", "diamond"),
            Map.entry("deepslate_diamond_ore", "diamond"),
            Map.entry("emerald_ore", "emerald"),
            Map.entry("deepslate_emerald_ore", "emerald"),
            Map.entry("lapis_ore", "lapis_lazuli"),
            Map.entry("deepslate_lapis_ore", "lapis_lazuli"),
            Map.entry("redstone_ore", "redstone"),
            Map.entry("deepslate_redstone_ore", "redstone"),
            Map.entry("nether_gold_ore", "gold_nugget"),
            Map.entry("nether_quartz_ore", "quartz"),
            Map.entry("redstone_wire", "redstone"),
            Map.entry("redstone_wall_torch", "redstone_torch"),
            Map.entry("wall_torch", "torch"),
            Map.entry("tripwire", "string")
    );

    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private final String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        if (properties.getId() == null) {
            throw new NullPointerException("Block id not set");
        }
        Identifier id = properties.getId().location();
        this.descriptionId = "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    /**
     * A codec that builds the block from fresh settings and writes no fields, as the game's simple
     * block codecs do (their settings codec is a unit).
     */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) {
        return MapCodec.of(fields -> factory.apply(BlockBehaviour.Properties.of()), (block, fields) -> { });
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    /** The id this block was built with (the same it is registered under). */
    public Identifier getId() {
        return properties.getId().location();
    }

    /** The item registered under this block's id, or air when there is none. */
    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    public MutableComponent getName() {
        return Component.translatable(descriptionId);
    }

    /** The stacks breaking this state gives: the plain result of its loot table; stone and ores need a correct tool. */
    public List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                    Entity breaker, ItemStack tool) {
        if (state.is(BlockTags.MINEABLE_WITH_PICKAXE) && !tool.isCorrectToolForDrops(state)) {
            return List.of();
        }
        Item item = asItem();
        String substitute = PLAIN_DROP_SUBSTITUTES.get(getId().getPath());
        if (substitute != null && getId().getNamespace().equals("minecraft")) {
            item = itemById(substitute);
        }
        if (item == null || item == Items.AIR) {
            return List.of();
        }
        return List.of(new ItemStack(item));
    }

    /** The vanilla item with this path, or null when none is registered. */
    protected static Item itemById(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
    }

    /** Spawns the drops of the state as item entities in the middle of the block (server levels only). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                     Entity breaker, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack drop : state.getBlock().getDrops(state, serverLevel, pos, blockEntity, breaker, tool)) {
                popResource(serverLevel, pos, drop);
            }
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!(level instanceof ServerLevel serverLevel) || stack.isEmpty()) {
            return;
        }
        ItemEntity itemEntity = new ItemEntity(serverLevel, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                stack, 0.0, 0.0, 0.0);
        itemEntity.setPickUpDelay(10);
        serverLevel.addFreshEntity(itemEntity);
    }

    /** Called after the block was destroyed by breaking; nothing by default. */
    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
    }

    /** Called before a player breaks the block; returns the state that was there. */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        return state;
    }

    /** Called after a player broke the block: drops its resources for the tool used. */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    /** Called after the block was placed by an entity from a stack. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    @Override
    public String toString() {
        return "Block{" + getId() + "}";
    }
}
