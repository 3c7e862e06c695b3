// Stand-in for the game (stubs/): a player that keeps the chat lines sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Player {
    public final List<String> messages = new ArrayList<>();
    public boolean shiftKeyDown;
    private final Inventory inventory = new Inventory();

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void sendSystemMessage(Component message) { messages.add(message.getString()); }

    public Inventory getInventory() { return inventory; }

    /**
     * Slot 0 here; the game reads the selected hotbar slot.
     */
    public ItemStack getMainHandItem() { return inventory.getItem(0); }

    public ItemStack getOffhandItem() { return inventory.offhand; }
}
