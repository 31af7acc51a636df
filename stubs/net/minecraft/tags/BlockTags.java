// Stand-in for Minecraft's BlockTags: the ice tag, here its one block.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final Block ICE = Blocks.ICE;

    private BlockTags() {
    }
}
