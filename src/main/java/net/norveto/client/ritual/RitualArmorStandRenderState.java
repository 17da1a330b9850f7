package net.norveto.client.ritual;

import net.minecraft.client.renderer.entity.state.ArmorStandRenderState;

/**
 * Extends the vanilla armor-stand render state with the source of each body
 * part placed on the stand, or null when that part's slot is empty.
 */
public class RitualArmorStandRenderState extends ArmorStandRenderState {

    /**
     * Filled by RitualArmorStandRenderer each frame; a blank or missing part source arrives here
     * as "zombie".
     */
    public String headSource;
    public String torsoSource;
    public String leftArmSource;
    public String rightArmSource;
    public String leftLegSource;
    public String rightLegSource;
}
