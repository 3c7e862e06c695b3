// Stand-in for the game (stubs/): named tags; a missing or mistyped key reads as 0, "", false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void putInt(String key, int value) { put(key, new IntTag(value)); }

    public void putString(String key, String value) { put(key, new StringTag(value)); }

    public void putBoolean(String key, boolean value) { put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public void remove(String key) { tags.remove(key); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    /**
     * Only an IntTag counts here, and only a ByteTag for getBoolean; the game reads any number
     * tag.
     */
    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }

    public boolean getBoolean(String key) { return tags.get(key) instanceof ByteTag t && t.value() != 0; }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    /** The list under key when its elements are of the given type (or it is empty), else an empty list. */
    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag t && (t.size() == 0 || t.getElementType() == type)) return t;
        return new ListTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public String toString() { return tags.toString(); }
}
