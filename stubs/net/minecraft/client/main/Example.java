// Stand-in for the game (stubs/): the example. It starts the loader on a game directory (the first
// argument, else "run"), with Immersive Engineering present, then drives each job once and prints what it sees.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import fr.norverel.config.NorveRelConfig;
import fr.norverel.creativetab.ModCreativeTab;
import fr.norverel.item.ModItems;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader loader = ModLoader.load(Path.of(args.length > 0 ? args[0] : "run"), "immersiveengineering");
        CreativeModeTab tab = ModCreativeTab.WAND_CLONING_TAB.get();
        System.out.println("Config: maxSelectionSize " + NorveRelConfig.maxSelectionSize + ", maxVolume " + NorveRelConfig.maxVolume
                + ", enablePreview " + NorveRelConfig.enablePreview);
        System.out.println("Creative tab " + tab.getDisplayName() + ": " + tab.getDisplayItems().stream().map(BuiltInRegistries.ITEM::getKey).toList());

        // A chest wired to the stairs beside it, on stone.
        Level level = new Level(false);
        level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.OAK_STAIRS.defaultBlockState().setValue(Blocks.FACING, Direction.EAST), 3);
        level.setBlock(new BlockPos(0, 65, 0), Blocks.CHEST.defaultBlockState(), 3);
        CompoundTag chest = new CompoundTag();
        chest.putString("Items", "diamond");
        CompoundTag wire = new CompoundTag();
        wire.putInt("toX", 1);
        wire.putString("wireType", "COPPER");
        ListTag connections = new ListTag();
        connections.add(wire);
        chest.put("connections", connections);
        level.getBlockEntity(new BlockPos(0, 65, 0)).loadWithComponents(chest, level.registryAccess());

        Player player = new Player();
        ItemStack wand = new ItemStack(ModItems.WAND_OF_CLONING.get());
        ItemStack blueprint = new ItemStack(ModItems.BLUEPRINT.get());
        player.getInventory().items.add(wand);
        player.getInventory().offhand = blueprint;

        player.shiftKeyDown = true;
        use(level, player, wand, new BlockPos(0, 64, 0));
        player.shiftKeyDown = false;
        use(level, player, wand, new BlockPos(1, 65, 0));
        tooltip(wand);
        use(level, player, blueprint, new BlockPos(10, 63, 10));
        player.shiftKeyDown = true;
        use(level, player, blueprint, new BlockPos(10, 63, 10));
        player.shiftKeyDown = false;
        use(level, player, blueprint, new BlockPos(10, 63, 10));
        tooltip(blueprint);
        level.blocks.forEach((pos, state) -> System.out.println("Block at " + pos.toShortString() + ": " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + state.getValues()
                + (level.getBlockEntity(pos) == null ? "" : " " + level.getBlockEntity(pos).saveWithFullMetadata(level.registryAccess()))));
        System.out.println("Wires: " + GlobalWireNetwork.getNetwork(level).connections);

        Minecraft mc = Minecraft.getInstance();
        mc.player = player;
        mc.level = level;
        mc.hitResult = new BlockHitResult(new BlockPos(20, 63, 20));
        mc.renderBuffers().bufferSource().output = boxes -> boxes.forEach(box -> System.out.println("Drawn: " + box));
        loader.gameBus.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new Camera(new Vec3(0, 70, 0)), new PoseStack()));
    }

    private static void use(Level level, Player player, ItemStack stack, BlockPos pos) {
        stack.getItem().useOn(new UseOnContext(level, player, stack, pos));
        player.messages.forEach(m -> System.out.println("Chat: " + m));
        player.messages.clear();
    }

    private static void tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, null, lines, null);
        lines.forEach(line -> System.out.println("Tooltip: " + line));
    }
}
