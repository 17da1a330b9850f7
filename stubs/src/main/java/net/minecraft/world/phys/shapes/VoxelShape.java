// Stand-in for Minecraft's VoxelShape: a block shape kept as the boxes it is made of (none when empty), in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    /** The highest coordinate of the shape along axis; negative infinity when the shape is empty, as in the game. */
    public double max(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB box : boxes) {
            double boxMax = switch (axis) {
                case X -> box.maxX;
                case Y -> box.maxY;
                case Z -> box.maxZ;
            };
            max = Math.max(max, boxMax);
        }
        return max;
    }

    public List<AABB> toAabbs() {
        return boxes;
    }
}
