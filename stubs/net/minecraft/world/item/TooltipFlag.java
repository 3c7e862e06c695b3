// Stand-in for the game (stubs/): whether advanced tooltips are on; the mod's items read none of it.
package net.minecraft.world.item;

public interface TooltipFlag {
}
