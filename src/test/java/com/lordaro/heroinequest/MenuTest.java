/*
 * Drives the main menu by touching its lines and checks where each touch leads. Start begins a new
 * game, or asks first when a save exists. Continue is refused when the save is missing or damaged.
 * Options write settings that the next start reads back. The arrows setting moves the turn buttons
 * in the game. Each test begins from toMenu and depends on files that its earlier steps wrote to
 * local storage.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.lordaro.heroinequest.manager.MainMenu;
import com.lordaro.heroinequest.manager.SceneRouter;
import com.lordaro.heroinequest.manager.Settings;
import com.lordaro.heroinequest.manager.Stash;
import com.lordaro.heroinequest.manager.TouchControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu and its options page. Menu lines are touched at x 80 (centred), 3 above their y. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void startBeginsANewGameAndAsksFirstWhenASaveExists() throws Exception {
        toMenu();
        // With no save, the line at y 53 starts the game directly at its first location.
        touch(80, 53);
        assertTrue(SceneRouter.getInstance().isScene(2));
        assertEquals("A Nightmare", Stash.getInstance().getLocation().name);
        touchButton(TouchControls.edgeCorner);
        // A turn saves the game; BACK leaves to the menu.
        touchButton(TouchControls.buttonCenter);
        back();
        assertTrue(SceneRouter.getInstance().isScene(1));
        // Now that a save exists, the same touch opens page 2 instead. On that page, y 23 returns
        // to page 0 and y 38 starts the game.
        touch(80, 53);
        assertEquals(2, field(MainMenu.getInstance(), "page"));
        touch(80, 23);
        assertEquals(0, field(MainMenu.getInstance(), "page"));
        touch(80, 53);
        touch(80, 38);
        assertTrue(SceneRouter.getInstance().isScene(2));
    }

    @Test
    public void continueWithoutAGoodSaveIsBlockedAndBackClosesTheApp() throws Exception {
        toMenu();
        log.clear();
        touch(80, 38);
        assertTrue(log.contains("play sound/blocked.wav"));
        assertTrue(SceneRouter.getInstance().isScene(1));
        // A game file holding text that is not a save is refused just as a missing file is.
        Gdx.files.local("game").writeString("damaged!", false);
        log.clear();
        touch(80, 38);
        assertTrue(log.contains("play sound/blocked.wav"));
        assertTrue(SceneRouter.getInstance().isScene(1));
        assertFalse(launcher.isFinishing());
        // BACK on the menu finishes the launcher activity.
        back();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void optionsChangeAndTheNextStartReadsThemBack() throws Exception {
        toMenu();
        touch(80, 23);
        // On the options page, y 98 steps the arrows setting and y 83 turns music off, which stops
        // the track.
        touch(80, 98);
        touch(80, 83);
        assertNull(music());
        // Once sounds are off at y 68, switching the overlay at y 53 plays nothing, so the log
        // stays empty.
        touch(80, 68);
        log.clear();
        touch(80, 53);
        assertFalse(Settings.getInstance().isOverlayOn());
        assertTrue(log.isEmpty());
        // Leaving through y 23 saves the settings. A fresh toMenu reads back arrows 1 with music,
        // sounds and overlay all off.
        touch(80, 23);
        toMenu();
        touch(80, 23);
        assertEquals(1, Settings.getInstance().getArrows());
        assertFalse(Settings.getInstance().isMusicOn() || Settings.getInstance().isSoundsOn() || Settings.getInstance().isOverlayOn());
        assertNull(music());
        // Turning music back on restarts the menu track at once.
        touch(80, 83);
        assertEquals("music/midnightcem2.ogg", music());
        // BACK saves the options too; a damaged file gives the defaults.
        back();
        toMenu();
        assertTrue(Settings.getInstance().isMusicOn());
        // Because the damaged config gives the defaults, the overlay is on again.
        Gdx.files.local("config").writeString("damaged!", false);
        toMenu();
        assertTrue(Settings.getInstance().isOverlayOn());
    }

    @Test
    public void arrowsSettingCyclesAndMovesTheArrowButtons() throws Exception {
        toMenu();
        touch(80, 23);
        touch(80, 98);
        // One step takes the setting from its start to arrows left.
        assertEquals("Arrows left", Settings.getInstance().getArrowsLabel());
        touch(80, 23);
        touch(80, 53);
        touchButton(TouchControls.edgeCorner);
        // Turn left sits 50 to the left of its place: the old place does nothing.
        touch(60, 10);
        assertEquals("South", com.lordaro.heroinequest.manager.HeroState.getInstance().getFacing());
        // From the start facing South, a left turn gives East.
        touch(10, 10);
        assertEquals("East", com.lordaro.heroinequest.manager.HeroState.getInstance().getFacing());
        back();
        touch(80, 23);
        // Two more steps from left bring the setting round to center.
        touch(80, 98);
        touch(80, 98);
        assertEquals("Arrows center", Settings.getInstance().getArrowsLabel());
    }
}
