// Stand-in for Fabric API's ServerTickEvents: only the members norveto calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public class ServerTickEvents {
    public static final Event<EndLevelTick> END_LEVEL_TICK = new Event<>(EndLevelTick.class);
    public interface EndLevelTick {
        void onEndTick(ServerLevel level);
    }
}
