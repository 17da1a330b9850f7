// Stand-in for Minecraft's AttributeModifier: only the members norveto calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    protected AttributeModifier() {} // stand-in default
    public double amount() { return 0; }
}
