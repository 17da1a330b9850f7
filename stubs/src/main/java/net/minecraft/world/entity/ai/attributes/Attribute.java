// Stand-in for Minecraft's Attribute: only the members norveto calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    protected Attribute() {} // stand-in default
}
