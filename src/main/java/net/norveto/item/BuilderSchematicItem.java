package net.norveto.item;

import net.minecraft.world.item.Item;

/**
 * A plain item: given to a Franken mob as its work item, it assigns the BUILDING task.
 */
public class BuilderSchematicItem extends Item {
    public BuilderSchematicItem(Item.Properties properties) {
        super(properties);
    }
}
