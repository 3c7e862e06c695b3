// Stand-in for the game (stubs/): an int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte getId() { return 3; }

    public Tag copy() { return this; }

    public String toString() { return String.valueOf(value); }
}
