/*
 * Skips the yeti's intro, enrage and death cinematics when Config.shouldSkipYetiCinematics() is
 * on. setState turns intro and enraged states into IDLE, finishing the intro first. Each baseTick
 * moves the enrage counter past stages 3 and 4 to 5, finishes an unfinished intro once the yeti is
 * idle, and drops any enraged state. A successful server-side hurt that leaves the yeti in DEATH
 * at or below 0.1 health removes it at once. DATA_IS_ENRAGED serves as a stage counter across
 * these hooks: below 2 means the intro is unfinished, then 2 after the intro, 5 after a skipped
 * enrage and 6 after a skipped death.
 */
package org.hp.bosses_rise_intro_skipper.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;

import org.hp.bosses_rise_intro_skipper.Config;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = YetiEntity.class, remap = false)
public class YetiEntityMixin {
    @Shadow @Final
    public static EntityDataAccessor<Integer> DATA_IS_ENRAGED;

    /**
     * Upper- and lower-case names both match. Every cinematic state becomes "IDLE", but only intro
     * states also finish the intro.
     */
    @ModifyVariable(method = "setState", at = @At("HEAD"), argsOnly = true, remap = false)
    private String bossesRiseIntroSkipper$skipCinematicState(String state) {
        if (Config.shouldSkipYetiCinematics() && bossesRiseIntroSkipper$isCinematicState(state)) {
            if (bossesRiseIntroSkipper$isIntroState(state)) {
                bossesRiseIntroSkipper$finishIntroWithoutAnimation();
            }
            return "IDLE";
        }
        return state;
    }

    /**
     * Runs at the head of every baseTick, before the yeti's own tick logic sees the counter or
     * state.
     */
    @Inject(method = "baseTick", at = @At("HEAD"), remap = false)
    private void bossesRiseIntroSkipper$finishEnrageWithoutAnimation(CallbackInfo ci) {
        if (!Config.shouldSkipYetiCinematics()) {
            return;
        }

        YetiEntity yeti = (YetiEntity) (Object) this;
        SynchedEntityData entityData = yeti.getEntityData();
        // The value is read once, before the set below may change it, so both checks below see the
        // value from the start of this tick.
        int enrageState = entityData.get(DATA_IS_ENRAGED);
        // Jump over the enrage animation stages straight to the enraged stage
        if (enrageState == 3 || enrageState == 4) {
            entityData.set(DATA_IS_ENRAGED, 5);
        }

        AbstractBossEntity.State state = yeti.getState();
        // Catches a yeti that is already idle while its counter is still below 2.
        // finishIntroWithoutAnimation re-reads the counter, so a value already raised this tick is
        // not finished twice.
        if (enrageState < 2 && state != null && "IDLE".equals(state.name())) {
            bossesRiseIntroSkipper$finishIntroWithoutAnimation();
        }
        // The setState("IDLE") call passes through the rewrite hook unchanged, since IDLE is not a
        // cinematic state.
        if (state != null && bossesRiseIntroSkipper$isEnragedState(state.name())) {
            yeti.setState("IDLE");
        }
    }

    @Inject(method = "hurt", at = @At("RETURN"), remap = false)
    private void bossesRiseIntroSkipper$finishDeathAfterHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!Config.shouldSkipYetiCinematics()) {
            return;
        }

        YetiEntity yeti = (YetiEntity) (Object) this;
        // Block changes and removal happen only on the server side; client-side hurt calls stop
        // here.
        if (yeti.level().isClientSide()) {
            return;
        }

        bossesRiseIntroSkipper$finishDeathWithoutAnimation(cir.getReturnValue());
    }

    // Suppresses the effect applied to nearby entities when the yeti enrages
    @Redirect(
            method = "lambda$hurt$21",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z",
                    remap = false
            ),
            remap = false
    )
    private static boolean bossesRiseIntroSkipper$skipEnrageEffect(LivingEntity livingEntity, MobEffectInstance effect) {
        // When skipping, the && short-circuits, so addEffect is never called and false is returned
        // as if the effect did not apply.
        return !Config.shouldSkipYetiCinematics() && livingEntity.addEffect(effect);
    }

    @Unique
    private static boolean bossesRiseIntroSkipper$isCinematicState(String state) {
        return bossesRiseIntroSkipper$isIntroState(state) || bossesRiseIntroSkipper$isEnragedState(state);
    }

    @Unique
    private static boolean bossesRiseIntroSkipper$isIntroState(String state) {
        // Accepts both spellings, since setState is matched on the raw string it receives.
        return "INTRO".equals(state) || "intro".equals(state);
    }

    @Unique
    private static boolean bossesRiseIntroSkipper$isEnragedState(String state) {
        return "ENRAGED".equals(state) || "enraged".equals(state);
    }

    /**
     * The below-2 guard makes this a one-time step. Later calls find the counter at 2 or more and
     * change nothing.
     */
    @Unique
    private void bossesRiseIntroSkipper$finishIntroWithoutAnimation() {
        YetiEntity yeti = (YetiEntity) (Object) this;
        SynchedEntityData entityData = yeti.getEntityData();
        if (entityData.get(DATA_IS_ENRAGED) < 2) {
            bossesRiseIntroSkipper$clearIntroIce();
            entityData.set(DATA_IS_ENRAGED, 2);
            yeti.setBarVisible(true);
        }
    }

    /**
     * Scans a 9×9 footprint from the yeti's block position up 6 blocks, 567 positions in all, and
     * replaces any ice-tagged block with air. Flag 3 notifies neighbours and sends the change to
     * clients.
     */
    @Unique
    private void bossesRiseIntroSkipper$clearIntroIce() {
        Level level = ((YetiEntity) (Object) this).level();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos origin = ((YetiEntity) (Object) this).blockPosition();
        for (int x = -4; x <= 4; x++) {
            for (int y = 0; y <= 6; y++) {
                for (int z = -4; z <= 4; z++) {
                    BlockPos blockPos = origin.offset(x, y, z);
                    if (serverLevel.getBlockState(blockPos).is(BlockTags.ICE)) {
                        serverLevel.setBlock(blockPos, Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
    }

    /**
     * Acts only when hurt succeeded, the state is DEATH, health is at most 0.1 and the counter is
     * not yet 6. Setting 6 first makes any later hurt return early, so the removal runs once.
     * Animation timers are zeroed and AI and the boss bar turned off before discard.
     */
    @Unique
    private void bossesRiseIntroSkipper$finishDeathWithoutAnimation(boolean hurtResult) {
        if (!hurtResult) {
            return;
        }

        YetiEntity yeti = (YetiEntity) (Object) this;
        SynchedEntityData entityData = yeti.getEntityData();
        AbstractBossEntity.State state = yeti.getState();
        if (state == null || !"DEATH".equals(state.name()) || yeti.getHealth() > 0.1F || entityData.get(DATA_IS_ENRAGED) == 6) {
            return;
        }

        entityData.set(DATA_IS_ENRAGED, 6);
        entityData.set(AbstractBossEntity.DATA_DIE_ANIMTIME, 0);
        entityData.set(AbstractBossEntity.DATA_ATTACK_ANIMTIME, 0);
        entityData.set(AbstractBossEntity.DATA_HIT_ANIMTIME, 0);
        yeti.setNoAi(true);
        yeti.setBarVisible(false);
        yeti.discard();
    }
}
