// Stand-in for NeoForge's launcher: a Java agent that boots Mixin with the mixin configs that the
// neoforge.mods.toml files on the class path list, and applies them to each class as it loads.
package net.neoforged.fml.loading;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                List<Config> mixins = new TomlParser().parse(in).get("mixins");
                if (mixins != null) {
                    mixins.forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null) {
            return null;
        }
        try {
            String className = name.replace('/', '.');
            return MixinService.transformer.transformClassBytes(className, className, bytes);
        } catch (Throwable error) {
            // A mixin that fails to apply stops the game.
            error.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
