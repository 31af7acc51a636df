// Stand-in for the boss mod's kraken. It spawns in phase -1; a hit to half health in phase 0 moves it to
// phase 1. Phases -1 and 1 play a cinematic entity, then go on to the next phase and set it up.
package net.unusual.block_factorys_bosses.entity.boss.kraken;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.entity.boss.AbstractStateBossEntity;
import net.unusual.block_factorys_bosses.util.BossHandling;

public class KrakenEntity extends AbstractStateBossEntity {
    private boolean bossPhaseInitialized;
    private KrakenCinematicEntity cinematicEntity;
    private UUID cinematicEntityUUID;
    private String initializedPhase = "none";

    public KrakenEntity(Level level) {
        super(level, 300);
        bossPhase = -1;
    }

    public void setBossPhase(int phase) {
        bossPhase = phase;
        bossPhaseInitialized = false;
    }

    protected int getBossType() {
        return bossPhase < 2 ? 3 : 4;
    }

    protected void initializeFirstPhase() {
        initializedPhase = "first";
    }

    protected void initializeSecondPhase() {
        initializedPhase = "second";
    }

    public String getInitializedPhase() {
        return initializedPhase;
    }

    public void tick() {
        super.tick();
        tryInitializeBossPhase();
    }

    private void tryInitializeBossPhase() {
        if (bossPhase != -1 && bossPhase != 1) {
            return;
        }
        if (!bossPhaseInitialized) {
            cinematicEntity = new KrakenCinematicEntity(level());
            cinematicEntityUUID = cinematicEntity.getUUID();
            level().addFreshEntity(cinematicEntity);
            bossPhaseInitialized = true;
        } else if (cinematicEntity.hasPlayed()) {
            cinematicEntity.discard();
            cinematicEntity = null;
            cinematicEntityUUID = null;
            setBossPhase(bossPhase + 1);
            bossPhaseInitialized = true;
            if (bossPhase == 0) {
                initializeFirstPhase();
            } else {
                initializeSecondPhase();
            }
            BossHandling.updateBossType(bossEvent, getBossType());
        }
    }

    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt && bossPhase == 0 && getHealth() <= getMaxHealth() / 2) {
            setBossPhase(1);
        }
        return hurt;
    }
}
