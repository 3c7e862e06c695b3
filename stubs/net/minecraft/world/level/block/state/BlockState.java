// Stand-in for the game (stubs/): a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    public boolean isAir() { return block == Blocks.AIR; }

    public Block getBlock() { return block; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public Collection<Property<?>> getProperties() { return values.keySet(); }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(property.getName());
        // Any value is accepted; the game throws for one the property lacks.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Turns every horizontal direction the state holds. */
    public BlockState rotate(Rotation rotation) {
        Map<Property<?>, Comparable<?>> turned = new LinkedHashMap<>(values);
        // The game leaves turning to each block, which by default keeps the state unchanged.
        turned.replaceAll((p, v) -> v instanceof Direction d ? rotation.rotate(d) : v);
        return new BlockState(block, turned);
    }
}
