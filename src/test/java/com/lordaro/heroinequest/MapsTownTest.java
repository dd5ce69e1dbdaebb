/*
 * Plays one scripted route through Cedar Town with the shared harness and checks what each place
 * does to the hero. A weapon is bought once and cannot be bought again. The fence and the sage
 * each raise the rank, and the clothier's armor option is tried. The inn heals and saves a
 * position, and two places change nothing. The Stonegate entrance does not open until a visit is
 * recorded. HeroState, Stash, Fortune and SceneRouter are shared singletons, and each walk string
 * starts where the last one stopped, so the steps only work in this order.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static com.lordaro.heroinequest.MapsTest.*;
import static org.junit.Assert.*;

import com.lordaro.heroinequest.manager.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTownTest {

    /**
     * Returns one option slot of the current location; its detail text shows whether the item is
     * owned, too advanced or priced.
     */
    static TownActions.Option option(int slot) {
        return Stash.getInstance().getLocation().options[slot];
    }

    /**
     * Passes only if the router is on scene 2 and the current location has this name, which proves
     * the preceding walk ended in the right place.
     */
    static void in(String location) {
        assertTrue(SceneRouter.getInstance().isScene(2));
        assertEquals(location, Stash.getInstance().getLocation().name);
    }

    @Test
    public void townLocationsSellRestAndOpenStonegate() throws Exception {
        newGame();
        HeroState hero = HeroState.getInstance();
        // The extra 360 gold pays for the 200-gold weapon, and losing 5 life gives the inn's rest
        // something to restore.
        hero.addGold(360);
        hero.changeLife(-5);
        // through the temple and its grounds into Cedar Town
        walk("ffxfxffff");
        assertEquals("Cedar Town", Fortune.getInstance().getPages().get(2).name);
        // The hero's mapId is 2 once the town is reached.
        assertEquals(2, field(hero, "mapId"));
        walk("ff");
        in("Cedar Arms");
        int gold = hero.getGold();
        // Slot 2 buys weapon 3, which costs exactly 200 gold.
        walk("2");
        assertEquals(3, hero.getWeapon());
        assertEquals(gold - 200, hero.getGold());
        assertEquals("(Yours is better)", option(0).detail);
        assertEquals("(You own this)", option(1).detail);
        // Slots 1 and 2 now buy nothing: their details say the hero's weapon is better and weapon
        // 3 is already owned, so weapon and gold stay the same.
        walk("12");
        assertEquals(3, hero.getWeapon());
        assertEquals(gold - 200, hero.getGold());

        walk("3flffffffrff");
        in("Thomas the Fence");
        // Slot 1 is marked too advanced, yet slot 2 still raises the rank from 0 to 1.
        assertEquals("(Too advanced)", option(1).detail);
        walk("2");
        assertEquals(1, hero.getRank());

        walk("3brfffffflf");
        in("Sage Therel");
        walk("2");
        // The sage takes the rank one step further, from 1 to 2.
        assertEquals(2, hero.getRank());

        walk("3bblffflf");
        in("Simmons Fine Clothier");
        walk("1");
        assertEquals(2, hero.getArmor());
        // Slot 1 gives armor 2; slot 2 offers more for 200 gold, but choosing it leaves the armor
        // at 2.
        assertEquals("for 200 gold", option(1).detail);
        walk("2");
        assertEquals(2, hero.getArmor());

        walk("3brffflf");
        in("The Pilgrim Inn");
        walk("2");
        // Resting restores full life and saves the position (8,3,2). Gold is recorded after the
        // rest to show that the next two places cost nothing.
        assertEquals(hero.getMaxLife(), hero.getLife());
        assertEquals("(8.0,3.0,2.0)", field(hero, "savedPosition").toString());
        gold = hero.getGold();

        walk("3brffflf");
        in("Woodsman");
        walk("12");
        in("Woodsman");
        walk("3bbb");
        in("Thieves Guild");
        assertEquals(gold, hero.getGold());

        walk("3flfffffflf");
        in("Stonegate Entrance");
        walk("2");
        // Before the visit below is recorded, slot 2 leaves the hero at the entrance.
        in("Stonegate Entrance");
        // the Death Speaker beaten
        hero.setMapId(9);
        // The visit is recorded while mapId is 9. Then mapId goes back to 2 so the walk resumes in
        // town.
        hero.recordVisit(11, 5);
        hero.setMapId(2);
        walk("3bf2");
        // The entrance now leads to scene 3 on map 11, at (3,1) facing South, with its own track.
        assertTrue(SceneRouter.getInstance().isScene(3));
        assertEquals(11, field(hero, "mapId"));
        at(3, 1, "South");
        assertEquals("music/stringsvop.ogg", music());
    }
}
