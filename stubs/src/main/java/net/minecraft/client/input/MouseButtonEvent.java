// Stand-in for Minecraft's MouseButtonEvent: only the members norveto calls.
package net.minecraft.client.input;

public class MouseButtonEvent {
    protected MouseButtonEvent() {} // stand-in default
    public double x() { return 0; }
    public double y() { return 0; }
}
