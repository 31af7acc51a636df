// Stand-in for Minecraft's BlockPos: a position in whole blocks, the only kind of position here.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos getCenter() {
        return this;
    }
}
