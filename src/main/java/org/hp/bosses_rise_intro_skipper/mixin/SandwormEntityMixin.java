/*
 * When sandworm cinematics are skipped, the replaceAll call in startFight receives IDLE_STATE
 * instead of its given state. Its push calls are dropped, a per-player lambda in startFight is
 * cancelled, and shouldCancelDeath answers false. With skipping off, each redirected call forwards
 * its original argument to the controller unchanged.
 */
package org.hp.bosses_rise_intro_skipper.mixin;

import net.minecraft.world.entity.player.Player;
import net.unusual.block_factorys_bosses.entity.boss.sandworm.SandwormEntity;
import net.unusual.block_factorys_bosses.state.ActiveState;
import net.unusual.block_factorys_bosses.state.StateController;
import net.unusual.block_factorys_bosses.state.StateRef;

import org.hp.bosses_rise_intro_skipper.Config;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SandwormEntity.class, remap = false)
public class SandwormEntityMixin {
    @Shadow(remap = false)
    @Final
    private static StateRef<SandwormEntity> IDLE_STATE;

    /**
     * Applies to every replaceAll call inside startFight; the controller's own result is returned,
     * so the caller still gets the ActiveState that replaceAll produced.
     */
    @Redirect(
            method = "startFight",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/unusual/block_factorys_bosses/state/StateController;replaceAll(Lnet/unusual/block_factorys_bosses/state/StateRef;)Lnet/unusual/block_factorys_bosses/state/ActiveState;",
                    remap = false
            ),
            remap = false
    )
    private ActiveState<SandwormEntity> bossesRiseIntroSkipper$replaceIntroState(
            StateController<SandwormEntity> controller,
            StateRef<SandwormEntity> stateRef) {
        return controller.replaceAll(Config.shouldSkipSandwormCinematics() ? IDLE_STATE : stateRef);
    }

    @Redirect(
            method = "startFight",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/unusual/block_factorys_bosses/state/StateController;push(Lnet/unusual/block_factorys_bosses/state/StateRef;)Lnet/unusual/block_factorys_bosses/state/ActiveState;",
                    remap = false
            ),
            remap = false
    )
    private ActiveState<SandwormEntity> bossesRiseIntroSkipper$skipQueuedIntroStates(
            StateController<SandwormEntity> controller,
            StateRef<SandwormEntity> stateRef) {
        // Instead of queuing the state, the state already active is returned; if replaceAll ran
        // first, that is IDLE_STATE.
        if (Config.shouldSkipSandwormCinematics()) {
            return controller.getActiveState();
        }
        return controller.push(stateRef);
    }

    // Targets the per-player lambda inside startFight
    @Inject(
            method = "lambda$startFight$8",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void bossesRiseIntroSkipper$skipIntroPlayerVariables(Player player, CallbackInfo ci) {
        // The target is matched by this exact method name; cancelling at the head skips the whole
        // body for each player it is called with.
        if (Config.shouldSkipSandwormCinematics()) {
            ci.cancel();
        }
    }

    @Inject(
            method = "shouldCancelDeath",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void bossesRiseIntroSkipper$skipDeathCinematic(CallbackInfoReturnable<Boolean> cir) {
        // Answering false at the head means the original check never runs while sandworm skipping
        // is on.
        if (Config.shouldSkipSandwormCinematics()) {
            cir.setReturnValue(false);
        }
    }
}
