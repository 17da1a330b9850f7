// Stand-in for Minecraft's WrittenBookContent: only the members norveto calls.
package net.minecraft.world.item.component;

import java.util.List;

public class WrittenBookContent {
    protected WrittenBookContent() {} // stand-in default
    public WrittenBookContent(net.minecraft.server.network.Filterable a0, java.lang.String a1, int a2, java.util.List a3, boolean a4) {}
}
