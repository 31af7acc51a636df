// Stand-in for the boss mod's ActiveState: a state that is playing.
package net.unusual.block_factorys_bosses.state;

public class ActiveState<T> {
    final StateRef<T> ref;
    private int ticks;

    ActiveState(StateRef<T> ref) {
        this.ref = ref;
    }

    /** Plays one tick; true once a state with a duration has run out. */
    boolean tick() {
        return ref.duration() > 0 && ++ticks >= ref.duration();
    }

    public String toString() {
        return ref.name();
    }
}
