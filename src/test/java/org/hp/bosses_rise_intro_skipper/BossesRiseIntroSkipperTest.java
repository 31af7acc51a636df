/*
 * Checks the intro-skipping switches end to end: a test spawns a boss into a server level beside
 * one player, drives it with player hits and level ticks, then compares the boss's state, phase,
 * boss bar and the player's effects with expected strings. The switches are static fields of
 * Config, so they outlive a single test, and the @BeforeEach method turns all six back on before
 * every test. JUnit makes a new instance of this class per test, so level and player are fresh
 * each time. One test goes through ModLoader with a temporary game directory to check how the
 * config file is read and rewritten.
 */
package org.hp.bosses_rise_intro_skipper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.unusual.block_factorys_bosses.block.entity.BossSpawnerBlockEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenCinematicEntity;
import net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenEntity;
import net.unusual.block_factorys_bosses.entity.boss.sandworm.SandwormEntity;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BossesRiseIntroSkipperTest {
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    @BeforeEach
    void allSwitchesOn() {
        // Adding the player makes it one of the level's entities, so level.tick() ticks it and
        // getEntitiesOfClass finds it.
        level.addFreshEntity(player);
        // Chained assignment turns the master switch and every per-boss switch on; each test then
        // turns off only what it checks.
        Config.skipBossIntroAnimations = Config.skipYetiIntro = Config.skipDragonIntro = true;
        Config.skipKnightIntro = Config.skipSandwormIntro = Config.skipKrakenIntro = true;
    }

    /**
     * Adds the boss to its own level rather than to this.level, which lets the client-level test
     * further down use the same helper.
     */
    private <T extends LivingEntity> T spawn(T boss) {
        boss.level().addFreshEntity(boss);
        return boss;
    }

    /**
     * The damage source carries the player as its entity, which the knight test later expects back
     * from getSourceEntity.
     */
    private void hit(LivingEntity boss, float amount) {
        boss.hurt(boss.damageSources().playerAttack(player), amount);
    }

    /**
     * Counts only kraken cinematic entities that have not been removed, because getEntitiesOfClass
     * filters out removed ones.
     */
    private int cinematicEntities() {
        return level.getEntitiesOfClass(KrakenCinematicEntity.class).size();
    }

    /**
     * The file keeps a valid skipYetiIntro = false, gives skipKrakenIntro a string where a boolean
     * belongs, and has no skipSandwormIntro entry.
     */
    @Test
    void startReadsTheConfigFileAndMendsIt(@TempDir Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/bosses_rise_intro_skipper-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "skipYetiIntro = false\nskipKrakenIntro = \"no\"\n");
        // Cleared first so that the later assertTrue can only pass if loading wrote true, not
        // because @BeforeEach left it on.
        Config.skipKrakenIntro = false;

        // Constructs the mod, which registers the common config, then loads, corrects and saves
        // the file and posts Loading to Config.onLoad, all before returning.
        ModLoader.load(BossesRiseIntroSkipper.class, gameDir);

        assertFalse(Config.skipYetiIntro);
        assertTrue(Config.skipKrakenIntro);
        String written = Files.readString(file);
        // The valid false entry survives, and the wrong-typed kraken value is rewritten as true.
        assertTrue(written.contains("skipYetiIntro = false") && written.contains("skipKrakenIntro = true"));
        // The absent sandworm entry is added back, with the line just before it ending in the
        // given text.
        assertTrue(written.contains("过场。\nskipSandwormIntro = true"));
    }

    /**
     * With the master switch off, every shouldSkip method is expected to answer false, even though
     * each per-boss switch is on.
     */
    @Test
    void eachSwitchNeedsTheMasterSwitchAndOnlyCommonConfigsLoad() {
        Config.skipBossIntroAnimations = false;
        assertFalse(Config.shouldSkipYetiCinematics() || Config.shouldSkipDragonCinematics()
                || Config.shouldSkipKnightCinematics() || Config.shouldSkipSandwormCinematics()
                || Config.shouldSkipKrakenIntro());

        Config.skipBossIntroAnimations = true;
        Config.skipKnightIntro = false;
        // A Loading event for a CLIENT config built on the same spec; the asserts expect it to
        // leave the static fields exactly as set above.
        Config.onLoad(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.CLIENT, Config.SPEC, "client")));
        assertFalse(Config.shouldSkipKnightCinematics());
        assertTrue(Config.shouldSkipYetiCinematics());
    }

    @Test
    void yeti() {
        YetiEntity yeti = spawn(new YetiEntity(level));
        level.setBlock(new BlockPos(4, 6, -4), Blocks.ICE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 7, 0), Blocks.ICE.defaultBlockState(), 3);
        // With skipping on, entering INTRO is expected to leave the yeti in IDLE with
        // DATA_IS_ENRAGED at 2, to clear the ice at (4,6,-4) and to keep the ice at (0,7,0).
        yeti.setState("INTRO");
        assertEquals("IDLE 2 air ice", yeti.getState().name() + " " + yeti.getEntityData().get(YetiEntity.DATA_IS_ENRAGED)
                + (level.getBlockState(new BlockPos(4, 6, -4)).is(Blocks.ICE) ? " ice" : " air")
                + (level.getBlockState(new BlockPos(0, 7, 0)).is(Blocks.ICE) ? " ice" : " air"));

        // After a 100 hit and one tick the expected state is still IDLE with enraged at 5, and the
        // player has no effects.
        hit(yeti, 100);
        level.tick();
        assertEquals("IDLE 5 []", yeti.getState().name() + " " + yeti.getEntityData().get(YetiEntity.DATA_IS_ENRAGED)
                + " " + player.getActiveEffects());

        // The lethal hit is expected to remove the yeti, turn off its AI and hide its bar at once,
        // with no tick in between.
        hit(yeti, 1000);
        assertTrue(yeti.isRemoved() && yeti.isNoAi() && !yeti.getBossEvent().isVisible());
    }

    @Test
    void dragon() {
        InfernalDragonEntity dragon = spawn(new InfernalDragonEntity(level));
        // A spawner at (8,64,8) is expected to move the dragon onto that spot in phase 2, with no
        // cinematic running.
        dragon.onBossSpawnerSpawn(new BossSpawnerBlockEntity(new BlockPos(8, 64, 8)));
        assertEquals(new BlockPos(8, 64, 8), dragon.blockPosition());
        assertEquals(2, dragon.getBossPhase());
        assertFalse(dragon.isCinematic());

        hit(dragon, 150);
        // A 150 hit is expected to take it to phase 5 in the idle state, again with no effects on
        // the player.
        assertEquals("5 idle []", dragon.getBossPhase() + " " + dragon.getState().name() + " " + player.getActiveEffects());

        hit(dragon, 1000);
        assertTrue(dragon.isRemoved());
    }

    @Test
    void knight() {
        UnderworldKnightEntity knight = spawn(new UnderworldKnightEntity(level));
        // One tick after entering intro, the knight is expected to be idle, not cinematic, with
        // its bar visible and no player effects.
        knight.setState("intro");
        level.tick();
        assertEquals("idle", knight.getState().name());
        assertTrue(!knight.isCinematic() && knight.getBossEvent().isVisible() && player.getActiveEffects().isEmpty());

        // A first lethal-sized hit does not remove the knight; it is expected to be in phase 1.
        hit(knight, 1000);
        assertEquals(1, knight.getBossPhase());
        level.tick();
        level.tick();
        // Two ticks later the expected line reads: phase 2, a shown bar of type 7, gates printing
        // as 75 50 25, one immune stack and health 400.0.
        assertEquals("2 shown type 7 75 50 25 1 400.0", knight.getBossPhase() + " " + knight.getBossEvent() + " "
                + knight.getHpGates() + " " + knight.getImmuneStacks() + " " + knight.getHealth());

        hit(knight, 1000);
        assertTrue(knight.isRemoved());
        // The kill has to be credited to the player whose attack dealt it.
        assertSame(player, knight.getSourceEntity());
    }

    @Test
    void sandworm() {
        SandwormEntity sandworm = spawn(new SandwormEntity(level));
        // Starting the fight is expected to put only idle in the state controller and give the
        // player nothing.
        sandworm.startFight();
        assertEquals("[idle] []", sandworm.getStateController() + " " + player.getActiveEffects());

        hit(sandworm, 1000);
        assertTrue(sandworm.isRemoved());
    }

    @Test
    void kraken() {
        KrakenEntity kraken = spawn(new KrakenEntity(level));
        // One tick after spawning, the expected line reads: phase 0, initialised phase first, and
        // a shown bar of type 3.
        level.tick();
        assertEquals("0 first shown type 3", kraken.getBossPhase() + " " + kraken.getInitializedPhase() + " "
                + kraken.getBossEvent());

        hit(kraken, 150);
        level.tick();
        // After a 150 hit and a tick: phase 2, initialised phase second, bar type 4, and no kraken
        // cinematic entity in the level.
        assertEquals("2 second shown type 4 0", kraken.getBossPhase() + " " + kraken.getInitializedPhase() + " "
                + kraken.getBossEvent() + " " + cinematicEntities());
    }

    @Test
    void switchesOffLeaveTheCinematics() {
        // Only the master switch goes off, which is enough to keep every boss's cinematic.
        Config.skipBossIntroAnimations = false;
        YetiEntity yeti = spawn(new YetiEntity(level));
        yeti.setState("INTRO");
        InfernalDragonEntity dragon = spawn(new InfernalDragonEntity(level));
        dragon.onBossSpawnerSpawn(new BossSpawnerBlockEntity(new BlockPos(8, 64, 8)));
        UnderworldKnightEntity knight = spawn(new UnderworldKnightEntity(level));
        knight.setState("intro");
        spawn(new SandwormEntity(level)).startFight();
        spawn(new KrakenEntity(level));
        level.tick();

        assertEquals("INTRO", yeti.getState().name());
        assertTrue(dragon.isCinematic() && knight.isCinematic());
        // Effects print in the order first added, because they sit in a LinkedHashMap, so the
        // sandworm's effect must come before darkness; one kraken cinematic entity must exist.
        assertEquals("[sandworm_intro, darkness] 1", player.getActiveEffects() + " " + cinematicEntities());
    }

    @Test
    void yetiDeathHookDoesNothingOnAClientLevel() {
        // Level(true) is a client-side level; even a lethal hit is expected to leave this yeti
        // unremoved.
        YetiEntity yeti = spawn(new YetiEntity(new Level(true)));
        hit(yeti, 1000);
        assertFalse(yeti.isRemoved());
    }

    @Test
    void anAlreadyInitialisedKrakenPhaseIsLeftAlone() {
        // The first tick runs with kraken skipping off, so the phase is set up the normal way,
        // with its cinematic entity.
        Config.skipKrakenIntro = false;
        KrakenEntity kraken = spawn(new KrakenEntity(level));
        level.tick();
        // Turning skipping on afterwards must not redo it: the phase stays -1 and the one
        // cinematic entity remains.
        Config.skipKrakenIntro = true;
        level.tick();
        assertEquals(-1, kraken.getBossPhase());
        assertEquals(1, cinematicEntities());
    }
}
