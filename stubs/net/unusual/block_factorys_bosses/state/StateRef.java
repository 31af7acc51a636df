// Stand-in for the boss mod's StateRef: a state a boss can be in, and how many ticks it plays (0: it lasts).
package net.unusual.block_factorys_bosses.state;

public record StateRef<T>(String name, int duration) {
}
