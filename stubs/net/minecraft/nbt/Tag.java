// Stand-in for the game (stubs/): an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();
}
