/*
 * Drives the wand and the blueprint through TestGame and checks their chat messages, tooltips, NBT
 * and effects on the level. Before each test, start() reloads the mod with defaults, builds the 4
 * by 1 by 3 structure with a chest holding "diamond", and takes the selector's wand (slot 0) and
 * empty blueprint (slot 1). The tests cover setting corners, copying a selection into the
 * blueprint's tag, refusals under the config limits, quarter turns, pasting above the clicked
 * block, and rejecting malformed blueprint data before anything is placed. The last test checks
 * Rotation alone, on a non-square footprint. Messages are compared as the French strings with
 * their § colour codes.
 */
package fr.norverel.item;

import static fr.norverel.TestGame.CORNER_A;
import static fr.norverel.TestGame.CORNER_B;
import static fr.norverel.TestGame.tooltip;
import static fr.norverel.TestGame.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.norverel.TestGame;
import fr.norverel.util.Rotation;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class ItemsTest {
    @TempDir
    Path gameDir;
    Level level;
    Player player;
    ItemStack wand;
    ItemStack blueprint;

    @BeforeEach
    void start() throws Exception {
        TestGame.load(gameDir, null);
        CompoundTag chest = new CompoundTag();
        // This chest data is checked later to survive both the copy and the paste.
        chest.putString("Items", "diamond");
        level = TestGame.structure(chest);
        player = TestGame.selector(level);
        wand = player.getInventory().getItem(0);
        blueprint = player.getInventory().getItem(1);
    }

    @Test
    void wandSetsCorners() {
        // A fresh wand, so this test's corner messages are the first ones after selector() cleared
        // the list.
        ItemStack fresh = new ItemStack(ModItems.WAND_OF_CLONING.get());
        assertEquals(InteractionResult.SUCCESS, use(level, player, fresh, CORNER_A, true));
        assertEquals(List.of("§a[NorveRel] §fCoin A défini : 0, 64, 0"), player.messages);
        assertEquals(InteractionResult.SUCCESS, use(level, player, fresh, CORNER_B, false));
        // Setting B adds two messages; the second reports the volume, 4 × 1 × 3 = 12.
        assertEquals("§e[NorveRel] §fSélection prête ! Volume : 12 blocs.", player.messages.get(2));
        // getSelection gives the two corners in order A, B.
        assertEquals(List.of(CORNER_A, CORNER_B), List.of(WandOfCloningItem.getSelection(fresh)));

        ItemStack untouched = new ItemStack(ModItems.WAND_OF_CLONING.get());
        // On a Level built with true the use still reports SUCCESS, and with a null player it
        // passes; in neither case does it write a key into the stack's tag.
        assertEquals(InteractionResult.SUCCESS, use(new Level(true), player, untouched, CORNER_A, true));
        assertEquals(InteractionResult.PASS, use(level, null, untouched, CORNER_A, true));
        assertTrue(WandOfCloningItem.getTag(untouched).getAllKeys().isEmpty());
    }

    @Test
    void wandTooltip() {
        // A wand with no corners lists its two usage lines, then both corners as not set.
        assertEquals(List.of("§7Shift + Clic Droit §f: définir coin §aA", "§7Clic Droit §f: définir coin §bB",
                "§aCoin A§7: non défini", "§bCoin B§7: non défini"), tooltip(new ItemStack(ModItems.WAND_OF_CLONING.get())));
        assertEquals(List.of("§aCoin A§f: 0, 64, 0", "§bCoin B§f: 3, 64, 2", "§eVolume§f: 4x1x3 §7(12 blocs)"),
                tooltip(wand).subList(2, 5));
    }

    @Test
    void blueprintCopiesSelection() {
        // The first plain use of an empty blueprint copies the wand's selection; the clicked
        // position takes no part in the copy.
        assertEquals(InteractionResult.SUCCESS, use(level, player, blueprint, new BlockPos(9, 63, 9), false));
        assertTrue(player.messages.get(1).contains("Structure copiée !"));
        CompoundTag tag = BlueprintItem.getTag(blueprint);
        // A fresh copy starts unrotated.
        assertEquals("NONE", tag.getString("Rotation"));
        CompoundTag structure = tag.getCompound("StructureData");
        assertEquals(List.of(4, 1, 3), List.of(structure.getInt("SizeX"), structure.getInt("SizeY"), structure.getInt("SizeZ")));
        Map<String, CompoundTag> byId = new HashMap<>();
        // 10 is the NBT type id of compound tags; entries are indexed by block id, one per id in
        // this structure.
        structure.getList("Blocks", 10).forEach(t -> byId.put(((CompoundTag) t).getString("BlockId"), (CompoundTag) t));
        // Exactly three ids and no "minecraft:air", so the empty cells of the 12-cell box are not
        // stored.
        assertEquals(Set.of("minecraft:chest", "minecraft:stone", "minecraft:oak_stairs"), byId.keySet());
        CompoundTag stairs = byId.get("minecraft:oak_stairs");
        // Positions are stored relative to the selection's low corner: corner B (3, 64, 2) minus
        // (0, 64, 0).
        assertEquals(List.of(3, 0, 2), List.of(stairs.getInt("RelX"), stairs.getInt("RelY"), stairs.getInt("RelZ")));
        assertEquals("east", stairs.getCompound("StateProperties").getString("facing"));
        CompoundTag chestData = byId.get("minecraft:chest").getCompound("TileEntity");
        // Only the chest's own data and its id are kept, with no position keys; the paste writes
        // the new position.
        assertEquals(Set.of("Items", "id"), chestData.getAllKeys());
        assertEquals("diamond", chestData.getString("Items"));
    }

    /**
     * The timeout, run on a separate thread, makes the test fail if a huge selection is walked
     * block by block instead of being refused.
     */
    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void copyRefusals() throws Exception {
        Player noWand = new Player();
        // A player with no wand in the inventory gets FAIL and an explanatory message.
        assertEquals(InteractionResult.FAIL, use(level, noWand, blueprint, CORNER_A, false));
        assertTrue(noWand.messages.get(0).contains("Aucune Wand of Cloning"));
        Player oneCorner = new Player();
        ItemStack halfWand = new ItemStack(ModItems.WAND_OF_CLONING.get());
        oneCorner.getInventory().items.add(halfWand);
        use(level, oneCorner, halfWand, CORNER_A, true);
        // A wand with only corner A also gives FAIL; its message follows the one from setting A.
        assertEquals(InteractionResult.FAIL, use(level, oneCorner, blueprint, CORNER_A, false));
        assertTrue(oneCorner.messages.get(1).contains("Définissez d'abord les coins A et B"));

        // A limit of 3 per axis is below the selection's X span of 4.
        assertCopyRefused("maxSelectionSize = 3", "Sélection trop grande ! Max par axe : 3 blocs.");
        // A volume limit of 11 is one below the selection's 12 blocks.
        assertCopyRefused("maxVolume = 11", "Volume trop grand ! Max : 11 blocs.");
        // A selection whose volume overflows an int is refused, not scanned.
        player.messages.clear();
        // Corner B moves to (65535, 64, 65535), so the box spans 65536 × 1 × 65536 = 4294967296 =
        // 2^32 blocks, one more than fits in an unsigned int. Both the chat message and the
        // tooltip show the full value.
        use(level, player, wand, new BlockPos(65535, 64, 65535), false);
        assertTrue(player.messages.get(1).endsWith("Volume : 4294967296 blocs."));
        assertTrue(tooltip(wand).get(4).endsWith("(4294967296 blocs)"));
        // -1 lifts the per-axis limit, but maxVolume is back at its default 32768, so the
        // 2^32-block selection is still refused on volume.
        assertCopyRefused("maxSelectionSize = -1", "Volume trop grand ! Max : 32768 blocs.");

        // Putting B back gives the 12-block selection again; with both limits at -1 the copy then
        // goes through.
        use(level, player, wand, CORNER_B, false);
        TestGame.load(gameDir, "maxSelectionSize = -1\nmaxVolume = -1\n");
        use(level, player, blueprint, CORNER_A, false);
        assertTrue(BlueprintItem.getTag(blueprint).getBoolean("HasStructure"));
    }

    /**
     * Reloads with the given config text, which replaces the whole file, then expects the refusal
     * as the second message and an unchanged, empty blueprint.
     */
    private void assertCopyRefused(String config, String message) throws Exception {
        TestGame.load(gameDir, config);
        player.messages.clear();
        use(level, player, blueprint, CORNER_A, false);
        assertEquals("§c[NorveRel] §f" + message, player.messages.get(1));
        assertFalse(BlueprintItem.getTag(blueprint).getBoolean("HasStructure"));
    }

    @Test
    void blueprintRotatesByQuarterTurns() {
        use(level, player, blueprint, CORNER_A, false);
        player.messages.clear();
        // Four sneaking uses after the copy cycle through the quarter turns and come back to NONE.
        for (int i = 0; i < 4; i++) use(level, player, blueprint, CORNER_A, true);
        // Keeps only the text after ": ", that is, the angle.
        assertEquals(List.of("90°", "180°", "270°", "0°"), player.messages.stream().map(m -> m.substring(m.indexOf(": ") + 2)).toList());
        assertEquals("NONE", BlueprintItem.getTag(blueprint).getString("Rotation"));
    }

    @Test
    void blueprintPastesRotatedAboveClickedBlock() {
        use(level, player, blueprint, CORNER_A, false);
        use(level, player, blueprint, CORNER_A, true);
        player.messages.clear();
        // Clicking (10, 63, 10) pastes with the structure's origin one block higher, at (10, 64,
        // 10).
        assertEquals(InteractionResult.SUCCESS, use(level, player, blueprint, new BlockPos(10, 63, 10), false));
        assertEquals("§a[NorveRel] §fStructure collée en 10, 64, 10 !", player.messages.get(1));

        // At 90°, 4 (X) by 3 (Z) becomes 3 by 4: rel (x, z) lands at (2 - z, x).
        BlockPos chestAt = new BlockPos(12, 64, 10);
        // The chest, rel (0, 0, 0), lands at (2 - 0, 0) + (10, 64, 10) = (12, 64, 10), and its
        // facing turns with the structure.
        assertEquals(Blocks.CHEST.defaultBlockState().setValue(Blocks.FACING, Direction.EAST), level.getBlockState(chestAt));
        // The stone, rel (1, 0, 0), goes to (2 - 0, 1), that is, (12, 64, 11).
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(new BlockPos(12, 64, 11)));
        // The stairs, rel (3, 0, 2), go to (2 - 2, 3), that is, (10, 64, 13), and east-facing
        // becomes south-facing.
        assertEquals(Blocks.OAK_STAIRS.defaultBlockState().setValue(Blocks.FACING, Direction.SOUTH), level.getBlockState(new BlockPos(10, 64, 13)));
        // The block entity gets the copied data back, with its x set to the pasted position, 12.
        CompoundTag chestData = level.getBlockEntity(chestAt).saveWithFullMetadata(level.registryAccess());
        assertEquals("diamond", chestData.getString("Items"));
        assertEquals(12, chestData.getInt("x"));
    }

    @Test
    void pasteRefusesBadDataAndSkipsUnknownBlocks() {
        // A size of 0 on an axis is refused.
        assertPasteRefused(structure(0, 1, 1, entry("minecraft:stone", 0, 0, 0)));
        // An entry at rel X 2 lies outside a size of 2, whose cells are 0 and 1.
        assertPasteRefused(structure(2, 1, 1, entry("minecraft:stone", 2, 0, 0)));
        // Two entries at the same relative position are refused.
        assertPasteRefused(structure(1, 1, 1, entry("minecraft:stone", 0, 0, 0), entry("minecraft:stone", 0, 0, 0)));
        // 65 is over the default limit of 64 per axis; this refusal also reports the size limit,
        // which is checked next.
        assertPasteRefused(structure(65, 1, 1, entry("minecraft:stone", 0, 0, 0)));
        assertTrue(player.messages.contains("§c[NorveRel] §fSélection trop grande ! Max par axe : 64 blocs."));

        CompoundTag stairs = entry("minecraft:oak_stairs", 0, 0, 0);
        stairs.getCompound("StateProperties").putString("facing", "up");
        stairs.getCompound("StateProperties").putString("shape", "outer_left");
        // The stairs carry an invalid "up" facing; the two other entries name a block that isn't
        // registered and a string that isn't a valid id.
        ItemStack odd = structure(3, 1, 1, stairs, entry("somemod:missing", 1, 0, 0), entry("Not An Id", 2, 0, 0));
        use(level, player, odd, new BlockPos(20, 63, 20), false);
        // The stairs are still placed, but in their default state.
        assertEquals(Blocks.OAK_STAIRS.defaultBlockState(), level.getBlockState(new BlockPos(20, 64, 20)));
        // The two other entries are skipped and leave air, without refusing the paste.
        assertTrue(level.getBlockState(new BlockPos(21, 64, 20)).isAir());
        assertTrue(level.getBlockState(new BlockPos(22, 64, 20)).isAir());
    }

    private void assertPasteRefused(ItemStack bad) {
        // A snapshot of every block taken beforehand shows that a refused paste places nothing at
        // all.
        Map<BlockPos, BlockState> before = new HashMap<>(level.blocks);
        player.messages.clear();
        // A refused paste still returns SUCCESS; the error is the last chat message.
        assertEquals(InteractionResult.SUCCESS, use(level, player, bad, new BlockPos(30, 63, 30), false));
        assertEquals("§c[NorveRel] §fErreur lors du collage.", player.messages.get(player.messages.size() - 1));
        assertEquals(before, level.blocks);
    }

    /**
     * Builds a blueprint's tag directly, without copying anything, so a test can feed it sizes and
     * entries that a copy would never produce.
     */
    private static ItemStack structure(int sizeX, int sizeY, int sizeZ, CompoundTag... entries) {
        CompoundTag structure = new CompoundTag();
        structure.putInt("SizeX", sizeX);
        structure.putInt("SizeY", sizeY);
        structure.putInt("SizeZ", sizeZ);
        ListTag blocks = new ListTag();
        for (CompoundTag entry : entries) blocks.add(entry);
        structure.put("Blocks", blocks);
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("HasStructure", true);
        tag.put("StructureData", structure);
        ItemStack stack = new ItemStack(ModItems.BLUEPRINT.get());
        BlueprintItem.setTag(stack, tag);
        return stack;
    }

    /**
     * Each entry gets an empty StateProperties compound, so blocks keep their default state unless
     * a caller fills it.
     */
    private static CompoundTag entry(String blockId, int x, int y, int z) {
        CompoundTag entry = new CompoundTag();
        entry.putInt("RelX", x);
        entry.putInt("RelY", y);
        entry.putInt("RelZ", z);
        entry.putString("BlockId", blockId);
        entry.put("StateProperties", new CompoundTag());
        return entry;
    }

    @Test
    void blueprintTooltip() {
        // An empty blueprint shows a single hint line.
        assertEquals(List.of("§7Vide §8— Clic Droit pour copier la sélection"), tooltip(blueprint));
        use(level, player, blueprint, CORNER_A, false);
        use(level, player, blueprint, CORNER_A, true);
        // After the copy and one turn: 3 blocks, the unrotated size 4x1x3, and the angle 90°.
        assertEquals(List.of("§aStructure chargée §f✔", "§7Dimensions§f: 4x1x3", "§7Blocs copiés§f: 3", "§7Rotation§f: 90°",
                "§eClic Droit§7 : coller", "§eShift + Clic Droit§7 : tourner de 90°"), tooltip(blueprint));
    }

    @Test
    void rotationMapsANonSquareFootprintOntoItsTurnedFootprint() {
        for (Rotation rotation : Rotation.values()) {
            // Quarter turns swap the footprint: 4 in X by 3 in Z becomes 3 by 4.
            boolean quarter = rotation == Rotation.CW_90 || rotation == Rotation.CW_270;
            Set<BlockPos> cells = new HashSet<>();
            for (int x = 0; x < 4; x++) {
                for (int z = 0; z < 3; z++) {
                    BlockPos p = rotation.rotate(new BlockPos(x, 5, z), 4, 3);
                    assertTrue(p.getX() >= 0 && p.getX() < (quarter ? 3 : 4) && p.getZ() >= 0 && p.getZ() < (quarter ? 4 : 3) && p.getY() == 5, rotation + " " + p);
                    cells.add(p);
                }
            }
            // 12 distinct results from 12 cells mean that each rotation maps the footprint onto
            // the turned one without two cells colliding.
            assertEquals(12, cells.size(), rotation.name());
        }
        // At 270° the footprint is 3 wide by 4 deep; rel (0, 0) goes to Z = 4 - 1 - 0 = 3, giving
        // (0, 0, 3).
        assertEquals(new BlockPos(0, 0, 3), Rotation.CW_270.rotate(new BlockPos(0, 0, 0), 4, 3));
    }
}
