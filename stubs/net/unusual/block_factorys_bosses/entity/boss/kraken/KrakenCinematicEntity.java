// Stand-in for the boss mod's kraken cinematic: plays for a few ticks in the level.
package net.unusual.block_factorys_bosses.entity.boss.kraken;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class KrakenCinematicEntity extends Entity {
    private int ticksLeft = 3;

    public KrakenCinematicEntity(Level level) {
        super(level);
    }

    public void tick() {
        if (ticksLeft > 0) {
            ticksLeft--;
        }
    }

    public boolean hasPlayed() {
        return ticksLeft == 0;
    }
}
