// Stand-in for Minecraft's SoundType: the sounds of a block's material; the place sound is named after the material.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType SAND = new SoundType("sand");
    public static final SoundType CROP = new SoundType("crop");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType COPPER = new SoundType("copper");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
    public static final SoundType CHERRY_WOOD = new SoundType("cherry_wood");
    public static final SoundType EMPTY = new SoundType("empty");

    private final String material;
    private final SoundEvent placeSound;

    public SoundType(String material) {
        this.material = material;
        // Every place sound is named block.<material>.place. In the game, CROP instead places with
        // the crop planting sound and EMPTY with the empty sound event.
        this.placeSound = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block." + material + ".place"));
    }

    public SoundEvent getPlaceSound() {
        return placeSound;
    }

    @Override
    public String toString() {
        return "SoundType[" + material + "]";
    }
}
