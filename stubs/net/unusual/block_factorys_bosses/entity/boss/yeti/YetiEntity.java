// Stand-in for the boss mod's yeti. DATA_IS_ENRAGED: 1 intro, 2 calm, 3 and 4 enraging, 5 enraged.
// Its intro ends breaking the ice around it; its death plays for DATA_DIE_ANIMTIME ticks.
package net.unusual.block_factorys_bosses.entity.boss.yeti;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;

public class YetiEntity extends AbstractBossEntity {
    public static final EntityDataAccessor<Integer> DATA_IS_ENRAGED = new EntityDataAccessor<>(0);

    public YetiEntity(Level level) {
        super(level, 200);
    }

    public void setState(String name) {
        super.setState(name);
        if ("INTRO".equals(name)) {
            entityData.set(DATA_IS_ENRAGED, 1);
            setBarVisible(false);
        }
    }

    protected int stateLength(String name) {
        return "INTRO".equals(name) ? 3 : 0;
    }

    protected void onStateEnd(String name) {
        BlockPos origin = blockPosition();
        for (int x = -4; x <= 4; x++) {
            for (int y = 0; y <= 6; y++) {
                for (int z = -4; z <= 4; z++) {
                    if (level().getBlockState(origin.offset(x, y, z)).is(BlockTags.ICE)) {
                        level().setBlock(origin.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                    }
                }
            }
        }
        entityData.set(DATA_IS_ENRAGED, 2);
        setBarVisible(true);
        setState("IDLE");
    }

    public void baseTick() {
        super.baseTick();
        int enraged = entityData.get(DATA_IS_ENRAGED);
        if (enraged == 3 || enraged == 4) {
            entityData.set(DATA_IS_ENRAGED, enraged + 1);
            if (enraged == 4) {
                setState("IDLE");
            }
        }
        int dying = entityData.get(DATA_DIE_ANIMTIME);
        if (dying > 0) {
            entityData.set(DATA_DIE_ANIMTIME, dying - 1);
            if (dying == 1) {
                discard();
            }
        }
    }

    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt && !isDeadOrDying() && entityData.get(DATA_IS_ENRAGED) == 2 && getHealth() <= getMaxHealth() / 2) {
            entityData.set(DATA_IS_ENRAGED, 3);
            setState("ENRAGED");
            for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class)) {
                if (entity != this) {
                    lambda$hurt$21(entity);
                }
            }
        }
        return hurt;
    }

    public boolean shouldCancelDeath() {
        setState("DEATH");
        entityData.set(DATA_DIE_ANIMTIME, 3);
        return true;
    }

    private static void lambda$hurt$21(LivingEntity entity) {
        entity.addEffect(new MobEffectInstance("slowness", 100));
    }
}
