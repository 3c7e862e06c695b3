// Stand-in for Immersive Engineering (stubs/): one end of a wire, a block and the index of its connector.
package blusunrize.immersiveengineering.api.wires;

import net.minecraft.core.BlockPos;

public record ConnectionPoint(BlockPos position, int index) {
}
