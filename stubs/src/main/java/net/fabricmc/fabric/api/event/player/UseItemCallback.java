// Stand-in for Fabric API's UseItemCallback: only the members norveto calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

public class UseItemCallback {
    /**
     * No listener phases here, unlike Fabric API.
     */
    public static final Event<Handler> EVENT = new Event<>(Handler.class);
    public interface Handler {
        InteractionResult interact(Player player, Level level, InteractionHand hand);
    }
}
