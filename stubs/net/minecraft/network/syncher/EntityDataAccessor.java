// Stand-in for Minecraft's EntityDataAccessor: the key of one synced entity value, with its default.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    final T defaultValue;

    public EntityDataAccessor(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
