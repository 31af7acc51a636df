// Stand-in for Minecraft's Block, which here is its own one block state.
package net.minecraft.world.level.block;

public class Block {
    public Block defaultBlockState() {
        return this;
    }

    public boolean is(Block block) {
        return this == block;
    }
}
