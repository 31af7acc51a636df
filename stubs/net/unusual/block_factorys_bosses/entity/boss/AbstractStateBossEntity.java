// Stand-in for the boss mod's AbstractStateBossEntity: a boss with a phase and a boss bar.
package net.unusual.block_factorys_bosses.entity.boss;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractStateBossEntity extends LivingEntity {
    protected final ServerBossEvent bossEvent = new ServerBossEvent();
    protected int bossPhase;

    protected AbstractStateBossEntity(Level level, float maxHealth) {
        super(level, maxHealth);
    }

    public int getBossPhase() {
        return bossPhase;
    }

    public ServerBossEvent getBossEvent() {
        return bossEvent;
    }
}
