/*
 * Fills a custom armor-stand render state with the source of each body part slotted on the stand,
 * so that later drawing can tell which mob each part came from. The renderer creates its own state
 * subclass. extractRenderState lets the vanilla renderer fill the shared fields first, then reads
 * six equipment slots into the extra fields. If any arm part is present, it also blanks out the
 * vanilla arms and held items.
 */
package net.norveto.client.ritual;

import net.norveto.item.ModComponents;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;

/**
 * Armor-stand renderer that records, for each equipment slot, the source of
 * the body part placed there. Parts without a source fall back to "zombie".
 */
public class RitualArmorStandRenderer extends ArmorStandRenderer {

    public RitualArmorStandRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public RitualArmorStandRenderState createRenderState() {
        return new RitualArmorStandRenderState();
    }

    /**
     * Returns null for an empty slot so the state can tell "no part" apart from "part". A stack
     * with no PART_SOURCE component, or a blank one such as "  ", counts as a zombie part.
     */
    private static String getPartSource(ItemStack stack) {
        if (stack.isEmpty()) return null;
        String source = stack.get(ModComponents.PART_SOURCE);
        return (source == null || source.isBlank()) ? "zombie" : source;
    }

    @Override
    public void extractRenderState(ArmorStand entity, ArmorStandRenderState state, float tickProgress) {
        // Runs first so the vanilla fields are filled before some of them are overridden below.
        super.extractRenderState(entity, state, tickProgress);
        // Only states made by createRenderState carry the extra fields; any other state is left as
        // vanilla filled it.
        if (!(state instanceof RitualArmorStandRenderState ritualState)) return;

        ritualState.headSource = getPartSource(entity.getItemBySlot(EquipmentSlot.HEAD));
        ritualState.torsoSource = getPartSource(entity.getItemBySlot(EquipmentSlot.CHEST));
        // The left arm comes from the main hand slot and the right arm from the off hand slot.
        ritualState.leftArmSource = getPartSource(entity.getItemBySlot(EquipmentSlot.MAINHAND));
        ritualState.rightArmSource = getPartSource(entity.getItemBySlot(EquipmentSlot.OFFHAND));
        ritualState.leftLegSource = getPartSource(entity.getItemBySlot(EquipmentSlot.LEGS));
        ritualState.rightLegSource = getPartSource(entity.getItemBySlot(EquipmentSlot.FEET));

        // When an arm part is slotted, hide the stand's own arms and held items.
        if (ritualState.leftArmSource != null || ritualState.rightArmSource != null) {
            state.showArms = false;
            state.leftHandItemStack = ItemStack.EMPTY;
            state.rightHandItemStack = ItemStack.EMPTY;
            // Clearing the prepared item render states as well as the stacks drops what the super
            // call already extracted for the hands. Either arm alone triggers this.
            state.leftHandItemState.clear();
            state.rightHandItemState.clear();
        }
    }
}
