// Stand-in for Minecraft's MobEffectInstance: an effect on an entity for some ticks.
package net.minecraft.world.effect;

public record MobEffectInstance(String effect, int duration) {
    public String toString() {
        return effect;
    }
}
