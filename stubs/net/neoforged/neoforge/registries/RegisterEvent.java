// Stand-in for NeoForge (stubs/): posted once on the mod bus; each register that reached the bus fills its registry then.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * NeoForge posts one per registry, with its key.
 */
public class RegisterEvent extends Event {
}
