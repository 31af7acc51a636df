// Stand-in for the boss mod's sandworm. startFight plays its intro states and marks the players for the
// intro; its death plays as a state before it goes.
package net.unusual.block_factorys_bosses.entity.boss.sandworm;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.unusual.block_factorys_bosses.entity.boss.AbstractStateBossEntity;
import net.unusual.block_factorys_bosses.state.StateController;
import net.unusual.block_factorys_bosses.state.StateRef;

public class SandwormEntity extends AbstractStateBossEntity {
    private static final StateRef<SandwormEntity> IDLE_STATE = new StateRef<>("idle", 0);
    private static final StateRef<SandwormEntity> INTRO_STATE = new StateRef<>("intro", 2);
    private static final List<StateRef<SandwormEntity>> QUEUED_INTRO_STATES =
            List.of(new StateRef<>("rise", 2), new StateRef<>("roar", 2));
    private static final StateRef<SandwormEntity> DEATH_STATE = new StateRef<>("death", 3);

    private final StateController<SandwormEntity> stateController = new StateController<>(IDLE_STATE);

    public SandwormEntity(Level level) {
        super(level, 250);
    }

    public StateController<SandwormEntity> getStateController() {
        return stateController;
    }

    public void startFight() {
        stateController.replaceAll(INTRO_STATE);
        for (StateRef<SandwormEntity> state : QUEUED_INTRO_STATES) {
            stateController.push(state);
        }
        for (Player player : level().getEntitiesOfClass(Player.class)) {
            lambda$startFight$8(player);
        }
    }

    public void tick() {
        super.tick();
        if (stateController.tick() == DEATH_STATE) {
            discard();
        }
    }

    public boolean shouldCancelDeath() {
        stateController.replaceAll(DEATH_STATE);
        return true;
    }

    protected void die(DamageSource source) {
        if (!shouldCancelDeath()) {
            super.die(source);
        }
    }

    private static void lambda$startFight$8(Player player) {
        player.addEffect(new MobEffectInstance("sandworm_intro", 120));
    }
}
