// Stand-in for the game (stubs/): a player's slots, the main hand first and the off hand last.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();
    public ItemStack offhand = ItemStack.EMPTY;

    public int getContainerSize() { return items.size() + 1; }

    public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : offhand; }
}
