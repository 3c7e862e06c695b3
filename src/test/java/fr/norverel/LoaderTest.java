/*
 * Loads the mod through TestGame on a temporary game directory and checks what loading leaves
 * behind: the two items and the creative tab, reachable through their registries, and the three
 * values NorveRelConfig reads from norverel-common.toml. The config test loads three times on
 * separate subdirectories, so each load sees only the file written for it or, for "none", no file
 * at all. Its last load shows a maxSelectionSize of 5000 falling back to its default of 64, while
 * a maxVolume of -1 is kept.
 */
package fr.norverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.norverel.config.NorveRelConfig;
import fr.norverel.creativetab.ModCreativeTab;
import fr.norverel.item.BlueprintItem;
import fr.norverel.item.ModItems;
import fr.norverel.item.WandOfCloningItem;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

class LoaderTest {
    @TempDir
    Path gameDir;

    @Test
    void loadRegistersItemsAndTab() throws Exception {
        // This register is created here but never passed to TestGame.load, so its "other" entry is
        // never filled and its get() is expected to throw IllegalStateException.
        DeferredItem<Item> unregistered = DeferredRegister.createItems("norverel").registerItem("other", Item::new, new Item.Properties());
        // A null config writes no file, so every value keeps its default.
        TestGame.load(gameDir, null);

        WandOfCloningItem wand = ModItems.WAND_OF_CLONING.get();
        BlueprintItem blueprint = ModItems.BLUEPRINT.get();
        // assertSame checks that the registry returns the very instance ModItems hands out, not
        // merely an equal one.
        assertSame(wand, BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse("norverel:wand_of_cloning")).orElseThrow());
        assertSame(blueprint, BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse("norverel:blueprint")).orElseThrow());
        // Both items must stack to exactly 1.
        assertEquals(1, wand.getMaxStackSize());
        assertEquals(1, blueprint.getMaxStackSize());
        assertThrows(IllegalStateException.class, unregistered::get);

        CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.getOptional(ResourceLocation.tryParse("norverel:wand_cloning_tab")).orElseThrow();
        assertSame(ModCreativeTab.WAND_CLONING_TAB.get(), tab);
        // The tab's display name reads back as its translation key itself.
        assertEquals("creativetab.norverel.main", tab.getDisplayName().getString());
        assertSame(wand, tab.getIconItem().getItem());
        // The display list holds the two items in this order: wand first, then blueprint.
        assertEquals(List.of(wand, blueprint), tab.getDisplayItems());
    }

    @Test
    void configLoadsFromFileWithDefaultsAndRanges() throws Exception {
        // The values are read from the file written just before ModLoader.load, and all three keys
        // are present, so no default shows through.
        TestGame.load(gameDir.resolve("values"), "maxSelectionSize = 10\nmaxVolume = 500\nenablePreview = false\n");
        assertConfig(10, 500, false);

        TestGame.load(gameDir.resolve("none"), null);
        // With no file, the defaults are 64 per axis, a volume of 32768 and the preview on.
        assertConfig(64, 32768, true);

        // 5000 is refused and gives the default 64, while -1 is accepted for maxVolume;
        // enablePreview is missing from this text, so it stays true.
        TestGame.load(gameDir.resolve("limits"), "maxSelectionSize = 5000\nmaxVolume = -1\n");
        assertConfig(64, -1, true);
    }

    /**
     * Reads the static fields of NorveRelConfig, so it always checks whatever the most recent load
     * produced.
     */
    private static void assertConfig(int maxSelectionSize, int maxVolume, boolean enablePreview) {
        assertEquals(maxSelectionSize, NorveRelConfig.maxSelectionSize);
        assertEquals(maxVolume, NorveRelConfig.maxVolume);
        assertEquals(enablePreview, NorveRelConfig.enablePreview);
    }
}
