// Stand-in for NeoForge's mod loading: constructs a @Mod class with its mod bus and container,
// then loads each config it registered from <gameDir>/config and posts its Loading event.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Class<?> modClass, Path gameDir) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (ModConfig config : container.getConfigs()) {
            // Every config type goes under config here; NeoForge loads server configs from each
            // world's serverconfig folder.
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                    .sync().preserveInsertionOrder().build()) {
                data.load();
                config.getSpec().acceptConfig(data);
                data.save();
            }
            modBus.post(new ModConfigEvent.Loading(config));
        }
    }
}
