/*
 * Client-only overlay drawn in the world after translucent blocks. When the player holds the
 * cloning wand in either hand and both corners are set, a yellow box outlines the selection. When
 * the player holds a filled blueprint and preview is enabled, each stored block is outlined at its
 * rotated spot above the targeted block, and a green box surrounds the whole structure. All
 * outlines use the lines render type from one shared buffer source and are flushed together at the
 * end of the handler. Positions are world coordinates, so every draw first translates the pose
 * stack by minus the camera position.
 */
package fr.norverel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import fr.norverel.NorveRelMod;
import fr.norverel.config.NorveRelConfig;
import fr.norverel.item.BlueprintItem;
import fr.norverel.item.ModItems;
import fr.norverel.item.WandOfCloningItem;
import fr.norverel.util.Rotation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Rendu 3D côté client :
 * - Contour des 2 coins sélectionnés avec la Wand of Cloning
 * - Preview translucide de la structure à coller (blueprint)
 */
@EventBusSubscriber(modid = NorveRelMod.MODID, value = Dist.CLIENT)
public class PreviewRenderer {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for every render stage, so returning early for all but one draws the
        // outlines once per frame, after translucent blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.getInstance();
        // Without a player or level there is no world being shown and nothing to outline.
        if (mc.player == null || mc.level == null) return;

        // The camera position is subtracted later so that world-space boxes land where the world
        // is drawn.
        Vec3 camPos = event.getCamera().getPosition();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        // --- Rendu de la sélection Wand ---
        ItemStack wand = getHeldItem(mc, ModItems.WAND_OF_CLONING.get());
        if (!wand.isEmpty()) {
            BlockPos[] sel = WandOfCloningItem.getSelection(wand);
            // getSelection returns null until both corners are set, so a half-made selection draws
            // nothing.
            if (sel != null) {
                renderSelectionBox(ps, bufferSource, camPos, sel[0], sel[1]);
            }
        }

        // --- Rendu du preview Blueprint ---
        ItemStack blueprint = getHeldItem(mc, ModItems.BLUEPRINT.get());
        // The config flag only hides the blueprint preview; the wand box is drawn regardless of
        // it.
        if (!blueprint.isEmpty() && NorveRelConfig.enablePreview) {
            CompoundTag tag = BlueprintItem.getTag(blueprint);
            // A blueprint without the HasStructure flag has no structure to show.
            if (tag.getBoolean(BlueprintItem.NBT_HAS_DATA)) {
                HitResult hit = mc.hitResult;
                // The preview follows the crosshair; when it rests on air or an entity there is no
                // block hit, and nothing is drawn.
                if (hit instanceof BlockHitResult bhr) {
                    // This uses the same rule as pasting in BlueprintItem.useOn, one block above
                    // the targeted block, so the preview sits where a paste would go.
                    BlockPos destination = bhr.getBlockPos().above();
                    Rotation rotation = Rotation.NONE;
                    // A stored name that matches no Rotation constant makes valueOf throw, and
                    // NONE is kept.
                    try { rotation = Rotation.valueOf(tag.getString(BlueprintItem.NBT_ROTATION)); } catch (Exception ignored) {}
                    renderPreview(ps, bufferSource, camPos, destination, tag.getCompound(BlueprintItem.NBT_STRUCTURE), rotation);
                }
            }
        }

