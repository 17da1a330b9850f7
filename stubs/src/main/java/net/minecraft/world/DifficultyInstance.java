// Stand-in for Minecraft's DifficultyInstance: only the members norveto calls.
package net.minecraft.world;

public class DifficultyInstance {
    protected DifficultyInstance() {} // stand-in default
    private Difficulty base;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
    }

    public Difficulty getDifficulty() {
        return base;
    }
}
