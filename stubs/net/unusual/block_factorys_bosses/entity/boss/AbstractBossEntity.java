// Stand-in for the boss mod's AbstractBossEntity: a boss with a named state, a phase, a boss bar and a
// black screen. A state with a length plays for that many ticks, then onStateEnd runs.
package net.unusual.block_factorys_bosses.entity.boss;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractBossEntity extends LivingEntity {
    public static final EntityDataAccessor<Integer> DATA_BOSS_PHASE = new EntityDataAccessor<>(0);
    public static final EntityDataAccessor<Integer> DATA_DIE_ANIMTIME = new EntityDataAccessor<>(0);
    public static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMTIME = new EntityDataAccessor<>(0);
    public static final EntityDataAccessor<Integer> DATA_HIT_ANIMTIME = new EntityDataAccessor<>(0);
    public static final EntityDataAccessor<Boolean> DATA_BLACK_SCREEN = new EntityDataAccessor<>(false);

    protected final ServerBossEvent bossEvent = new ServerBossEvent();
    private State state;
    private int stateTicks;
    private boolean noAi;

    public record State(String name) {
    }

    protected AbstractBossEntity(Level level, float maxHealth) {
        super(level, maxHealth);
    }

    public State getState() {
        return state;
    }

    public void setState(String name) {
        state = new State(name);
        stateTicks = stateLength(name);
    }

    protected boolean isState(String name) {
        return state != null && name.equals(state.name());
    }

    /** How many ticks a state plays; 0 for one that lasts. */
    protected int stateLength(String name) {
        return 0;
    }

    protected void onStateEnd(String name) {
    }

    public void tick() {
        super.tick();
        if (stateTicks > 0 && --stateTicks == 0) {
            onStateEnd(state.name());
        }
    }

    public int getBossPhase() {
        return entityData.get(DATA_BOSS_PHASE);
    }

    public void setBossPhase(int phase) {
        entityData.set(DATA_BOSS_PHASE, phase);
    }

    public void setCinematicBlackScreen(boolean blackScreen) {
        entityData.set(DATA_BLACK_SCREEN, blackScreen);
    }

    public void setBarVisible(boolean visible) {
        bossEvent.setVisible(visible);
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public ServerBossEvent getBossEvent() {
        return bossEvent;
    }

    /** True while the boss holds its death for an animation. */
    public boolean shouldCancelDeath() {
        return false;
    }

    protected void die(DamageSource source) {
        if (!shouldCancelDeath()) {
            super.die(source);
        }
    }
}
