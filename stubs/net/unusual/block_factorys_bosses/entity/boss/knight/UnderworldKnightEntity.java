// Stand-in for the boss mod's knight: its intro darkens the players each tick; a lethal hit in phase 0
// fakes its death and resurrects it in phase 2, one in phase 2 plays its final death.
package net.unusual.block_factorys_bosses.entity.boss.knight;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.util.BossHandling;

public class UnderworldKnightEntity extends AbstractBossEntity {
    public static final EntityDataAccessor<Integer> DATA_UNDEAD_CINEMATIC = new EntityDataAccessor<>(0);
    public static final EntityDataAccessor<Boolean> DATA_CINEMATIC = new EntityDataAccessor<>(false);
    public static final EntityDataAccessor<Boolean> DATA_TRANSFORMED = new EntityDataAccessor<>(false);
    public static final EntityDataAccessor<Integer> DATA_INTRO_ATTACK = new EntityDataAccessor<>(0);

    private boolean hpGate75;
    private boolean hpGate50;
    private boolean hpGate25;
    private int immuneStacks;
    private Entity sourceEntity;

    public UnderworldKnightEntity(Level level) {
        super(level, 400);
    }

    public void setImmuneStacks(int stacks) {
        immuneStacks = stacks;
    }

    public int getImmuneStacks() {
        return immuneStacks;
    }

    public String getHpGates() {
        return (hpGate75 ? "75 " : "") + (hpGate50 ? "50 " : "") + (hpGate25 ? "25" : "");
    }

    public Entity getSourceEntity() {
        return sourceEntity;
    }

    public void setState(String name) {
        super.setState(name);
        if (stateLength(name) > 0) {
            entityData.set(DATA_CINEMATIC, true);
            setCinematicBlackScreen(true);
        }
        if ("intro".equals(name)) {
            entityData.set(DATA_INTRO_ATTACK, 1);
            setBarVisible(false);
        } else if ("fake_dead".equals(name)) {
            entityData.set(DATA_UNDEAD_CINEMATIC, 1);
            setBossPhase(1);
        } else if ("resurrect".equals(name)) {
            entityData.set(DATA_UNDEAD_CINEMATIC, 2);
        }
    }

    protected int stateLength(String name) {
        return "idle".equals(name) ? 0 : 3;
    }

    protected void onStateEnd(String name) {
        if ("dead".equals(name)) {
            discard();
            return;
        }
        if ("fake_dead".equals(name)) {
            setState("resurrect");
            return;
        }
        if ("intro".equals(name)) {
            entityData.set(DATA_INTRO_ATTACK, 0);
            setBarVisible(true);
        } else {
            setBossPhase(2);
            entityData.set(DATA_TRANSFORMED, true);
            BossHandling.updateBossType(bossEvent, 7);
            hpGate75 = true;
            hpGate50 = true;
            hpGate25 = true;
            setImmuneStacks(1);
            setHealth(getMaxHealth());
            entityData.set(DATA_UNDEAD_CINEMATIC, 0);
        }
        entityData.set(DATA_CINEMATIC, false);
        setCinematicBlackScreen(false);
        setState("idle");
    }

    public void tick() {
        if (isState("intro")) {
            for (Player player : level().getEntitiesOfClass(Player.class)) {
                lambda$tick$4(player);
            }
        }
        super.tick();
    }

    public boolean isCinematic() {
        return entityData.get(DATA_CINEMATIC);
    }

    public boolean shouldCancelDeath() {
        return isState("dead");
    }

    public boolean hurt(DamageSource source, float amount) {
        sourceEntity = source.entity();
        int phase = getBossPhase();
        if (amount >= getHealth() && (phase == 0 || phase == 2)) {
            if (phase == 2) {
                setBossPhase(3);
            }
            setState(phase == 0 ? "fake_dead" : "dead");
            return true;
        }
        boolean hurt = super.hurt(source, amount);
        float left = getHealth() / getMaxHealth();
        hpGate75 |= left <= 0.75F;
        hpGate50 |= left <= 0.5F;
        hpGate25 |= left <= 0.25F;
        return hurt;
    }

    private static void lambda$tick$4(Player player) {
        player.addEffect(new MobEffectInstance("darkness", 20));
    }
}
