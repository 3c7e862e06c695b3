// Stand-in for the game (stubs/): what the player's crosshair targets.
package net.minecraft.world.phys;

public abstract class HitResult {
}
