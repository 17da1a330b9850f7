// Stand-in for Minecraft's LootPool: when its conditions pass, each roll picks one of its entries (all of weight 1).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class LootPool {
    private final ConstantValue rolls;
    private final List<LootItemCondition> conditions;
    private final List<LootPoolSingletonContainer> entries;

    private LootPool(ConstantValue rolls, List<LootItemCondition> conditions, List<LootPoolSingletonContainer> entries) {
        this.rolls = rolls;
        this.conditions = List.copyOf(conditions);
        this.entries = List.copyOf(entries);
    }

    public static LootPool.Builder lootPool() {
        return new LootPool.Builder();
    }

    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(random)) {
                return;
            }
        }
        // Rolls come only from the rolls value here; the game adds bonus rolls scaled by the
        // context's luck.
        int count = rolls.getInt(random);
        for (int i = 0; i < count && !entries.isEmpty(); i++) {
            // Every entry is equally likely here; the game picks by each entry's weight and
            // quality with luck, and leaves out entries whose own conditions fail.
            output.accept(entries.get(random.nextInt(entries.size())).createStack());
        }
    }

    public static class Builder {
        private ConstantValue rolls = ConstantValue.exactly(1.0F);
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootPoolSingletonContainer> entries = new ArrayList<>();

        public LootPool.Builder setRolls(ConstantValue rolls) {
            this.rolls = rolls;
            return this;
        }

        public LootPool.Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool.Builder add(LootPoolSingletonContainer.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, conditions, entries);
        }
    }
}
