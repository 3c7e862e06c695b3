// Stand-in for the game (stubs/): the block registry with the few vanilla blocks the runs use, and the item registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        BLOCK.register(ResourceLocation.tryParse("air"), Blocks.AIR);
        BLOCK.register(ResourceLocation.tryParse("stone"), Blocks.STONE);
        BLOCK.register(ResourceLocation.tryParse("oak_stairs"), Blocks.OAK_STAIRS);
        BLOCK.register(ResourceLocation.tryParse("chest"), Blocks.CHEST);
    }
}
