// Stand-in for Immersive Engineering (stubs/): a wire between two points.
package blusunrize.immersiveengineering.api.wires;

public record Connection(ConnectionPoint from, ConnectionPoint to, WireType type) {
}
