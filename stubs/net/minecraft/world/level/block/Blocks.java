// Stand-in for the game (stubs/): the few vanilla blocks the runs use.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class Blocks {
    public static final Property<Direction> FACING = new Property<>("facing", List.of(Direction.values()));

    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(false);
    /**
     * Only facing here; the game's stairs and chest have more properties.
     */
    public static final Block OAK_STAIRS = new Block(false, FACING);
    public static final Block CHEST = new Block(true, FACING);
}
