/*
 * Checks how the app starts: no scene is built while the loading bar fills, then the intro runs
 * with the menu music. The intro turns its pages on a timer, and a skip button or BACK leads to
 * the menu.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.lordaro.heroinequest.manager.IntroScene;
import com.lordaro.heroinequest.manager.SceneRouter;
import com.lordaro.heroinequest.manager.TouchControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the game: the loading bar, then the intro and its ways to the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadsBehindTheBarThenRunsTheIntroWithTheMenuMusic() throws Exception {
        launch();
        frames(2);
        // While the bar fills, no scene runs: the intro is not built yet.
        assertNull(field(IntroScene.class, "instance"));
        start();
        assertTrue(SceneRouter.getInstance().isScene(0));
        assertEquals("music/midnightcem2.ogg", music());
    }

    @Test
    public void introTurnsAPageEveryFourSecondsAndTextlessPagesSoonerThenOpensTheMenu() throws Exception {
        start();
        IntroScene intro = IntroScene.getInstance();
        // After 3.9 s page 0 still shows; 0.3 s more passes the 4 s mark, so page 1 shows.
        seconds(3.9f);
        assertEquals(0, field(intro, "pageIndex"));
        seconds(0.3f);
        assertEquals(1, field(intro, "pageIndex"));
        // Sixteen more seconds are four more four-second pages, so page 5 begins at 20 s.
        seconds(16);
        assertEquals(5, field(intro, "pageIndex"));
        // Page 6 shows by 21.4 s, so page 5 lasted at most 1.4 s instead of four.
        seconds(1.2f);
        assertEquals(6, field(intro, "pageIndex"));
        // Eight more seconds finish the intro and open the menu.
        seconds(8);
        assertTrue(SceneRouter.getInstance().isScene(1));
    }

    @Test
    public void skipButtonOrBackGoesToTheMenu() throws Exception {
        start();
        // The skip button in the top right corner goes straight to the menu.
        touchButton(TouchControls.topRightCorner);
        assertTrue(SceneRouter.getInstance().isScene(1));
        start();
        // A fresh start, then BACK, also reaches the menu.
        back();
        assertTrue(SceneRouter.getInstance().isScene(1));
    }
}
