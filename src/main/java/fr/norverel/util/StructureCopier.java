/*
 * Serializes a box of world blocks into a blueprint item's custom data and rebuilds it elsewhere.
 * copyToBlueprint walks every cell of the selection and stores each non-air block with its offset
 * from the minimum corner, its block-state properties as strings, and any block-entity data
 * without absolute coordinates. pasteFromBlueprint validates the stored sizes and offsets and
 * places the blocks through Rotation. It then loads the block-entity data in a second pass and
 * finally hands the same list to IEWireHelper. getTag and setTag form a read-modify-write pair
 * around the item's data.
 */
package fr.norverel.util;

import fr.norverel.config.NorveRelConfig;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Gère la copie et le collage de structures 3D → 1D stocké en NBT.
 *
 * Format NBT blueprint (CustomData de l'item) :
 * {
 *   HasStructure: byte,
 *   Rotation: String,          // "NONE","CW_90","CW_180","CW_270"
 *   StructureData: {
 *     SizeX: int,
 *     SizeY: int,
 *     SizeZ: int,
 *     Blocks: [
 *       {
 *         RelX, RelY, RelZ: int,
 *         BlockId: String,
 *         StateProperties: { "facing": "north", ... },
 *         TileEntity: CompoundTag (optionnel)
 *       }
 *     ]
 *   }
 * }
 */
public class StructureCopier {

    // ─── Accès au NBT du blueprint ────────────────────────────────────────────

    public static CompoundTag getTag(ItemStack stack) {
        // An item without the component yields a fresh empty tag rather than null; otherwise
        // copyTag returns a copy, so edits only reach the item through setTag.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return new CompoundTag();
        return data.copyTag();
    }

    /**
     * Replaces the whole custom data component, so callers keep other keys only by editing the tag
     * obtained from getTag.
     */
    public static void setTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    // ─── Copie ───────────────────────────────────────────────────────────────

    /**
     * Scanne la zone entre les deux coins et sauvegarde la structure
     * dans le NBT du blueprint item.
     *
     * @return true si succès, false si refusé (trop grand)
     */
    public static boolean copyToBlueprint(
            Level level,
            BlockPos cornerA,
            BlockPos cornerB,
            ItemStack blueprint,
            Player player) {

        // Normalizing to min and max corners lets the two corners be given in any order.
        int minX = Math.min(cornerA.getX(), cornerB.getX());
        int minY = Math.min(cornerA.getY(), cornerB.getY());
        int minZ = Math.min(cornerA.getZ(), cornerB.getZ());
        int maxX = Math.max(cornerA.getX(), cornerB.getX());
        int maxY = Math.max(cornerA.getY(), cornerB.getY());
        int maxZ = Math.max(cornerA.getZ(), cornerB.getZ());

        // Extents are inclusive: corners (5,64,2) and (3,64,4) give sx=3, sy=1, sz=3.
        int sx = maxX - minX + 1;
        int sy = maxY - minY + 1;
        int sz = maxZ - minZ + 1;
        // Product of the three extents, used against the configured volume limit; computed in long,
        // as paste does, so that large extents cannot overflow past the check.
        long volume = (long) sx * sy * sz;

        // Vérification taille (anti-lag)
        int maxSize = NorveRelConfig.maxSelectionSize;
        int maxVol  = NorveRelConfig.maxVolume;
        // A limit of zero or below disables that check; the per-axis limit is tested before the
        // volume one, and each reports its own message.
        if (maxSize > 0 && (sx > maxSize || sy > maxSize || sz > maxSize)) {
            player.sendSystemMessage(
                    Component.literal("§c[NorveRel] §fSélection trop grande ! Max par axe : " + maxSize + " blocs.")
            );
            return false;
        }
        if (maxVol > 0 && volume > maxVol) {
            player.sendSystemMessage(
                    Component.literal("§c[NorveRel] §fVolume trop grand ! Max : " + maxVol + " blocs.")
            );
            return false;
        }

        // ── Construction du StructureData ─────────────────────────────────
        CompoundTag structureTag = new CompoundTag();
        structureTag.putInt("SizeX", sx);
        structureTag.putInt("SizeY", sy);
        structureTag.putInt("SizeZ", sz);

        ListTag blockList = new ListTag();

        // Cells are visited x, then y, then z, and entries are stored in that order.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos worldPos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(worldPos);

                    // Air is not recorded, so pasting leaves whatever already occupies those cells
                    // untouched.
                    if (state.isAir()) continue;

                    CompoundTag entry = new CompoundTag();
                    entry.putInt("RelX", x - minX);
                    entry.putInt("RelY", y - minY);
                    entry.putInt("RelZ", z - minZ);
                    // Stored as the registry key string, which paste parses back with
                    // ResourceLocation.tryParse.
                    entry.putString("BlockId", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());

                    // Propriétés du blockstate (facing, half, waterlogged…)
                    CompoundTag props = new CompoundTag();
                    // Each value is saved as text; applyProperty matches it back by property name
                    // on paste.
                    state.getValues().forEach((prop, val) ->
                            props.putString(prop.getName(), val.toString())
                    );
                    entry.put("StateProperties", props);

                    // BlockEntity (coffres, machines, etc.)
                    BlockEntity be = level.getBlockEntity(worldPos);
                    if (be != null) {
                        CompoundTag beTag = be.saveWithFullMetadata(level.registryAccess());
                        // Retirer les coordonnées absolues du TE
                        beTag.remove("x");
                        beTag.remove("y");
                        beTag.remove("z");
                        entry.put("TileEntity", beTag);
                    }

                    blockList.add(entry);
                }
            }
        }

        structureTag.put("Blocks", blockList);

        // ── Écriture dans l'ItemStack ─────────────────────────────────────
        CompoundTag tag = getTag(blueprint);
        tag.put("StructureData", structureTag);
        tag.putBoolean("HasStructure", true);
        tag.putString("Rotation", Rotation.NONE.name());
        setTag(blueprint, tag);

        return true;
    }

    // ─── Collage ─────────────────────────────────────────────────────────────

    /**
     * Lit la structure depuis le NBT du blueprint et la pose dans le monde
     * à partir de destination.
     */
    public static boolean pasteFromBlueprint(
            Level level,
            BlockPos destination,
            ItemStack blueprint,
            Player player) {

        CompoundTag tag = getTag(blueprint);
        // A blueprint that was never filled has no HasStructure key, which reads as false.
        if (!tag.getBoolean("HasStructure")) return false;

        CompoundTag structureTag = tag.getCompound("StructureData");
        ListTag blockList = (ListTag) structureTag.get("Blocks");
        if (blockList == null) return false;

        Rotation rotation = Rotation.NONE;
        try {
            // An empty or unknown name makes valueOf throw, leaving the rotation at NONE.
            rotation = Rotation.valueOf(tag.getString("Rotation"));
        } catch (Exception ignored) {}

        int sizeX = structureTag.getInt("SizeX");
        int sizeY = structureTag.getInt("SizeY");
        int sizeZ = structureTag.getInt("SizeZ");
        // Non-positive sizes are refused before any limit check, since no offset could lie inside
        // such a box.
        if (sizeX <= 0 || sizeY <= 0 || sizeZ <= 0) return false;

        // Vérification taille (anti-lag)
        int maxSize = NorveRelConfig.maxSelectionSize;
        int maxVol  = NorveRelConfig.maxVolume;
        // The item's stored sizes are checked against the limits configured at paste time, not
        // those in force when it was copied.
        if (maxSize > 0 && (sizeX > maxSize || sizeY > maxSize || sizeZ > maxSize)) {
            player.sendSystemMessage(
                    Component.literal("§c[NorveRel] §fSélection trop grande ! Max par axe : " + maxSize + " blocs.")
            );
            return false;
        }
        // The product is taken in long so that extents such as 2000 per axis cannot wrap the int
        // range.
        long volume = (long) sizeX * sizeY * sizeZ;
        if (maxVol > 0 && volume > maxVol) {
            player.sendSystemMessage(
                    Component.literal("§c[NorveRel] §fVolume trop grand ! Max : " + maxVol + " blocs.")
            );
            return false;
        }
        // Copy writes at most one entry per cell, so a list with more entries than cells is
        // refused.
        if (blockList.size() > volume) return false;

        // Chaque bloc doit rester dans les dimensions de la structure
        for (Tag entry : blockList) {
            // Every entry is checked before any block is placed, so one malformed entry aborts the
            // paste with the world unchanged.
            if (!(entry instanceof CompoundTag e) || !isInsideBounds(e, sizeX, sizeY, sizeZ)) {
                return false;
            }
        }

        // ── Pose les blocs ────────────────────────────────────────────────
        for (Tag entry : blockList) {
            CompoundTag e = (CompoundTag) entry;

            // Calculer position relative rotée
            BlockPos rel = new BlockPos(e.getInt("RelX"), e.getInt("RelY"), e.getInt("RelZ"));
            // Only the horizontal footprint is rotated, using the unrotated sizeX and sizeZ stored
            // with the blueprint.
            BlockPos rotRel = rotation.rotate(rel, sizeX, sizeZ);
            BlockPos target = destination.offset(rotRel);

            // Récupérer le bloc
            Optional<Block> blockOpt = BuiltInRegistries.BLOCK.getOptional(
                    ResourceLocation.tryParse(e.getString("BlockId")));
            // Ids that do not resolve to a registered block are skipped without stopping the
            // paste.
            if (blockOpt.isEmpty()) continue;

            BlockState state = blockOpt.get().defaultBlockState();

            // Appliquer les propriétés
            CompoundTag props = e.getCompound("StateProperties");
            // Properties are applied over the default state; names the block lacks or values it
            // cannot parse leave the state as it was.
            for (String key : props.getAllKeys()) {
                state = applyProperty(state, key, props.getString(key));
            }

            // Rotation sur le BlockState (facing, axis, etc.)
            state = rotation.rotateState(state);

            level.setBlock(target, state, Block.UPDATE_ALL);
        }

        // ── Restaure les TileEntities ─────────────────────────────────────
        for (Tag entry : blockList) {
            CompoundTag e = (CompoundTag) entry;
            if (!e.contains("TileEntity")) continue;

            BlockPos rel = new BlockPos(e.getInt("RelX"), e.getInt("RelY"), e.getInt("RelZ"));
            BlockPos rotRel = rotation.rotate(rel, sizeX, sizeZ);
            BlockPos target = destination.offset(rotRel);

            // The copy keeps the coordinates written below out of the entries later passed to
            // IEWireHelper.
            CompoundTag beTag = e.getCompound("TileEntity").copy();
            // Replacer les coordonnées
            beTag.putInt("x", target.getX());
            beTag.putInt("y", target.getY());
            beTag.putInt("z", target.getZ());

            BlockEntity be = level.getBlockEntity(target);
            // A target without a block entity simply drops the stored data.
            if (be != null) {
                be.loadWithComponents(beTag, level.registryAccess());
                be.setChanged();
            }
        }

        // ── Reconnecte les câbles IE si présent ──────────────────────────
        IEWireHelper.reconnectWires(level, destination, blockList, rotation, sizeX, sizeZ);

        return true;
    }

    private static boolean isInsideBounds(CompoundTag e, int sizeX, int sizeY, int sizeZ) {
        int x = e.getInt("RelX"), y = e.getInt("RelY"), z = e.getInt("RelZ");
        // Offsets are half-open: valid x runs from 0 to sizeX-1, so RelX equal to sizeX is
        // rejected.
        return x >= 0 && x < sizeX && y >= 0 && y < sizeY && z >= 0 && z < sizeZ;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState applyProperty(BlockState state, String propName, String valueStr) {
        // The first property whose name matches decides; a value it cannot parse stops the search
        // and returns the state unchanged.
        for (Property<?> prop : state.getProperties()) {
            if (prop.getName().equals(propName)) {
                var result = prop.getValue(valueStr);
                if (result.isPresent()) {
                    // Raw casts are needed because the wildcard property type cannot be tied to
                    // its parsed value at compile time.
                    return state.setValue((Property) prop, (Comparable) result.get());
                }
                break;
            }
        }
        return state;
    }
}
