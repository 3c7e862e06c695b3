// Stand-in for the game (stubs/): a string value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte getId() { return 8; }

    public Tag copy() { return this; }

    public String toString() { return String.valueOf(value); }
}
