/*
 * Runs the title menu as a singleton with three pages of centred text buttons: main, settings and
 * a new-game confirmation. buildPages must run before handleInput or render, since both index the
 * list it creates. handleInput first handles back input, then runs the action of each button whose
 * box contains the touch. The action classes change the page or relabel buttons by their fixed
 * array position. render draws the background, the title on the main page only, and the current
 * page's buttons.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class MainMenu {

    private static MainMenu instance;

    public static MainMenu getInstance() {
        if (instance == null) {
            instance = new MainMenu();
        }
        return instance;
    }

    /**
     * These indexes must match the order pages are added in buildPages.
     */
    final int mainPage = 0;
    final int settingsPage = 1;
    final int confirmPage = 2;
    /**
     * Starts at the int default 0, so the menu first shows the main page.
     */
    int page;
    /**
     * Null until buildPages runs.
     */
    ArrayList<MenuButton[]> pages;

    public MainMenu() {
    }

    public void buildPages() {
        pages = new ArrayList<>();
        pages.add(new MenuButton[]{
                new MenuButton("Start", 50, new StartAction(this)),
                new MenuButton("Continue", 35, new ContinueAction(this)),
                new MenuButton("Options", 20, new OptionsAction(this))
        });
        // Labels are read from Settings at build time; the toggle actions later relabel buttons 0
        // to 3 of this array by position, so reordering them breaks those actions.
        pages.add(new MenuButton[]{
                new MenuButton(Settings.getInstance().getArrowsLabel(), 95, new SlotOneAction(this)),
                new MenuButton(Settings.getInstance().getMusicLabel(), 80, new MusicToggleAction(this)),
                new MenuButton(Settings.getInstance().getSoundsLabel(), 65, new SoundToggleAction(this)),
                new MenuButton(Settings.getInstance().getOverlayLabel(), 50, new OptionToggleAction(this)),
                new MenuButton("Back", 20, new OptionsBackAction(this))
        });
        // The three text lines have null actions, so they are drawn but handleInput never runs
        // them.
        pages.add(new MenuButton[]{
                new MenuButton("If you start a new game", 95, null),
                new MenuButton("you will lose the", 80, null),
                new MenuButton("current game progress", 65, null),
                new MenuButton("Continue", 35, new ConfirmNewGameAction(this)),
                new MenuButton("Back", 20, new ReturnToMenuAction(this))
        });
    }

    public void handleInput() {
        // Back comes from the touch controls or from key code 131.
        if (TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            if (page == mainPage) {
                Gdx.app.exit();
            } else {
                // On any page but the main one, back returns to the main page with a click; leaving
                // the settings page saves them, as its Back button does.
                if (page == settingsPage) {
                    Settings.getInstance().save();
                }
                page = mainPage;
                SoundManager.getInstance().play("sound/click.wav");
            }
        }

        // The page array is fetched once, so if an action switches page the loop still tests the
        // old page's remaining buttons.
        for (MenuButton button : pages.get(page)) {
            if (button.action != null
                    && TouchControls.getInstance().isTouchInside(button.x, button.y, button.width, button.height)) {
                button.action.run();
            }
        }
    }

    public void render() {
        SpriteRenderer.getInstance().drawTexture("texture/background/nightsky.png", 0, 0);
        if (page == mainPage) {
            FontRenderer.getInstance().drawText("Heroine Quest", 80, 100, 1.5f, 2);
        }
        for (MenuButton button : pages.get(page)) {
            button.draw();
        }
    }

    /**
     * Text button centred on x = 80, whose hit box is the label width by one line height from (x,
     * y).
     */
    class MenuButton {

        private String label;
        private final Runnable action;
        private int x;
        private int y;
        private int width;
        private int height;

        private MenuButton(String label, int y, Runnable action) {
            this.label = label;
            this.action = action;
            // Example: a label 41 wide gives x = 80 - 20 = 60 by integer division, so the box
            // spans 60 to 101.
            x = 80 - FontRenderer.getInstance().textWidth(label) / 2;
            this.y = y;
            width = FontRenderer.getInstance().textWidth(label);
            height = FontRenderer.getInstance().getLineHeight();
        }

        /**
         * Recentres and resizes the box for the new text; y and height stay as built.
         */
        final void setLabel(String label) {
            this.label = label;
            x = 80 - FontRenderer.getInstance().textWidth(label) / 2;
            width = FontRenderer.getInstance().textWidth(label);
        }

        private void draw() {
            FontRenderer.getInstance().drawText(label, x, y, 1, 0);
        }
    }
}
