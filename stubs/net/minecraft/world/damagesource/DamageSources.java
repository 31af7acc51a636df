// Stand-in for Minecraft's DamageSources: makes the damage sources that are used.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource("outOfWorld", null);
    }
}
