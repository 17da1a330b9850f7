// Stand-in for Minecraft's ClipContext: a ray from one point to another and what it collides with (block collision boxes or outlines; fluids are not hit by the stand-in's rays).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Block getBlock() {
        return block;
    }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL;
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;
    }
}
