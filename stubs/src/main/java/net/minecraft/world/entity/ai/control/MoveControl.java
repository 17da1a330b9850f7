// Stand-in for Minecraft's MoveControl: only the members norveto calls.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    protected MoveControl() {} // stand-in default
    public void setWantedPosition(double a0, double a1, double a2, double a3) {}
}
