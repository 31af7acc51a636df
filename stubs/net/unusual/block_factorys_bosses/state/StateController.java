// Stand-in for the boss mod's StateController: a stack of active states, the top one playing. When the
// last one runs out, the fallback state starts.
package net.unusual.block_factorys_bosses.state;

import java.util.ArrayDeque;
import java.util.Deque;

public class StateController<T> {
    private final Deque<ActiveState<T>> states = new ArrayDeque<>();
    private final StateRef<T> fallback;

    public StateController(StateRef<T> fallback) {
        this.fallback = fallback;
        push(fallback);
    }

    public ActiveState<T> replaceAll(StateRef<T> state) {
        states.clear();
        return push(state);
    }

    public ActiveState<T> push(StateRef<T> state) {
        ActiveState<T> active = new ActiveState<>(state);
        states.push(active);
        return active;
    }

    public ActiveState<T> getActiveState() {
        return states.peek();
    }

    /** Plays the active state one tick and returns it if it ran out, else null. */
    public StateRef<T> tick() {
        ActiveState<T> active = states.peek();
        if (!active.tick()) {
            return null;
        }
        states.pop();
        if (states.isEmpty()) {
            push(fallback);
        }
        return active.ref;
    }

    public String toString() {
        return states.toString();
    }
}
