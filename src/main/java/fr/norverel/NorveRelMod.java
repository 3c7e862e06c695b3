/*
 * Entry point the mod loader builds with the mod event bus and container. It hooks the item and
 * creative-tab registers to that bus and registers the common config spec, whose values
 * NorveRelConfig copies into static fields on load.
 */
package fr.norverel;

import fr.norverel.config.NorveRelConfig;
import fr.norverel.creativetab.ModCreativeTab;
import fr.norverel.item.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(NorveRelMod.MODID)
public class NorveRelMod {
    public static final String MODID = "norverel";

    public NorveRelMod(IEventBus modEventBus, ModContainer container) {
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTab.register(modEventBus);
        container.registerConfig(ModConfig.Type.COMMON, NorveRelConfig.SPEC);
        // Les event handlers @EventBusSubscriber sont auto-enregistres
    }
}
