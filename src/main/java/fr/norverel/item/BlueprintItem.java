/*
 * Item that keeps a copied structure in its stack's custom data and acts according to sneak state
 * and whether data is present. With no structure, a right click on a block copies the area marked
 * by a wand found in the inventory. With a structure, sneaking advances the stored rotation and a
 * plain click pastes one block above the clicked block. Copying and pasting are handed to
 * StructureCopier together with the stack and player. The tooltip and PreviewRenderer read the
 * same three keys, so renaming one must be done everywhere.
 */
package fr.norverel.item;

import fr.norverel.util.Rotation;
import fr.norverel.util.StructureCopier;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Item "Blueprint" :
 * - Clic Droit sur un bloc (sans structure) : copie la sélection définie par la Wand
 * - Shift + Clic Droit sur un bloc (avec structure) : tourne le blueprint de 90°
 * - Clic Droit sur un bloc (avec structure) : colle la structure au-dessus du bloc
 */
public class BlueprintItem extends Item {

    public static final String NBT_STRUCTURE = "StructureData";
    public static final String NBT_HAS_DATA  = "HasStructure";
    /**
     * Holds the Rotation constant's name, as written by name() in useOn.
     */
    public static final String NBT_ROTATION  = "Rotation";

    public BlueprintItem(Properties properties) {
        super(properties);
    }

    // -----------------------------------------------------------------------
    // Tooltip
    // -----------------------------------------------------------------------

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                 List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = getTag(stack);
        // A missing flag reads as false, so a fresh stack shows the empty-blueprint hint.
        if (!tag.getBoolean(NBT_HAS_DATA)) {
            tooltip.add(Component.literal("\u00a77Vide \u00a78\u2014 Clic Droit pour copier la s\u00e9lection"));
        } else {
            CompoundTag s = tag.getCompound(NBT_STRUCTURE);
            // Sizes come from the stored structure compound; a missing key reads as 0.
            int sx = s.getInt("SizeX"), sy = s.getInt("SizeY"), sz = s.getInt("SizeZ");
            // Restricts the count to compound entries, as each block entry is a compound.
            int total = s.getList("Blocks", Tag.TAG_COMPOUND).size();

            // Rotation courante (stockee dans les composants de l'item)
            Rotation rot = Rotation.NONE;
            // An unknown stored name makes valueOf throw, and the tooltip then shows the label of
            // NONE.
            try { rot = Rotation.valueOf(tag.getString(NBT_ROTATION)); } catch (Exception ignored) {}

            tooltip.add(Component.literal("\u00a7aStructure charg\u00e9e \u00a7f\u2714"));
            tooltip.add(Component.literal("\u00a77Dimensions\u00a7f: " + sx + "x" + sy + "x" + sz));
            tooltip.add(Component.literal("\u00a77Blocs copi\u00e9s\u00a7f: " + total));
            tooltip.add(Component.literal("\u00a77Rotation\u00a7f: " + rot.label()));
            tooltip.add(Component.literal("\u00a7eClic Droit\u00a77 : coller"));
            tooltip.add(Component.literal("\u00a7eShift + Clic Droit\u00a77 : tourner de 90\u00b0"));
        }
    }

    // -----------------------------------------------------------------------
    // Interaction avec les blocs
    // -----------------------------------------------------------------------

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level    = context.getLevel();
        Player player  = context.getPlayer();
        BlockPos clicked = context.getClickedPos();

        // All changes happen on the server side, where the stack is written and messages are sent;
        // the client and a missing player only report success.
        if (player == null || level.isClientSide) return InteractionResult.SUCCESS;

        ItemStack blueprint = context.getItemInHand();
        // getTag returns a copy, so edits to tag reach the stack only through setTag.
        CompoundTag tag = getTag(blueprint);
        boolean hasStructure = tag.getBoolean(NBT_HAS_DATA);

        if (!hasStructure) {
            // MODE COPIE : lire la selection depuis la Wand of Cloning
            ItemStack wand = findWand(player);
            if (wand.isEmpty()) {
                player.sendSystemMessage(Component.literal(
                    "\u00a7c[NorveRel] \u00a7fAucune Wand of Cloning dans l'inventaire !"));
                return InteractionResult.FAIL;
            }
            BlockPos[] sel = WandOfCloningItem.getSelection(wand);
            if (sel == null) {
                player.sendSystemMessage(Component.literal(
                    "\u00a7c[NorveRel] \u00a7fD\u00e9finissez d\'abord les coins A et B !"));
                return InteractionResult.FAIL;
            }

            // Copier
            player.sendSystemMessage(Component.literal("\u00a7e[NorveRel] \u00a7fCopie en cours..."));
            // When ok is false, no message is sent here and SUCCESS is still returned.
            boolean ok = StructureCopier.copyToBlueprint(level, sel[0], sel[1], blueprint, player);
            if (ok) {
                player.sendSystemMessage(Component.literal(
                    "\u00a7a[NorveRel] \u00a7fStructure copi\u00e9e ! \u00a77Shift+Clic pour tourner, Clic pour coller."));
            }
            return InteractionResult.SUCCESS;

        } else {
            if (player.isShiftKeyDown()) {
                // MODE ROTATION
                Rotation current = Rotation.NONE;
                try { current = Rotation.valueOf(tag.getString(NBT_ROTATION)); } catch (Exception ignored) {}
                // Each sneak click moves one step through Rotation.next(); storing the name and
                // calling setTag is what persists it, since tag is a copy.
                Rotation next = current.next();
                tag.putString(NBT_ROTATION, next.name());
                setTag(blueprint, tag);
                player.sendSystemMessage(Component.literal(
                    "\u00a7e[NorveRel] \u00a7fRotation : " + next.label()));
                return InteractionResult.SUCCESS;

            } else {
                // MODE COLLAGE : destination = 1 bloc au-dessus
                BlockPos destination = clicked.above();
                // The destination is one block above the clicked block, the same rule
                // PreviewRenderer uses for its outline.
                player.sendSystemMessage(Component.literal("\u00a7e[NorveRel] \u00a7fCollage en cours..."));
                boolean ok = StructureCopier.pasteFromBlueprint(level, destination, blueprint, player);
                if (ok) {
                    player.sendSystemMessage(Component.literal(
                        "\u00a7a[NorveRel] \u00a7fStructure coll\u00e9e en " + destination.toShortString() + " !"));
                } else {
                    player.sendSystemMessage(Component.literal(
                        "\u00a7c[NorveRel] \u00a7fErreur lors du collage."));
                }
                // SUCCESS is returned whether or not the paste worked; the outcome is reported
                // only by message.
                return InteractionResult.SUCCESS;
            }
        }
    }

    // -----------------------------------------------------------------------
    // Utilitaires NBT
    // -----------------------------------------------------------------------

    public static CompoundTag getTag(ItemStack stack) {
        // Returns a copy of the custom data, or a new empty compound when the stack has none, so
        // callers may change it; changes reach the stack only through setTag.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    public static void setTag(ItemStack stack, CompoundTag tag) {
        // Replaces the whole custom-data component, so any key not in tag is dropped from the
        // stack.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** Cherche une Wand of Cloning dans l'inventaire du joueur. */
    private ItemStack findWand(Player player) {
        // Scans every inventory slot in index order and returns the first stack holding a
        // WandOfCloningItem, or EMPTY when there is none.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof WandOfCloningItem) return s;
        }
        return ItemStack.EMPTY;
    }
}
