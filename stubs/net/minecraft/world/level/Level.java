// Stand-in for Minecraft's Level: a world of blocks and entities, on the client or the server side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public Block getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored here, while Minecraft uses them to choose neighbour updates and client
     * notification.
     */
    public void setBlock(BlockPos pos, Block state, int flags) {
        blocks.put(pos, state);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Takes no area, unlike Minecraft's version, so it searches the whole level.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type) {
        return entities.stream().filter(e -> !e.isRemoved() && type.isInstance(e)).map(type::cast).toList();
    }

    public void tick() {
        getEntitiesOfClass(Entity.class).forEach(Entity::tick);
    }
}
