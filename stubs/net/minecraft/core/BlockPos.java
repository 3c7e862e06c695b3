// Stand-in for the game (stubs/): a block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos above() { return new BlockPos(x, y + 1, z); }

    public BlockPos offset(BlockPos by) { return new BlockPos(x + by.x, y + by.y, z + by.z); }

    public String toShortString() { return x + ", " + y + ", " + z; }
}
