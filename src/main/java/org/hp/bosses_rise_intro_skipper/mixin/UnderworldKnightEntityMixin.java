/*
 * Skips the Underworld Knight's cinematic transitions when Config.shouldSkipKnightCinematics() is
 * on, by rewriting the state passed to setState and applying each transition's end result
 * directly. The intro, resurrect and fake_dead states are replaced by idle once their outcome is
 * applied. A phase-3 "dead" state is only flagged, then finished with a lethal hit when hurt
 * returns. A skipped fake death is queued and finished as a resurrection from tick. isCinematic is
 * forced to false, and any cinematic flag left at the end of a tick is cleared; every hook leaves
 * the original behaviour alone when the config is off.
 */
package org.hp.bosses_rise_intro_skipper.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;
import net.unusual.block_factorys_bosses.util.BossHandling;

import org.hp.bosses_rise_intro_skipper.Config;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = UnderworldKnightEntity.class, remap = false)
public abstract class UnderworldKnightEntityMixin {
    @Shadow @Final
    public static EntityDataAccessor<Integer> DATA_UNDEAD_CINEMATIC;

    @Shadow @Final
    public static EntityDataAccessor<Boolean> DATA_CINEMATIC;

    @Shadow @Final
    public static EntityDataAccessor<Boolean> DATA_TRANSFORMED;

    @Shadow @Final
    public static EntityDataAccessor<Integer> DATA_INTRO_ATTACK;
    @Shadow private boolean hpGate75;
    @Shadow private boolean hpGate50;
    @Shadow private boolean hpGate25;
    /**
     * Set when a fake death is skipped; tick consumes it once the delay reaches zero and runs the
     * resurrection.
     */
    @Unique
    private boolean bossesRiseIntroSkipper$pendingSkippedFakeDeath;
    /**
     * Set by the setState hook when "dead" arrives in phase 3, and read and reset when hurt
     * returns.
     */
    @Unique
    private boolean bossesRiseIntroSkipper$pendingSkippedFinalDeath;
    /**
     * Ticks left before a queued fake death resolves. Starting at 1, the first tick's end drops it
     * to 0 and returns, so the resurrection runs at the end of the second tick.
     */
    @Unique
    private int bossesRiseIntroSkipper$fakeDeathSkipDelay;

    @Shadow
    public abstract void setImmuneStacks(int stacks);

    @Shadow
    public abstract void setState(String state);

    /**
     * finishResurrectionWithoutAnimation calls setState("idle") itself, which re-enters this hook;
     * "idle" matches no branch here, so it passes through unchanged.
     */
    @ModifyVariable(method = "setState", at = @At("HEAD"), argsOnly = true, remap = false)
    private String bossesRiseIntroSkipper$skipIntroState(String state) {
        if (!Config.shouldSkipKnightCinematics()) {
            return state;
        }

        if ("intro".equals(state)) {
            bossesRiseIntroSkipper$finishIntroWithoutAnimation();
            return "idle";
        }

        if ("resurrect".equals(state)) {
            bossesRiseIntroSkipper$finishResurrectionWithoutAnimation();
            return "idle";
        }

        if ("fake_dead".equals(state)) {
            bossesRiseIntroSkipper$finishFakeDeathWithoutAnimation();
            return "idle";
        }

        // Final death in the last phase is finished once the current hurt call returns
        if ("dead".equals(state) && bossesRiseIntroSkipper$isBossPhase(3)) {
            // In any other phase "dead" passes through untouched and the original death handling
            // applies.
            bossesRiseIntroSkipper$pendingSkippedFinalDeath = true;
        }

        return state;
    }

    /**
     * While the state is dead, clears the cinematic data and answers false before the original
     * method body runs; in other states the original logic decides.
     */
    @Inject(method = "shouldCancelDeath", at = @At("HEAD"), cancellable = true, remap = false)
    private void bossesRiseIntroSkipper$skipFinalDeathAnimation(CallbackInfoReturnable<Boolean> cir) {
        if (!Config.shouldSkipKnightCinematics()) {
            return;
        }

        if (bossesRiseIntroSkipper$isCurrentState("dead")) {
            bossesRiseIntroSkipper$clearCinematicFlags();
            cir.setReturnValue(false);
        }
    }

    /**
     * The flag is cleared before the finishing step calls knight.hurt again, so the nested hurt's
     * return sees it false and does not repeat the finish.
     */
    @Inject(method = "hurt", at = @At("RETURN"), remap = false)
    private void bossesRiseIntroSkipper$finishSkippedTransitionsAfterHurt(
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!Config.shouldSkipKnightCinematics()) {
            return;
        }

