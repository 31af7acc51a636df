/*
 * Mod entry point: the loader constructs it with the mod bus and container, and it registers
 * Config.SPEC as a common config and hooks Config.onLoad onto that bus.
 */
package org.hp.bosses_rise_intro_skipper;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(BossesRiseIntroSkipper.MODID)
public class BossesRiseIntroSkipper {
    public static final String MODID = "bosses_rise_intro_skipper";

    public BossesRiseIntroSkipper(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(Config::onLoad);
    }
}
