/*
 * Checks fight rules by calling Combat directly on a battle started with Battle.start, without
 * walking to it. The rules covered are armor lessening a strike, misses and critical hits, a spell
 * cast with no mana, no running from a guardian, and the bone shield. MathUtils.random is seeded
 * so each roll repeats, and battle fields are read through BattleTest.battle.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.BattleTest.at;
import static com.lordaro.heroinequest.BattleTest.battle;
import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.lordaro.heroinequest.manager.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of a fight. */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
    static final String MIMIC = "texture/enemy/mimic.png";

    @Test
    public void armorAndItsBonusLessenAStrike() throws Exception {
        HeroState hero = at(0, 1, 1);
        Battle.getInstance().start(MIMIC, "");
        hero.setArmor(0);
        // The same seed is used before both strikes, so they roll alike and only the armor
        // differs.
        MathUtils.random.setSeed(3);
        Combat.getInstance().setEnemyAttack(0);
        int bare = 25 - hero.getLife();
        // changeLife(bare) restores the hero to 25 before the second strike.
        hero.changeLife(bare);
        hero.setArmor(6);
        hero.addArmorBonus(2);
        MathUtils.random.setSeed(3);
        Combat.getInstance().setEnemyAttack(0);
        // With armor 6 and bonus 2, the strike takes 14 less than the bare one, and never less
        // than 1.
        assertEquals(Math.max(1, bare - 14), 25 - hero.getLife());
    }

    @Test
    public void theRollMissesOrHitsCritically() throws Exception {
        at(0, 1, 1);
        Battle.getInstance().start(MIMIC, "");
        MathUtils.random.setSeed(5); // rolls 5: 5 + 2 misses defense 16
        Combat.getInstance().tryAttack();
        assertEquals("Attack missed", battle("playerLine1"));
        // A miss leaves the Mimic at its full 30.
        assertEquals(30, battle("enemyHealth"));
        MathUtils.random.setSeed(4); // rolls 20
        Combat.getInstance().tryAttack();
        assertEquals("Critical hit!", battle("playerLine1"));
        int damage = 30 - (Integer) battle("enemyHealth");
        // The second line repeats the exact damage dealt.
        assertEquals(damage + " damage", battle("playerLine2"));
        // Critical damage is even and at least 4.
        assertTrue(damage >= 4 && damage % 2 == 0);
    }

    @Test
    public void aSpellWithoutManaCastsNothingAndTheTurnWaits() throws Exception {
        HeroState hero = at(0, 1, 1);
        // Rank 1 with all 4 mana removed: a spell is available but cannot be paid for.
        hero.setRank(1);
        hero.addMana(-4);
        hero.changeLife(-10);
        Battle.getInstance().start("texture/enemy/shadow_tendrils.png", "");
        frames(20);
        touchButton(TouchControls.middleLeftCell);
        frames(40);
        assertEquals("(No mana)", battle("playerLine2"));
        // Life stays at 15, so nothing was healed.
        assertEquals(15, hero.getLife());
        // The phase stays at 1: the failed cast does not pass the turn.
        assertEquals(1, battle("phase"));
    }

    @Test
    public void noRunningFromAGuardian() throws Exception {
        at(0, 1, 1);
        // A non-empty second argument, here a visit key, makes the enemy a guardian.
        Battle.getInstance().start(MIMIC, "map0x1y1");
        frames(2);
        back();
        frames(40);
        assertEquals("You can't run", battle("playerLine1"));
        assertTrue(SceneRouter.getInstance().isScene(4));
        // The scene and the phase are both unchanged after the refused escape.
        assertEquals(1, battle("phase"));
    }

    @Test
    public void aBoneShieldBlocksAnAttackAndBurnBreaksIt() throws Exception {
        HeroState hero = at(0, 1, 1);
        Battle.getInstance().start("texture/enemy/skeleton.png", "");
        hero.addWeaponBonus(20); // every attack hits
        // Enemy attack type 4 raises the bone shield before the hero strikes.
        Combat.getInstance().setEnemyAttack(4);
        Combat.getInstance().tryAttack();
        assertEquals("by bone shield", battle("playerLine2"));
        // The blocked attack leaves the skeleton at 18.
        assertEquals(18, battle("enemyHealth"));
        Combat.getInstance().setEnemyAttack(4);
        // castBurn returns true when the spell is cast, and the shield is gone afterwards.
        assertTrue(Combat.getInstance().castBurn());
        assertFalse(Combat.getInstance().hasBoneShield());
        // fire is double against the undead
        assertTrue((Integer) battle("enemyHealth") <= 10);
    }
}
