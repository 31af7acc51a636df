// Stand-in for the boss mod's dragon: its intro flies it onto its spawner, its phase transition at half
// health blinds the players, its death plays before it goes; cinematics ignore hits.
package net.unusual.block_factorys_bosses.entity.boss.dragon.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;

public class InfernalDragonEntity extends AbstractBossEntity {
    private BossSpawnerBlockEntity spawner;

    public InfernalDragonEntity(Level level) {
        super(level, 300);
    }

    public void setState(String name) {
        super.setState(name);
    }

    protected int stateLength(String name) {
        return "idle".equals(name) ? 0 : 3;
    }

    protected void onStateEnd(String name) {
        if ("death".equals(name)) {
            discard();
            return;
        }
        if ("intro".equals(name)) {
            setPos(spawner.getBlockPos().getCenter());
            setBossPhase(2);
        } else {
            setBossPhase(5);
        }
        setCinematicBlackScreen(false);
        setState("idle");
    }

    public void onBossSpawnerSpawn(BossSpawnerBlockEntity spawner) {
        this.spawner = spawner;
        setPos(spawner.getBlockPos().offset(0, 30, 0).getCenter());
        setCinematicBlackScreen(true);
        setState("intro");
    }

    protected void performPhaseTransition() {
        setCinematicBlackScreen(true);
        setState("phase_transition");
        onCinematicStarted(stateLength("phase_transition"));
    }

    protected void onCinematicStarted(int duration) {
        for (Player player : level().getEntitiesOfClass(Player.class)) {
            player.addEffect(new MobEffectInstance("blindness", duration));
        }
    }

    public boolean isCinematic() {
        return isState("intro") || isState("phase_transition");
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isCinematic()) {
            return false;
        }
        boolean hurt = super.hurt(source, amount);
        if (hurt && !isDeadOrDying() && getBossPhase() == 2 && getHealth() <= getMaxHealth() / 2) {
            performPhaseTransition();
        }
        return hurt;
    }

    public boolean shouldCancelDeath() {
        setState("death");
        return true;
    }
}