        // Flushing the lines type submits every box queued above in this handler.
        bufferSource.endBatch(RenderType.lines());
    }

    // -----------------------------------------------------------------------
    // Rendu contour sélection (jaune)
    // -----------------------------------------------------------------------

    private static void renderSelectionBox(PoseStack ps, MultiBufferSource buf, Vec3 cam,
                                            BlockPos a, BlockPos b) {
        // Corners may come in any order, because min and max per axis build the box and +1 on the
        // max side covers the far block. For example, A=(5,64,2) and B=(3,60,2) give x 3..6, y
        // 60..65 and z 2..3.
        double minX = Math.min(a.getX(), b.getX());
        double minY = Math.min(a.getY(), b.getY());
        double minZ = Math.min(a.getZ(), b.getZ());
        double maxX = Math.max(a.getX(), b.getX()) + 1;
        double maxY = Math.max(a.getY(), b.getY()) + 1;
        double maxZ = Math.max(a.getZ(), b.getZ()) + 1;

        ps.pushPose();
        // Push and pop keep this camera shift from leaking into later rendering.
        ps.translate(-cam.x, -cam.y, -cam.z);

        VertexConsumer vc = buf.getBuffer(RenderType.lines());
        // The colour arguments are red, green, blue and alpha, giving opaque yellow.
        LevelRenderer.renderLineBox(ps, vc,
            new AABB(minX, minY, minZ, maxX, maxY, maxZ),
            1f, 1f, 0f, 1f);

        ps.popPose();
    }

    // -----------------------------------------------------------------------
    // Rendu preview blueprint (translucide cyan)
    // -----------------------------------------------------------------------

    private static void renderPreview(PoseStack ps, MultiBufferSource buf, Vec3 cam,
                                       BlockPos destination, CompoundTag structureTag, Rotation rotation) {
        // A missing Blocks key gives null here and skips the whole preview, the bounding box
        // included.
        ListTag blockList = (ListTag) structureTag.get("Blocks");
        if (blockList == null) return;

        // The footprint sizes go to Rotation.rotate together with each relative position.
        int sizeX = structureTag.getInt("SizeX");
        int sizeZ = structureTag.getInt("SizeZ");

        ps.pushPose();
        ps.translate(-cam.x, -cam.y, -cam.z);

        VertexConsumer vc = buf.getBuffer(RenderType.lines());

        // Pour chaque bloc de la structure : afficher son contour dans la vraie orientation
        for (Tag entry : blockList) {
            // Each entry holds RelX, RelY and RelZ offsets from the structure origin.
            CompoundTag e = (CompoundTag) entry;
            BlockPos rel = new BlockPos(e.getInt("RelX"), e.getInt("RelY"), e.getInt("RelZ"));
            // The offset after the blueprint's rotation is added to the destination to give the
            // world block.
            BlockPos rotRel = rotation.rotate(rel, sizeX, sizeZ);
            BlockPos target = destination.offset(rotRel);

            // Each block box is inset by 0.01 on every side, so its lines sit just inside the
            // block and stay apart from the neighbouring boxes and the green outer box; it is
            // drawn in light blue at 0.4 alpha.
            double x1 = target.getX(), y1 = target.getY(), z1 = target.getZ();
            double x2 = x1 + 1, y2 = y1 + 1, z2 = z1 + 1;

            // Cyan semi-transparent
            LevelRenderer.renderLineBox(ps, vc,
                new AABB(x1 + 0.01, y1 + 0.01, z1 + 0.01, x2 - 0.01, y2 - 0.01, z2 - 0.01),
                0f, 0.8f, 1f, 0.4f);
        }

        // Boîte englobante globale
        renderBoundingBox(ps, vc, destination, structureTag, rotation, sizeX, sizeZ);

        ps.popPose();
    }

    /**
     * The outer outline rotates the origin and the far corner (sizeX-1, sizeY-1, sizeZ-1), then
     * takes the absolute span plus one on x and z, while the height comes straight from sizeY. For
     * example, spans of 1 on x and 3 on z with sizeY 3 give a box 2 by 3 by 4 starting at dest.
     */
    private static void renderBoundingBox(PoseStack ps, VertexConsumer vc,
                                           BlockPos dest, CompoundTag structureTag,
                                           Rotation rotation, int sizeX, int sizeZ) {
        int sizeY = structureTag.getInt("SizeY");
        // On calcule les deux coins opposés après rotation : leur écart donne l'emprise tournée
        BlockPos minRel = rotation.rotate(new BlockPos(0, 0, 0), sizeX, sizeZ);
        BlockPos maxRel = rotation.rotate(new BlockPos(sizeX - 1, sizeY - 1, sizeZ - 1), sizeX, sizeZ);
        double x1 = dest.getX(), y1 = dest.getY(), z1 = dest.getZ();
        double x2 = dest.getX() + Math.abs(maxRel.getX() - minRel.getX()) + 1;
        double y2 = dest.getY() + sizeY;
        double z2 = dest.getZ() + Math.abs(maxRel.getZ() - minRel.getZ()) + 1;

        // Drawn in opaque green.
        LevelRenderer.renderLineBox(ps, vc,
            new AABB(x1, y1, z1, x2, y2, z2),
            0f, 1f, 0.3f, 1f);
    }

    // -----------------------------------------------------------------------
    // Utilitaire
    // -----------------------------------------------------------------------

    private static ItemStack getHeldItem(Minecraft mc, Item item) {
        if (mc.player == null) return ItemStack.EMPTY;
        ItemStack main = mc.player.getMainHandItem();
        ItemStack off  = mc.player.getOffhandItem();
        // The main hand is checked first, so when both hands hold the item the main-hand stack is
        // the one read.
        if (main.getItem() == item) return main;
        if (off.getItem()  == item) return off;
        return ItemStack.EMPTY;
    }
}
