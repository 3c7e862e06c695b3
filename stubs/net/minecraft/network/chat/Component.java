// Stand-in for the game (stubs/): chat text; a translatable one reads as its key, as no language is loaded.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public static Component translatable(String key) { return new Component(key); }

    public String getString() { return text; }

    public String toString() { return text; }
}
