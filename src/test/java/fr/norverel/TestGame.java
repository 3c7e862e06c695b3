package fr.norverel;

import fr.norverel.item.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

/** Plays the game's part for the tests: starts the mod through the loader, builds a world, uses items. */
public final class TestGame {
    /**
     * The corners are inclusive, spanning X 0..3, Y 64 and Z 0..2: 4 x 1 x 3 = 12 blocks.
     */
    public static final BlockPos CORNER_A = new BlockPos(0, 64, 0);
    public static final BlockPos CORNER_B = new BlockPos(3, 64, 2);

    /** Loads the mod on gameDir, its config file holding the given text (null: no file). */
    public static ModLoader load(Path gameDir, String config, String... otherMods) throws Exception {
        // With null nothing is written, so a file left by an earlier call on the same gameDir is
        // still read.
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/norverel-common.toml"), config);
        }
        return ModLoader.load(gameDir, otherMods);
    }

    /** A 4 by 1 by 3 structure between the corners: a chest holding data, stone beside it, stairs facing east. */
    public static Level structure(CompoundTag chestData) {
        Level level = new Level(false);
        level.setBlock(CORNER_A, Blocks.CHEST.defaultBlockState(), 3);
        // The chest must be placed first so that a block entity exists at CORNER_A to receive the
        // data.
        level.getBlockEntity(CORNER_A).loadWithComponents(chestData, level.registryAccess());
        level.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(CORNER_B, Blocks.OAK_STAIRS.defaultBlockState().setValue(Blocks.FACING, Direction.EAST), 3);
        return level;
    }

    /** A player holding a wand with both corners set, then an empty blueprint. */
    public static Player selector(Level level) {
        Player player = new Player();
        ItemStack wand = new ItemStack(ModItems.WAND_OF_CLONING.get());
        player.getInventory().items.add(wand);
        player.getInventory().items.add(new ItemStack(ModItems.BLUEPRINT.get()));
        // A sneaking use sets corner A and a plain use sets corner B.
        use(level, player, wand, CORNER_A, true);
        use(level, player, wand, CORNER_B, false);
        // Chat is emptied so that each test counts messages from its own actions, starting at
        // index 0.
        player.messages.clear();
        return player;
    }

    public static InteractionResult use(Level level, Player player, ItemStack stack, BlockPos pos, boolean sneaking) {
        // A null player is passed through untouched; the wand answers PASS for it.
        if (player != null) player.shiftKeyDown = sneaking;
        return stack.getItem().useOn(new UseOnContext(level, player, stack, pos));
    }

    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The context and flag arguments are passed as null.
        stack.getItem().appendHoverText(stack, null, lines, null);
        return lines.stream().map(Component::getString).toList();
    }
}
