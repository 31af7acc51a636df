// Stand-in for Minecraft's Blocks: air and ice.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block ICE = new Block();

    private Blocks() {
    }
}
