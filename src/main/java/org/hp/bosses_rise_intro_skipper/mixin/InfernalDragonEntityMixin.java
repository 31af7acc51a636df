/*
 * While dragon cinematics are to be skipped, rewrites the "intro" and "phase_transition" states to
 * "idle" and ends the spawner intro at once, with the dragon at the spawner block's center in
 * phase 2. performPhaseTransition is replaced by writing phase 5 and going idle. Cinematic player
 * effects are cancelled, and isCinematic and shouldCancelDeath answer false. Each hook reads
 * Config on every call, so a reload takes effect on the next call.
 */
package org.hp.bosses_rise_intro_skipper.mixin;

import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.hp.bosses_rise_intro_skipper.Config;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonEntityMixin {
    @Shadow(remap = false)
    public abstract void setState(String state);

    /**
     * Runs at the head of setState, so every caller passes through it, including this mixin's own
     * setState("idle"). Example: setState("intro") becomes "idle", while any other state passes
     * unchanged.
     */
    @ModifyVariable(
            method = "setState",
            at = @At("HEAD"),
            argsOnly = true,
            remap = false
    )
    private String bossesRiseIntroSkipper$skipCinematicState(String state) {
        return Config.shouldSkipDragonCinematics() && bossesRiseIntroSkipper$isCinematicState(state) ? "idle" : state;
    }

    @Inject(
            method = "onBossSpawnerSpawn",
            at = @At("RETURN"),
            remap = false
    )
    private void bossesRiseIntroSkipper$finishSpawnerIntro(BossSpawnerBlockEntity spawner, CallbackInfo ci) {
        if (!Config.shouldSkipDragonCinematics()) {
            return;
        }

        // Runs after the original body has returned, so the cleared black screen, position, phase
        // and idle state replace whatever that body set.
        bossesRiseIntroSkipper$disableCinematicBlackScreen();
        ((InfernalDragonEntity) (Object) this).setPos(spawner.getBlockPos().getCenter());
        ((AbstractBossEntity) (Object) this).setBossPhase(2);
        setState("idle");
    }

    @Inject(
            method = "performPhaseTransition",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$skipPhaseTransition(CallbackInfo ci) {
        if (!Config.shouldSkipDragonCinematics()) {
            return;
        }

        ((InfernalDragonEntity) (Object) this).getEntityData().set(AbstractBossEntity.DATA_BOSS_PHASE, 5);
        ((AbstractBossEntity) (Object) this).setCinematicBlackScreen(false);
        // Phase 5 is written straight into the synced entity data rather than through
        // setBossPhase. Cancelling afterwards means the original transition body never runs.
        setState("idle");
        ci.cancel();
    }

    @Inject(
            method = "onCinematicStarted",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$skipCinematicPlayerEffects(int duration, CallbackInfo ci) {
        if (Config.shouldSkipDragonCinematics()) {
            ci.cancel();
        }
    }

    /**
     * Forcing false at the head means every caller of isCinematic on this dragon sees a
     * non-cinematic boss while skipping is on.
     */
    @Inject(
            method = "isCinematic",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$disableCinematicFlag(CallbackInfoReturnable<Boolean> cir) {
        if (Config.shouldSkipDragonCinematics()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(
            method = "shouldCancelDeath",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$skipDeathAnimation(CallbackInfoReturnable<Boolean> cir) {
        if (Config.shouldSkipDragonCinematics()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Exact, case-sensitive match; a null state yields false because equals is called on the
     * literal.
     */
    @Unique
    private static boolean bossesRiseIntroSkipper$isCinematicState(String state) {
        return "intro".equals(state) || "phase_transition".equals(state);
    }

    @Unique
    private void bossesRiseIntroSkipper$disableCinematicBlackScreen() {
        ((AbstractBossEntity) (Object) this).setCinematicBlackScreen(false);
    }
}
