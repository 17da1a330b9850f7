// Stand-in for Minecraft's Bootstrap: fills the registries with the vanilla entries before any mod loads.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String vanillaClass : new String[] {
                "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType",
                "net.minecraft.core.component.DataComponents",
                "net.minecraft.sounds.SoundEvents"}) {
            try {
                // Only initializes these classes, whereas the game also freezes its built-in
                // registries.
                Class.forName(vanillaClass, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
