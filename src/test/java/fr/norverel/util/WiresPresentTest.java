/*
 * Loads the mod with Immersive Engineering listed as present, copies a chest whose data lists wire
 * connections, and pastes it turned by 90°. The test then expects the level's wire network to hold
 * one connection between the pasted ends. pasteWiredChest builds, copies and pastes the structure,
 * and is also called by WiresAbsentTest, which expects no connection instead.
 */
package fr.norverel.util;

import static fr.norverel.TestGame.use;
import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.norverel.TestGame;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import blusunrize.immersiveengineering.api.wires.Connection;
import blusunrize.immersiveengineering.api.wires.ConnectionPoint;
import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import blusunrize.immersiveengineering.api.wires.WireType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

class WiresPresentTest {
    @TempDir
    Path gameDir;

    @Test
    void pasteReconnectsWiresBetweenRotatedEnds() throws Exception {
        // The third argument names the other mod loaded next to this one.
        TestGame.load(gameDir, null, "immersiveengineering");
        Level level = pasteWiredChest();
        // At 90° the chest, rel (0, 0, 0), lands at (12, 64, 10) and the stone, rel (1, 0, 0), at (12, 64, 11).
        assertEquals(List.of(new Connection(new ConnectionPoint(new BlockPos(12, 64, 10), 0),
                new ConnectionPoint(new BlockPos(12, 64, 11), 1), WireType.COPPER)), GlobalWireNetwork.getNetwork(level).connections);
    }

    /** Copies the test structure with a chest wired to the stone (and once with an unknown wire type), then pastes it at 90°. */
    static Level pasteWiredChest() {
        ListTag connections = new ListTag();
        // Only the copper connection is expected after the paste, so the entry whose wire type has
        // no match adds nothing.
        connections.add(connection("COPPER"));
        connections.add(connection("NO_SUCH_WIRE"));
        CompoundTag chest = new CompoundTag();
        chest.put("connections", connections);
        Level level = TestGame.structure(chest);
        Player player = TestGame.selector(level);
        ItemStack blueprint = player.getInventory().getItem(1);
        // Copy, turn by 90°, then paste above (10, 63, 10), as in ItemsTest.
        use(level, player, blueprint, TestGame.CORNER_A, false);
        use(level, player, blueprint, TestGame.CORNER_A, true);
        use(level, player, blueprint, new BlockPos(10, 63, 10), false);
        // The last message must confirm the paste, so a refused paste fails here rather than in
        // the caller.
        assertEquals("§a[NorveRel] §fStructure collée en 10, 64, 10 !", player.messages.get(player.messages.size() - 1));
        return level;
    }

    /**
     * toX 1 points at x 1, the stone's cell, since the chest sits at x 0 both in the world and in
     * the copy; toIndex 1 becomes the target end's index, while the source end is expected with
     * index 0.
     */
    private static CompoundTag connection(String wireType) {
        CompoundTag connection = new CompoundTag();
        connection.putInt("toX", 1);
        connection.putString("wireType", wireType);
        connection.putInt("toIndex", 1);
        return connection;
    }
}