        if (bossesRiseIntroSkipper$pendingSkippedFinalDeath) {
            bossesRiseIntroSkipper$pendingSkippedFinalDeath = false;
            bossesRiseIntroSkipper$finishFinalDeathWithoutAnimation();
        }
    }

    /**
     * Cancels the per-player lambda inside tick at its head, so while skipping is on its body does
     * nothing for any player.
     */
    @Inject(method = "lambda$tick$4", at = @At("HEAD"), cancellable = true, remap = false)
    private static void bossesRiseIntroSkipper$skipIntroPlayerVariables(Player player, CallbackInfo ci) {
        if (Config.shouldSkipKnightCinematics()) {
            ci.cancel();
        }
    }

    @Inject(method = "isCinematic", at = @At("HEAD"), cancellable = true, remap = false)
    private void bossesRiseIntroSkipper$disableCinematicFlag(CallbackInfoReturnable<Boolean> cir) {
        if (Config.shouldSkipKnightCinematics()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "tick", at = @At("RETURN"), remap = false)
    private void bossesRiseIntroSkipper$clearQueuedCinematicFlag(CallbackInfo ci) {
        if (!Config.shouldSkipKnightCinematics()) {
            return;
        }

        // Clears all cinematic data whenever DATA_CINEMATIC is still set at the end of a tick.
        if (((Entity) (Object) this).getEntityData().get(DATA_CINEMATIC)) {
            bossesRiseIntroSkipper$clearCinematicFlags();
        }

        // A skipped fake death resurrects the knight after a short tick delay
        if (bossesRiseIntroSkipper$pendingSkippedFakeDeath) {
            if (bossesRiseIntroSkipper$fakeDeathSkipDelay > 0) {
                bossesRiseIntroSkipper$fakeDeathSkipDelay--;
                return;
            }

            bossesRiseIntroSkipper$pendingSkippedFakeDeath = false;
            bossesRiseIntroSkipper$finishResurrectionWithoutAnimation();
        }
    }

    @Unique
    private void bossesRiseIntroSkipper$finishIntroWithoutAnimation() {
        SynchedEntityData entityData = ((Entity) (Object) this).getEntityData();
        entityData.set(AbstractBossEntity.DATA_BOSS_PHASE, 0);
        entityData.set(DATA_INTRO_ATTACK, 0);
        bossesRiseIntroSkipper$clearCinematicFlags();
        ((AbstractBossEntity) (Object) this).setCinematicBlackScreen(false);
        ((AbstractBossEntity) (Object) this).setBarVisible(true);
    }

    /**
     * Brings the knight straight into its transformed phase 2. It sets the boss bar type to 7
     * through the accessor, sets all three health-gate flags, and sets immune stacks to 1 and
     * health to maximum. It is used both for a skipped resurrect state and for the queued end of a
     * skipped fake death.
     */
    @Unique
    private void bossesRiseIntroSkipper$finishResurrectionWithoutAnimation() {
        UnderworldKnightEntity knight = (UnderworldKnightEntity) (Object) this;
        SynchedEntityData entityData = knight.getEntityData();
        entityData.set(AbstractBossEntity.DATA_BOSS_PHASE, 2);
        entityData.set(DATA_TRANSFORMED, true);
        BossHandling.updateBossType(((AbstractBossEntityAccessor) this).bossesRiseIntroSkipper$getBossEvent(), 7);

        hpGate75 = true;
        hpGate50 = true;
        hpGate25 = true;
        setImmuneStacks(1);
        knight.setHealth(knight.getMaxHealth());
        bossesRiseIntroSkipper$clearCinematicFlags();
        setState("idle");
    }

    /**
     * Only records phase 1 and immune stacks here; the resurrection itself is deferred to tick
     * through the pending flag and delay.
     */
    @Unique
    private void bossesRiseIntroSkipper$finishFakeDeathWithoutAnimation() {
        ((Entity) (Object) this).getEntityData().set(AbstractBossEntity.DATA_BOSS_PHASE, 1);
        setImmuneStacks(1);
        bossesRiseIntroSkipper$pendingSkippedFakeDeath = true;
        bossesRiseIntroSkipper$fakeDeathSkipDelay = 1;
    }

    /**
     * Shared by every finishing path: zeroes the undead cinematic counter and intro attack, and
     * turns off the cinematic flag and the black screen.
     */
    @Unique
    private void bossesRiseIntroSkipper$clearCinematicFlags() {
        SynchedEntityData entityData = ((Entity) (Object) this).getEntityData();
        entityData.set(DATA_UNDEAD_CINEMATIC, 0);
        entityData.set(DATA_CINEMATIC, false);
        entityData.set(DATA_INTRO_ATTACK, 0);
        ((AbstractBossEntity) (Object) this).setCinematicBlackScreen(false);
    }

    /**
     * Deals 999 damage, credited to the knight's source entity when that is a Player and otherwise
     * as fell-out-of-world damage. The nested hurt finds the pending flag already cleared.
     */
    @Unique
    private void bossesRiseIntroSkipper$finishFinalDeathWithoutAnimation() {
        UnderworldKnightEntity knight = (UnderworldKnightEntity) (Object) this;
        bossesRiseIntroSkipper$clearCinematicFlags();

        DamageSource damageSource = knight.getSourceEntity() instanceof Player player
                ? knight.damageSources().playerAttack(player)
                : knight.damageSources().fellOutOfWorld();
        knight.hurt(damageSource, 999.0F);
    }

    /**
     * Compares the synced boss phase. Phases set in this class are 0 after the intro, 1 on fake
     * death and 2 after resurrection; 3 is the final phase checked for death.
     */
    @Unique
    private boolean bossesRiseIntroSkipper$isBossPhase(int phase) {
        return ((Entity) (Object) this).getEntityData().get(AbstractBossEntity.DATA_BOSS_PHASE) == phase;
    }

    /**
     * A null state never matches. The comparison is case-sensitive against State.name().
     */
    @Unique
    private boolean bossesRiseIntroSkipper$isCurrentState(String stateName) {
        AbstractBossEntity.State state = ((UnderworldKnightEntity) (Object) this).getState();
        return state != null && stateName.equals(state.name());
    }
}
