/*
 * Registers the mod's two items on a deferred item register, each limited to a stack size of one.
 * The holders resolve to the item instances only after NorveRelMod hooks ITEMS to the mod bus.
 */
package fr.norverel.item;

import fr.norverel.NorveRelMod;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(NorveRelMod.MODID);

    public static final DeferredItem<WandOfCloningItem> WAND_OF_CLONING =
        ITEMS.registerItem("wand_of_cloning", WandOfCloningItem::new,
            new Item.Properties().stacksTo(1));

    public static final DeferredItem<BlueprintItem> BLUEPRINT =
        ITEMS.registerItem("blueprint", BlueprintItem::new,
            new Item.Properties().stacksTo(1));
}
