/*
 * Plays the intro as a timed slideshow of background pictures with two-line captions, then
 * switches to scene 1. The singleton starts the intro music when first created. update advances a
 * shared elapsed-seconds timer and pageIndex, and render draws the page at that index. render also
 * shortens pages without text by pushing the timer forward. On every page but the last, the
 * top-right button, the back key or key code 131 skips straight to scene 1.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class IntroScene {
    private static IntroScene instance;
    private List<Page> pages;
    private int pageIndex;
    /**
     * Seconds a page stays up; update moves on once elapsed, summed from per-frame delta seconds,
     * exceeds it.
     */
    private final int pageDuration = 4;
    private float elapsed;
    /**
     * Seconds into a page before its caption is drawn, or before a textless page is cut short.
     */
    private final int textDelay = 1;

    private IntroScene(){
        pages = new ArrayList<>();
        pages.add(new Page("texture/background/interior.png","Every night,","we tell the children"));
        pages.add(new Page("texture/intro/intro1.png","shadows come to","steal the light."));
        pages.add(new Page("texture/intro/intro2.png","But she wakes in","her temple"));
        pages.add(new Page("texture/intro/intro3.png","and she hunts","in the darkness"));
        pages.add(new Page("texture/intro/intro4.png","and she lifts","the morning sun."));
        pages.add(new Page("texture/intro/intro5.png"));
        pages.add(new Page("texture/intro/intro6.png"));
        pages.add(new Page("texture/intro/intro7.png"));
        pages.add(new Page("texture/background/nightsky.png",
                "by Nightfall Studio"," thanks for playing! :)"));

        // The music starts here, so it begins on the first getInstance call.
        AssetRegistry.getInstance().playMusic("music/midnightcem2.ogg");
    }

    public static IntroScene getInstance() {
        if(instance == null)
            instance = new IntroScene();
        return instance;
    }

    public void update() {
        Gdx.graphics.requestRendering();
        elapsed += Gdx.graphics.getDeltaTime();
        if(elapsed > pageDuration) {
            // Resetting to zero rather than subtracting drops any overshoot, so each page starts
            // its timer fresh.
            elapsed = 0f;
            pageIndex++;
            //after the last page, switch to scene 1
            if(pageIndex == pages.size()) {
                SceneRouter.getInstance().setScene(1);
            }
        }

        // With nine pages, indexes 0 to 7 can be skipped, while index 8, the credits page, cannot.
        if(pageIndex != pages.size() - 1) {
            if(TouchControls.getInstance().isButtonTouched(TouchControls.topRightCorner)
                    || TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
                SceneRouter.getInstance().setScene(1);
                SoundManager.getInstance().play("sound/click.wav");
            }
        }

    }

    public void render() {
        Page page = pages.get(pageIndex);
        SpriteRenderer.getInstance().drawTexture(page.texturePath, 0f, 0f);
        if(elapsed > textDelay) {
            //pages without text advance early
            if(page.firstLine.isEmpty()){
                // Jumping to pageDuration makes update's strict comparison fire on the next added
                // amount. Textless pages therefore end just after textDelay.
                elapsed = pageDuration;
            } else {
                FontRenderer.getInstance().drawText(page.firstLine, 80f, 20f, 1f, 2);
                FontRenderer.getInstance().drawText(page.secondLine, 80f, 10f, 1f, 2);
            }
        }

        // The last page shows the title instead of the skip button, matching update, which ignores
        // skip input there.
        if(pageIndex == pages.size() - 1) {
            FontRenderer.getInstance().drawText("Heroine Quest", 80f, 100f, 1.5f, 2);
        } else {
            // The button is drawn in the same topRightCorner cell that update checks for touches.
            TouchControls.getInstance().drawButton(17, TouchControls.topRightCorner);
        }
    }

    /**
     * An empty firstLine marks a page as textless, which render relies on.
     */
    private class Page {
        private final String texturePath;
        private final String firstLine;
        private final String secondLine;

        private Page(String texturePath, String firstLine, String secondLine) {
            this.texturePath = texturePath;
            this.firstLine = firstLine;
            this.secondLine = secondLine;
        }

        //create a page with no text
        private Page(String texturePath) {
            this.texturePath = texturePath;
            this.firstLine = "";
            this.secondLine = "";
        }
    }
}
