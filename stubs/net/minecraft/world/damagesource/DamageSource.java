// Stand-in for Minecraft's DamageSource: the kind of a hit and the entity that dealt it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity) {
}
