// Stand-in for the game (stubs/): the data a block keeps, with its type id and position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final String type;
    private final BlockPos pos;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(String type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    /** Its data plus id, x, y, z. */
    public CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = data.copy();
        tag.putString("id", type);
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    /** Takes the tag's data; its id and position stay its own. */
    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        data = tag.copy();
        for (String key : new String[] {"id", "x", "y", "z"}) data.remove(key);
    }

    /** Marks the level for saving; the stand-in's level is never saved. */
    public void setChanged() {
    }
}
