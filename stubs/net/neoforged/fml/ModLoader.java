// Stand-in for the loader (stubs/): what NeoForge does for a mod, and no more. It runs as a client.
package net.neoforged.fml;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();

    /**
     * Loads the mod whose META-INF/neoforge.mods.toml is on the class path, with its configs under
     * gameDir; otherMods name the other mods present.
     */
    public static ModLoader load(Path gameDir, String... otherMods) throws Exception {
        ModLoader loader = new ModLoader();
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        // Only the first mod entry counts.
        String modId = mods.get(0).get("modId");
        Set<String> modIds = new HashSet<>(List.of(otherMods));
        modIds.add(modId);
        ModList.set(modIds);

        // The mod's classes are read as bytes; only those that name a loader annotation are loaded.
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) continue;
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }

        ModContainer container = new ModContainer();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a constructor taking exactly an event bus and the container is tried;
                // NeoForge also accepts other parameter orders and sets.
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(loader.modBus, container);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? loader.modBus : loader.gameBus).register(c);
            }
        }
        // Posted once, where NeoForge posts one for each registry.
        loader.modBus.post(new RegisterEvent());

        container.configs.forEach((type, spec) -> {
            // Every config type is read from config/, and no file is written when it is missing;
            // NeoForge keeps server configs per world and writes defaults.
            File file = gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml").toFile();
            spec.load(file.exists() ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR).valueMap() : Map.of());
            loader.modBus.post(new ModConfigEvent.Loading());
        });
        return loader;
    }
}
