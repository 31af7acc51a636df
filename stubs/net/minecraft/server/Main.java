// Stand-in for the game's start: loads the mod through the loader stand-in in the game directory given
// (default: the current one), prints its switches as Config holds them, then plays each boss's fight
// beside one player, printing after each step what the player would see.
package net.minecraft.server;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenCinematicEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenEntity;
import net.unusual.block_factorys_bosses.entity.boss.sandworm.SandwormEntity;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;
import org.hp.bosses_rise_intro_skipper.BossesRiseIntroSkipper;
import org.hp.bosses_rise_intro_skipper.Config;

public class Main {
    private static ServerLevel level;
    private static Player player;
    private static LivingEntity boss;
    private static Supplier<String> view;

    /**
     * Minecraft's server main parses launch options and starts a dedicated server. This one takes
     * only an optional game directory as args[0], loads the mod there and prints Config's public
     * boolean fields. It then plays five scripted boss fights, each in a fresh level with its own
     * player, and prints a status line after every hit and tick.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(BossesRiseIntroSkipper.class, Path.of(args.length > 0 ? args[0] : "."));
        for (Field field : Config.class.getFields()) {
            if (field.getType() == boolean.class) {
                System.out.println(field.getName() + " = " + field.get(null));
            }
        }

        YetiEntity yeti = fight("Yeti", new YetiEntity(level = new ServerLevel()));
        BlockPos inBox = new BlockPos(3, 2, -4);
        BlockPos outside = new BlockPos(5, 0, 0);
        level.setBlock(inBox, Blocks.ICE.defaultBlockState(), 3);
        level.setBlock(outside, Blocks.ICE.defaultBlockState(), 3);
        view = () -> String.format("%s, enraged %d, die anim %d, no AI %s, bar %s, ice in box %s, outside %s",
                yeti.getState().name(), data(YetiEntity.DATA_IS_ENRAGED), data(YetiEntity.DATA_DIE_ANIMTIME),
                yeti.isNoAi(), yeti.getBossEvent(), level.getBlockState(inBox).is(BlockTags.ICE),
                level.getBlockState(outside).is(BlockTags.ICE));
        step("spawn", () -> yeti.setState("INTRO"));
        ticks(3);
        hit(100);
        ticks(2);
        hit(1000);
        ticks(3);

        InfernalDragonEntity dragon = fight("Dragon", new InfernalDragonEntity(level = new ServerLevel()));
        view = () -> String.format("%s, phase %d, black screen %s, cinematic %s, at %s", dragon.getState().name(),
                dragon.getBossPhase(), data(InfernalDragonEntity.DATA_BLACK_SCREEN), dragon.isCinematic(),
                dragon.blockPosition());
        step("spawner", () -> dragon.onBossSpawnerSpawn(new BossSpawnerBlockEntity(new BlockPos(8, 64, 8))));
        hit(50);
        ticks(3);
        hit(150);
        ticks(3);
        hit(1000);
        ticks(3);

        UnderworldKnightEntity knight = fight("Knight", new UnderworldKnightEntity(level = new ServerLevel()));
        view = () -> String.format("%s, phase %d, cinematic %s, intro attack %d, undead %d, black screen %s,"
                        + " transformed %s, gates %s, immune %d, bar %s", knight.getState().name(),
                knight.getBossPhase(), knight.isCinematic(), data(UnderworldKnightEntity.DATA_INTRO_ATTACK),
                data(UnderworldKnightEntity.DATA_UNDEAD_CINEMATIC), data(UnderworldKnightEntity.DATA_BLACK_SCREEN),
                data(UnderworldKnightEntity.DATA_TRANSFORMED), knight.getHpGates(), knight.getImmuneStacks(),
                knight.getBossEvent());
        step("spawn", () -> knight.setState("intro"));
        ticks(3);
        hit(100);
        hit(100);
        hit(100);
        hit(1000);
        ticks(6);
        hit(1000);
        ticks(3);

        SandwormEntity sandworm = fight("Sandworm", new SandwormEntity(level = new ServerLevel()));
        view = () -> "states " + sandworm.getStateController();
        step("start fight", sandworm::startFight);
        ticks(6);
        hit(1000);
        ticks(3);

        KrakenEntity kraken = fight("Kraken", new KrakenEntity(level = new ServerLevel()));
        view = () -> String.format("phase %d, initialised %s, cinematic entities %d, bar %s", kraken.getBossPhase(),
                kraken.getInitializedPhase(), level.getEntitiesOfClass(KrakenCinematicEntity.class).size(),
                kraken.getBossEvent());
        step("spawn", () -> { });
        ticks(5);
        hit(150);
        ticks(5);
    }

    private static <T extends LivingEntity> T fight(String name, T spawned) {
        System.out.println("== " + name);
        level.addFreshEntity(player = new Player(level));
        level.addFreshEntity(boss = spawned);
        return spawned;
    }

    private static <T> T data(EntityDataAccessor<T> key) {
        return boss.getEntityData().get(key);
    }

    private static void ticks(int count) {
        for (int tick = 1; tick <= count; tick++) {
            step("tick " + tick, level::tick);
        }
    }

    private static void hit(float damage) {
        step("hit " + (int) damage, () -> boss.hurt(boss.damageSources().playerAttack(player), damage));
    }

    private static void step(String step, Runnable action) {
        action.run();
        System.out.printf("  %-11s %s | health %.1f | player effects %s | in level %s%n", step, view.get(),
                boss.getHealth(), player.getActiveEffects(), !boss.isRemoved());
    }
}
