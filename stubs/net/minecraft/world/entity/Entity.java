// Stand-in for Minecraft's Entity: something in a level, with a position and synced data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class Entity {
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private BlockPos position = new BlockPos(0, 0, 0);
    private boolean removed;

    public Entity(Level level) {
        this.level = level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setPos(BlockPos position) {
        this.position = position;
    }

    public BlockPos blockPosition() {
        return position;
    }

    /**
     * Minecraft hands back the level's shared DamageSources, while this stub builds a new one on
     * every call.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
    }
}
