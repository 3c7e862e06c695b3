/*
 * Loads the mod without Immersive Engineering in its mod list and runs the same wired-chest paste
 * as WiresPresentTest. The paste still places the chest at its turned position, and the wire
 * connections in the copied data add nothing to the level's wire network.
 */
package fr.norverel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.norverel.TestGame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Runs in a JVM of its own (see pom.xml), as IEWireHelper reads the mod list once. */
class WiresAbsentTest {
    @TempDir
    Path gameDir;

    @Test
    void pasteWorksWithoutImmersiveEngineering() throws Exception {
        TestGame.load(gameDir, null);
        Level level = WiresPresentTest.pasteWiredChest();
        // At 90° the chest, rel (0, 0, 0), lands at (12, 64, 10).
        assertEquals(Blocks.CHEST, level.getBlockState(new BlockPos(12, 64, 10)).getBlock());
        assertTrue(GlobalWireNetwork.getNetwork(level).connections.isEmpty());
    }
}
