// Stand-in for the game (stubs/): the horizontal directions, in clockwise order.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    NORTH, EAST, SOUTH, WEST;

    /** The saved name, as in block state properties. */
    public String toString() { return name().toLowerCase(Locale.ROOT); }
}
