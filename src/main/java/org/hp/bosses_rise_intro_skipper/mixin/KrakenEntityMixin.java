/*
 * While kraken intro skipping is on, tryInitializeBossPhase is taken over for phases -1 and 1. The
 * cinematic entity is removed, the boss jumps to phase 0 or 2, is marked initialized, runs the
 * matching initializer and refreshes the boss bar type, and the original is cancelled. For any
 * other phase, or once bossPhaseInitialized is set, the original runs unchanged.
 */
package org.hp.bosses_rise_intro_skipper.mixin;

import java.util.UUID;

import net.unusual.block_factorys_bosses.entity.boss.AbstractStateBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenCinematicEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenEntity;
import net.unusual.block_factorys_bosses.util.BossHandling;

import org.hp.bosses_rise_intro_skipper.Config;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KrakenEntity.class, remap = false)
public abstract class KrakenEntityMixin {
    @Shadow(remap = false)
    private boolean bossPhaseInitialized;

    @Shadow(remap = false)
    private KrakenCinematicEntity cinematicEntity;

    @Shadow(remap = false)
    private UUID cinematicEntityUUID;

    @Shadow(remap = false)
    public abstract void setBossPhase(int phase);

    @Shadow(remap = false)
    protected abstract int getBossType();

    @Invoker(value = "initializeFirstPhase", remap = false)
    protected abstract void bossesRiseIntroSkipper$initializeFirstPhase();

    @Invoker(value = "initializeSecondPhase", remap = false)
    protected abstract void bossesRiseIntroSkipper$initializeSecondPhase();

    @Inject(
            method = "tryInitializeBossPhase",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$skipCinematicPhases(CallbackInfo ci) {
        // Once bossPhaseInitialized is true this hook does nothing, so each skip happens at most
        // once per initialization.
        if (!Config.shouldSkipKrakenIntro() || this.bossPhaseInitialized) {
            return;
        }

        int bossPhase = ((AbstractStateBossEntity) (Object) this).getBossPhase();
        // Example: phase -1 becomes 0 with the first-phase setup, and phase 1 becomes 2 with the
        // second-phase setup. The phase and the flag are set before the initializer is invoked.
        if (bossPhase == -1) {
            this.bossesRiseIntroSkipper$removeCinematicEntity();
            this.setBossPhase(0);
            this.bossPhaseInitialized = true;
            this.bossesRiseIntroSkipper$initializeFirstPhase();
            // The accessor cast works because that accessor is applied to AbstractStateBossEntity,
            // the type this entity is cast to above.
            BossHandling.updateBossType(((AbstractStateBossEntityAccessor) this).bossesRiseIntroSkipper$getBossEvent(), this.getBossType());
            ci.cancel();
        } else if (bossPhase == 1) {
            this.bossesRiseIntroSkipper$removeCinematicEntity();
            this.setBossPhase(2);
            this.bossPhaseInitialized = true;
            this.bossesRiseIntroSkipper$initializeSecondPhase();
            BossHandling.updateBossType(((AbstractStateBossEntityAccessor) this).bossesRiseIntroSkipper$getBossEvent(), this.getBossType());
            ci.cancel();
        }
    }

    /**
     * Does nothing when there is no cinematic entity; otherwise discards it and clears both the
     * reference and its UUID, so neither still points at the discarded entity.
     */
    private void bossesRiseIntroSkipper$removeCinematicEntity() {
        if (this.cinematicEntity == null) {
            return;
        }

        this.cinematicEntity.discard();
        this.cinematicEntity = null;
        this.cinematicEntityUUID = null;
    }
}
