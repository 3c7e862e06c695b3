// Stand-in for the game (stubs/): a list of tags, all of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListTag implements Tag, Iterable<Tag> {
    private final List<Tag> tags = new ArrayList<>();

    public byte getId() { return 9; }

    /** The type of the elements; 0 while empty. */
    public byte getElementType() { return tags.isEmpty() ? 0 : tags.get(0).getId(); }

    public boolean add(Tag tag) {
        if (!tags.isEmpty() && tag.getId() != getElementType()) return false;
        return tags.add(tag);
    }

    public int size() { return tags.size(); }

    public Iterator<Tag> iterator() { return tags.iterator(); }

    public Tag copy() {
        ListTag copy = new ListTag();
        tags.forEach(t -> copy.tags.add(t.copy()));
        return copy;
    }

    public String toString() { return tags.toString(); }
}
