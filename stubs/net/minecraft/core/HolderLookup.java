// Stand-in for the game (stubs/): the registries a level hands to block entity data; nothing here reads them.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
