// Stand-in for the boss mod's boss spawner block.
package net.unusual.block_factorys_bosses.block.entity;

import net.minecraft.core.BlockPos;

public record BossSpawnerBlockEntity(BlockPos getBlockPos) {
}
