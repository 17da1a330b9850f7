// Stand-in for Minecraft's Mth: the game's small math helpers.
package net.minecraft.util;

public class Mth {
    private Mth() {
    }

    public static float sin(float angle) {
        return (float) Math.sin(angle);
    }

    /** The largest int not above value. */
    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
