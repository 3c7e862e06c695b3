// Stand-in for the game (stubs/): a byte value, also used for booleans.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte getId() { return 1; }

    public Tag copy() { return this; }

    public String toString() { return String.valueOf(value); }
}
