// Stand-in for the loader (stubs/): posted on the mod bus once a config has loaded.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

public class ModConfigEvent extends Event {
    /**
     * Unlike NeoForge, no getConfig() or Reloading event here.
     */
    public static class Loading extends ModConfigEvent {
    }
}
