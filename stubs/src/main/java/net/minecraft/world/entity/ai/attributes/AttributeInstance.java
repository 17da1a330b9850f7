// Stand-in for Minecraft's AttributeInstance: only the members norveto calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    protected AttributeInstance() {} // stand-in default
    public void setBaseValue(double a0) {}
}
