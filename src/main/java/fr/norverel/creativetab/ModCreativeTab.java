/*
 * Declares one creative inventory tab through a deferred register, titled by a translation key,
 * using the wand as its icon and listing the wand and then the blueprint. Nothing is created until
 * register hooks the deferred register to the mod event bus, which NorveRelMod does at
 * construction. The icon and contents are suppliers, so the items are only looked up when the tab
 * needs them.
 */
package fr.norverel.creativetab;

import fr.norverel.NorveRelMod;
import fr.norverel.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, NorveRelMod.MODID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> WAND_CLONING_TAB =
        CREATIVE_TABS.register("wand_cloning_tab", () ->
            CreativeModeTab.builder()
                .title(Component.translatable("creativetab.norverel.main"))
                .icon(() -> ModItems.WAND_OF_CLONING.get().getDefaultInstance())
                .displayItems((params, output) -> {
                    output.accept(ModItems.WAND_OF_CLONING.get());
                    output.accept(ModItems.BLUEPRINT.get());
                })
                .build()
        );

    public static void register(IEventBus eventBus) {
        CREATIVE_TABS.register(eventBus);
    }
}
