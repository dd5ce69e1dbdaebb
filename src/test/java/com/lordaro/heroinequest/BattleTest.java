/*
 * Plays battles through GameHarness: each test starts a new game, places the hero with at, then
 * walks into a fight or starts one, pressing buttons and BACK. It advances frames so the battle's
 * timed steps run. Private battle fields are read by reflection to check the lines shown, the
 * enemy's health and the phase. MathUtils.random is seeded so the rolls repeat. Tests cover random
 * encounters, each enemy attack type, a guardian's defeat being recorded, both ways out of a
 * defeat, and spells cast from the equipment screen.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lordaro.heroinequest.manager.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** What a battle does, played from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

    /**
     * Reads a private field of the Battle singleton by name; callers cast the result, and a wrong
     * name throws NoSuchFieldException.
     */
    static Object battle(String name) throws Exception {
        return field(Battle.getInstance(), name);
    }

    // a new game, with the hero put on tile x, y of map, facing South
    static HeroState at(int map, int x, int y) throws Exception {
        // newGame relaunches and clears every manager singleton, so each test starts from the same
        // state.
        newGame();
        AdController.getInstance().loadMap(map);
        HeroState.getInstance().setPosition(x, y);
        return HeroState.getInstance();
    }

    @Test
    public void walkingInTheForestStartsAFight() throws Exception {
        at(3, 3, 1);
        touchButton(TouchControls.buttonCenter); // turn to the East, along the path
        touchButton(TouchControls.buttonUpper);
        // the chance starts at 0, so the first step never fights
        assertTrue(SceneRouter.getInstance().isScene(3));
        // The seed makes the rolls repeat; up to 100 alternating forward and back steps keep the
        // hero on the path until a fight starts.
        MathUtils.random.setSeed(1);
        for (int i = 0; i < 100 && SceneRouter.getInstance().isScene(3); i++) {
            touchButton(i % 2 == 0 ? TouchControls.buttonLower : TouchControls.buttonUpper);
        }
        assertTrue(SceneRouter.getInstance().isScene(4));
        // The enemy picture the battle chose must be one of the current map's encounter enemies.
        assertTrue(Arrays.asList(AdController.getInstance().getEncounter().enemies).contains((String) battle("enemyTexturePath")));
        // Starting a fight resets the encounter chance back to 0.
        assertEquals(0f, (Float) field(Dialogue.getInstance(), "encounterChance"), 0f);
        // the enemy shakes in from the side
        assertEquals(150f, Math.abs(((Vector2) field(EnemyRoster.getInstance(), "position")).x), 0f);
        // After 20 frames the enemy has come to rest at x 0.
        frames(20);
        assertEquals(0f, ((Vector2) field(EnemyRoster.getInstance(), "position")).x, 0f);
    }

    @Test
    public void heroHitsThenEnemyStrikesThenHeroRuns() throws Exception {
        HeroState hero = at(0, 1, 1);
        // An empty second argument means an ordinary enemy, so BACK can run from it later in this
        // test.
        Battle.getInstance().start("texture/enemy/shadow_tendrils.png", "");
        frames(20);
        // Seed 2 gives a roll that hits, so the attack line below is fixed.
        MathUtils.random.setSeed(2);
        touchButton(TouchControls.upperLeftCell);
        assertEquals("Attack hits", battle("playerLine1"));
        assertTrue((Integer) battle("enemyHealth") < 6);
        // 70 frames let the enemy's turn run after the hero's.
        frames(70);
        assertEquals("Strike", battle("enemyLine1"));
        // 25 is the hero's full life in a new game.
        assertTrue(hero.getLife() < 25);
        back();
        // After BACK and 35 frames, the scene is exploration (3) again.
        frames(35);
        assertTrue(SceneRouter.getInstance().isScene(3));
    }

    @Test
    public void enemyTurnForEachAttackType() throws Exception {
        HeroState hero = at(0, 1, 1);
        Battle.getInstance().start("texture/enemy/druid.png", "");
        Battle.getInstance().damageEnemy(-10);
        String[] lines = {"Strike", "Fire", "Life drain", "Mana drain", "Bone shield"};
        for (int type = 0; type < 5; type++) {
            int life = hero.getLife();
            int mana = hero.getMana();
            int health = (Integer) battle("enemyHealth");
            // The hit flag is cleared before each turn, so the check below sees only this turn's
            // hit.
            Field hit = Battle.class.getDeclaredField("enemyHitFlag");
            hit.setAccessible(true);
            hit.set(Battle.getInstance(), false);
            Combat.getInstance().setEnemyAttack(type);
            assertEquals(lines[type], battle("enemyLine1"));
            // Expected effects by type: 0 to 2 take life and set the hit flag, only 2 (Life drain)
            // raises the enemy's health, only 3 takes mana, and only 4 raises the bone shield.
            assertEquals(type < 3, hero.getLife() < life);
            assertEquals(type < 3, battle("enemyHitFlag"));
            assertEquals(type == 2, (Integer) battle("enemyHealth") > health);
            assertEquals(type == 3, hero.getMana() < mana);
            assertEquals(type == 4, Combat.getInstance().hasBoneShield());
        }
    }

    @Test
    public void beatingTheDeathSpeakerIsRecorded() throws Exception {
        HeroState hero = at(9, 10, 5); // west of the Death Speaker
        // buttonCenter turns left, from South to East, and the step forward lands on the
        // guardian's tile, which starts its fight at once.
        touchButton(TouchControls.buttonCenter);
        touchButton(TouchControls.buttonUpper);
        assertTrue(SceneRouter.getInstance().isScene(4));
        // Weapon 8 with a +90 bonus lets the single attack below end the fight.
        hero.setWeapon(8);
        hero.addWeaponBonus(90);
        touchButton(TouchControls.upperLeftCell);
        frames(35);
        assertEquals("defeated!", battle("enemyLine1"));
        int gold = hero.getGold();
        assertEquals("+" + gold + " gold", battle("enemyLine2"));
        // The reward is between 225 and 275 gold, and the second line shows the exact amount.
        assertTrue(gold >= 225 && gold <= 275);
        // The hero started at 10,5 and stepped East, so the visit key names map 9 and tile 11,5.
        assertTrue(hero.hasVisited("map9x11y5"));
        back();
        assertTrue(SceneRouter.getInstance().isScene(3));
        // the guardian does not fight again
        touchButton(TouchControls.buttonLower);
        touchButton(TouchControls.buttonUpper);
        assertTrue(SceneRouter.getInstance().isScene(3));
    }

    // the Mimic beats a hero with 1 life
    static void lose(HeroState hero) throws Exception {
        // changeLife adds its argument, so passing 1 - life leaves exactly 1 life.
        hero.changeLife(1 - hero.getLife());
        Battle.getInstance().start("texture/enemy/mimic.png", "");
        frames(20);
        touchButton(TouchControls.upperLeftCell);
        frames(70);
        // The battle must have reached phase 5 before the defeat choices are tested.
        assertEquals(5, battle("phase"));
    }

    @Test
    public void defeatReloadsAtTheRestPointOrGoesToTheMenu() throws Exception {
        HeroState hero = at(0, 3, 2);
        // 101 gold becomes 50 after the reload, half rounded down.
        hero.addGold(101);
        lose(hero);
        // The top right button reloads: life and mana return to 25 and 4, and the hero is back on
        // tile 1,1.
        touchButton(TouchControls.topRightCorner);
        assertTrue(SceneRouter.getInstance().isScene(3));
        assertEquals(25, hero.getLife());
        assertEquals(4, hero.getMana());
        assertEquals(50, hero.getGold());
        assertEquals(1, hero.getTileX());
        assertEquals(1, hero.getTileY());
        lose(hero);
        // After a second defeat, BACK leads to scene 1 instead.
        back();
        assertTrue(SceneRouter.getInstance().isScene(1));
    }

    @Test
    public void spellsOnTheEquipmentScreen() throws Exception {
        HeroState hero = at(5, 5, 4); // west of a skull pile
        // Rank 3 is set for the spells pressed below.
        hero.setRank(3);
        // Life drops to 15, so the heal can show as life above 15.
        hero.changeLife(-10);
        touchButton(TouchControls.buttonCenter); // face East
        touchButton(TouchControls.topRightCorner);
        assertTrue(SceneRouter.getInstance().isScene(5));
        touchButton(TouchControls.middleLeftCell);
        assertTrue(hero.getLife() > 15);
        // Burning the skull pile ahead, at 6,4, records a visit there, and the tile loses its
        // skulls.
        touchButton(TouchControls.middleRightCell);
        assertEquals("Skulls burnt", field(Equipment.getInstance(), "infoLine2"));
        assertTrue(hero.hasVisited("map5x6y4"));
        assertFalse(AdController.getInstance().getTile(6, 4).contains("skull"));
        back();
        AdController.getInstance().loadMap(8);
        hero.setPosition(3, 5); // south of a locked door
        // Turning left again, from East this time, faces North towards the door at 3,4.
        touchButton(TouchControls.buttonCenter); // face North
        touchButton(TouchControls.topRightCorner);
        // one mana is left: Unlock is refused, in red, and opens nothing
        touchButton(TouchControls.lowerLeftCell);
        assertEquals("(No mana)", field(Equipment.getInstance(), "infoLine2"));
        assertEquals("texture/tile/locked_door.png", AdController.getInstance().getTile(3, 4));
        // With one more mana, the same button opens the door, and the tile becomes a dungeon door.
        hero.addMana(1);
        touchButton(TouchControls.lowerLeftCell);
        assertEquals("Door opened", field(Equipment.getInstance(), "infoLine2"));
        assertEquals("texture/tile/dungeon_door.png", AdController.getInstance().getTile(3, 4));
    }
}
