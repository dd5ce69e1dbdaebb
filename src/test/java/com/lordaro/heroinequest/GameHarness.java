package com.lordaro.heroinequest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.lordaro.heroinequest.manager.HeroState;
import com.lordaro.heroinequest.manager.IntroScene;
import com.lordaro.heroinequest.manager.SceneRouter;
import com.lordaro.heroinequest.manager.TouchControls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the game from AndroidLauncher under Robolectric and plays it with touches
 * and the BACK key, a frame at a time.
 */
public final class GameHarness {
    static AndroidLauncher launcher;
    private static ActivityController<AndroidLauncher> controller;
    /** What the game's sounds and music told the log: "play sound/click.wav", "stop music/...". */
    public static final List<String> log = new ArrayList<>();

    private GameHarness() {
    }

    /** A fresh game (no singleton left from an earlier test), started and loaded, on the intro. */
    public static AndroidLauncher start() throws Exception {
        launch();
        for (int i = 0; i < 3000 && field(IntroScene.class, "instance") == null; i++) {
            frames(1);
            Thread.sleep(1);
        }
        return launcher;
    }

    /** A fresh game, just started: its assets are still loading. */
    public static AndroidLauncher launch() throws Exception {
        File dir = new File(HeroState.class.getResource("HeroState.class").toURI()).getParentFile();
        for (String name : dir.list()) {
            Class<?> type = Class.forName("com.lordaro.heroinequest.manager." + name.replace(".class", ""));
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals("instance") && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // A game started earlier in the same test closes first, as the app would before a new start.
        if (controller != null && controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        log.clear();
        launcher.setApplicationLogger(new HeadlessApplicationLogger() {
            @Override
            public void log(String tag, String message) {
                log.add(message);
            }
        });
        return launcher;
    }

    /** The music track playing now, or null. */
    public static String music() {
        String playing = null;
        for (String line : log) {
            if (line.startsWith("play music/")) {
                playing = line.substring(5);
            } else if (line.equals("stop " + playing)) {
                playing = null;
            }
        }
        return playing;
    }

    /** A private field of one of the game's objects (or a class's static one), which the player sees drawn. */
    public static Object field(Object target, String name) throws Exception {
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static void seconds(float s) {
        frames(Math.round(s * 1000 / 16));
    }

    /** Touches the world point x, y (the 160x120 world, y up) for one frame. */
    public static void touch(float x, float y) {
        FitViewport view = new FitViewport(160, 120);
        view.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        Vector2 screen = view.project(new Vector2(x, y));
        float screenY = Gdx.graphics.getHeight() - 1 - screen.y;
        long now = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.x, screenY, 0));
        frames(1);
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, screen.x, screenY, 0));
        frames(1);
    }

    /** Touches the middle of a 16x16 button whose lower left corner is cell. */
    public static void touchButton(Vector2 cell) {
        touch(cell.x + 8, cell.y + 8);
    }

    public static void back() {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    /** Started, with the intro skipped: the main menu. */
    public static void toMenu() throws Exception {
        start();
        touchButton(TouchControls.topRightCorner);
    }

    /** A new game from the menu, past "A Nightmare": exploring map 0. */
    public static void newGame() throws Exception {
        toMenu();
        touch(80, 53);
        touchButton(TouchControls.edgeCorner);
        if (!SceneRouter.getInstance().isScene(3)) {
            throw new IllegalStateException("new game did not reach exploration");
        }
    }
}
