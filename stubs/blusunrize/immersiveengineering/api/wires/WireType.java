// Stand-in for Immersive Engineering (stubs/): the kinds of wire, by name.
package blusunrize.immersiveengineering.api.wires;

public enum WireType {
    COPPER, ELECTRUM, STEEL;

    /** The wire type of that name, or null. */
    public static WireType getValue(String name) {
        for (WireType type : values()) if (type.name().equals(name)) return type;
        return null;
    }
}
