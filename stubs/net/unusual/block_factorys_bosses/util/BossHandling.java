// Stand-in for the boss mod's BossHandling: puts a boss's type on its bar.
package net.unusual.block_factorys_bosses.util;

import net.minecraft.server.level.ServerBossEvent;

public final class BossHandling {
    private BossHandling() {
    }

    public static void updateBossType(ServerBossEvent bossEvent, int type) {
        bossEvent.setType(type);
    }
}
