// Stand-in for Minecraft's LivingEntity: an entity with health, effects, hits and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    public LivingEntity(Level level, float maxHealth) {
        super(level);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, maxHealth));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) {
            return false;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    /**
     * Minecraft's die starts a death animation and removes the body ticks later; this stub
     * discards at once, so the lethal hit itself removes the entity.
     */
    protected void die(DamageSource source) {
        discard();
    }
}
