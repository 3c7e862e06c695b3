// Stand-in for the game (stubs/): a named block state property; each value's toString is its saved name.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public record Property<T extends Comparable<T>>(String name, List<T> values) {
    public String getName() { return name; }

    public Optional<T> getValue(String saved) {
        return values.stream().filter(v -> v.toString().equals(saved)).findFirst();
    }

    public String toString() { return name; }
}
