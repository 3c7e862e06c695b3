/*
 * Draws one frame through the mod's RenderLevelStageEvent handler and checks the boxes it sends to
 * the client's buffer source. frame() first copies the structure into a blueprint and turns it,
 * then fills the Minecraft singleton's player, level and hit result, hooks the buffer output, and
 * only then posts the event on the loader's game bus. The expected boxes are a yellow one around
 * the wand's selection and, when the preview is on, one cyan box per copied block plus a green
 * outline where the turned blueprint would land. Coordinates are relative to the camera at (1, 2,
 * 3).
 */
package fr.norverel.client;

import static fr.norverel.TestGame.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.norverel.TestGame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer.Box;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

class PreviewRendererTest {
    @TempDir
    Path gameDir;

    /** One frame at the given stage, seen from (1, 2, 3), by a player holding the wand and a blueprint copied and turned 90°. */
    private List<Box> frame(String config, RenderLevelStageEvent.Stage stage) throws Exception {
        // Each call reloads the mod; a null config leaves the defaults, so the preview is on.
        ModLoader loader = TestGame.load(gameDir, config);
        Level level = TestGame.structure(new CompoundTag());
        Player player = TestGame.selector(level);
        // selector() adds the wand and then the blueprint, so remove(1) takes the blueprint out of
        // the main items and into the offhand, leaving the wand in slot 0.
        player.getInventory().offhand = player.getInventory().items.remove(1);
        // The first plain use copies the selection into the empty blueprint, and the sneaking use
        // turns it by 90°.
        use(level, player, player.getOffhandItem(), TestGame.CORNER_A, false);
        use(level, player, player.getOffhandItem(), TestGame.CORNER_A, true);

        Minecraft mc = Minecraft.getInstance();
        mc.player = player;
        mc.level = level;
        // The preview is placed one block above the targeted block, at (10, 64, 10).
        mc.hitResult = new BlockHitResult(new BlockPos(10, 63, 10));
        List<Box> drawn = new ArrayList<>();
        // Every box the buffer source outputs during the frame is gathered into the list.
        mc.renderBuffers().bufferSource().output = drawn::addAll;
        loader.gameBus.post(new RenderLevelStageEvent(stage, new Camera(new Vec3(1, 2, 3)), new PoseStack()));
        return drawn;
    }

    @Test
    void drawsSelectionAndRotatedPreview() throws Exception {
        List<Box> drawn = frame(null, RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS);
        // The yellow selection box spans world (0, 64, 0) to (4, 65, 3), the outer faces of
        // corners A and B; minus the camera (1, 2, 3) that gives (-1, 62, -3) to (3, 63, 0).
        assertEquals(new Box(new AABB(-1, 62, -3, 3, 63, 0), 1f, 1f, 0f, 1f), drawn.get(0));
        // Boxes 1 to 3 are the cyan ones, one for each of the three copied blocks.
        List<Box> cyan = drawn.subList(1, 4);
        assertTrue(cyan.stream().allMatch(b -> b.green() == 0.8f));
        // At 90° the 4 (X) by 3 (Z) structure covers 3 by 4 from (10, 64, 10): the green box encloses the cyan ones exactly.
        assertEquals(new Box(new AABB(9, 62, 7, 12, 63, 11), 0f, 1f, 0.3f, 1f), drawn.get(4));
        // The cyan boxes sit 0.01 inside the green outline on every side: 9 + 0.01 on the low X
        // side and 12 - 0.01 on the high one.
        assertEquals(9.01, cyan.stream().mapToDouble(b -> b.box().minX()).min().orElseThrow(), 1e-9);
        assertEquals(11.99, cyan.stream().mapToDouble(b -> b.box().maxX()).max().orElseThrow(), 1e-9);
        assertEquals(7.01, cyan.stream().mapToDouble(b -> b.box().minZ()).min().orElseThrow(), 1e-9);
        assertEquals(10.99, cyan.stream().mapToDouble(b -> b.box().maxZ()).max().orElseThrow(), 1e-9);
        // 1 selection box, 3 block boxes and 1 outline: exactly 5 boxes, nothing else.
        assertEquals(5, drawn.size());
    }

    @Test
    void drawsNothingAtOtherStagesAndNoPreviewWhenDisabled() throws Exception {
        // At another stage, here AFTER_SKY, the handler draws nothing at all.
        assertTrue(frame(null, RenderLevelStageEvent.Stage.AFTER_SKY).isEmpty());
        // This load rewrites the config file in the same game directory, so the preview is off for
        // this frame only.
        List<Box> drawn = frame("enablePreview = false", RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS);
        // Only the selection box remains; its red channel of 1 marks it as the yellow one.
        assertEquals(1, drawn.size());
        assertEquals(1f, drawn.get(0).red());
    }
}
