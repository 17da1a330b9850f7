// Stand-in for Minecraft's MoveControl: moves the mob straight toward its wanted position at its speed, one step a tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.operation = Operation.MOVE_TO;
    }

    /**
     * One step: the mob's movement speed times the modifier, in blocks, straight at the wanted
     * position (arriving exactly when closer than a step), turning to face it.
     */
    public void tick() {
        if (operation != Operation.MOVE_TO) {
            return;
        }
        operation = Operation.WAIT;
        double dx = wantedX - mob.getX();
        double dy = wantedY - mob.getY();
        double dz = wantedZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = mob.getSpeed() * speedModifier;
        if (distance <= step || distance == 0.0) {
            mob.setPos(wantedX, wantedY, wantedZ);
        } else {
            double scale = step / distance;
            mob.setPos(mob.getX() + dx * scale, mob.getY() + dy * scale, mob.getZ() + dz * scale);
        }
        if (dx != 0.0 || dz != 0.0) {
            mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        }
    }

    public enum Operation {
        WAIT, MOVE_TO
    }
}
