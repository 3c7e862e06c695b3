// Stand-in for the game (stubs/): a block kind with its state properties; each starts at its first value.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public static final int UPDATE_ALL = 3;

    public final boolean hasBlockEntity;
    private final BlockState defaultState;

    public Block(boolean hasBlockEntity, Property<?>... properties) {
        this.hasBlockEntity = hasBlockEntity;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.values().get(0));
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() { return defaultState; }
}
