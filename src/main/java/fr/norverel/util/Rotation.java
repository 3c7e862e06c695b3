/*
 * Represents the four quarter turns a pasted structure can take about the vertical axis. next
 * cycles through them and label gives display text. rotate remaps an offset inside the sizeX by
 * sizeZ footprint so that in-bounds offsets stay non-negative. rotateState and toMcRotation turn
 * block facings to match.
 */
package fr.norverel.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public enum Rotation {
    NONE, CW_90, CW_180, CW_270;

    public Rotation next() {
        return switch (this) {
            case NONE   -> CW_90;
            case CW_90  -> CW_180;
            case CW_180 -> CW_270;
            case CW_270 -> NONE;
        };
    }

    public String label() {
        return switch (this) {
            case NONE   -> "0°";
            case CW_90  -> "90°";
            case CW_180 -> "180°";
            case CW_270 -> "270°";
        };
    }

    /** Applique la rotation sur un BlockPos relatif. */
    public BlockPos rotate(BlockPos rel, int sizeX, int sizeZ) {
        int x = rel.getX(), y = rel.getY(), z = rel.getZ();
        return switch (this) {
            case NONE   -> rel;
            // The rotated footprint is sizeZ wide in x and sizeX deep in z: with sizeX=3 and
            // sizeZ=2, offset (2,0,1) becomes (0,0,2), and y never changes.
            case CW_90  -> new BlockPos(sizeZ - 1 - z, y, x);
            case CW_180 -> new BlockPos(sizeX - 1 - x, y, sizeZ - 1 - z);
            case CW_270 -> new BlockPos(z, y, sizeX - 1 - x);
        };
    }

    /** Applique la rotation sur un BlockState (escaliers, portes, bûches…). */
    public BlockState rotateState(BlockState state) {
        if (this == NONE) return state;
        return state.rotate(toMcRotation());
    }

    public net.minecraft.world.level.block.Rotation toMcRotation() {
        return switch (this) {
            case NONE   -> net.minecraft.world.level.block.Rotation.NONE;
            case CW_90  -> net.minecraft.world.level.block.Rotation.CLOCKWISE_90;
            case CW_180 -> net.minecraft.world.level.block.Rotation.CLOCKWISE_180;
            case CW_270 -> net.minecraft.world.level.block.Rotation.COUNTERCLOCKWISE_90;
        };
    }
}
