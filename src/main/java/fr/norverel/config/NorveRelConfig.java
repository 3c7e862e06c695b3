/*
 * Defines the mod's common config with three values and mirrors them into public static fields
 * that other code reads directly, such as enablePreview in PreviewRenderer. Those fields hold Java
 * defaults (0 and false) until a config event reaches onLoad on the mod bus, which copies the
 * current values in.
 */
package fr.norverel.config;

import fr.norverel.NorveRelMod;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = NorveRelMod.MODID, bus = EventBusSubscriber.Bus.MOD)
public class NorveRelConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.IntValue MAX_SELECTION_SIZE = BUILDER
        .comment("Taille maximale de la sélection sur chaque axe (ex: 64 = zone 64x64x64 max). Mettre à -1 pour illimité.")
        .defineInRange("maxSelectionSize", 64, -1, 1024);

    private static final ModConfigSpec.IntValue MAX_VOLUME = BUILDER
        .comment("Volume maximum en blocs (ex: 32768 = 32x32x32). Mettre à -1 pour illimité.")
        .defineInRange("maxVolume", 32768, -1, 10_000_000);

    private static final ModConfigSpec.BooleanValue ENABLE_PREVIEW = BUILDER
        .comment("Activer le preview translucide lors du collage.")
        .define("enablePreview", true);

    public static final ModConfigSpec SPEC = BUILDER.build();

    public static int maxSelectionSize;
    public static int maxVolume;
    public static boolean enablePreview;

    /**
     * This reacts to any ModConfigEvent delivered here, so reloads refresh the static fields as
     * well as the first load.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        maxSelectionSize = MAX_SELECTION_SIZE.get();
        maxVolume        = MAX_VOLUME.get();
        enablePreview    = ENABLE_PREVIEW.get();
    }
}
