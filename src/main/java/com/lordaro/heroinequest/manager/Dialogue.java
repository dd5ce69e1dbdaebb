/*
 * Drives the exploration screen. In each update it handles leaving, opening equipment and
 * stepping, and a successful step may start a random battle. Back, key 131 or the top-right corner
 * first dismiss an open message; with no message, back goes to scene 1 and the corner opens scene
 * 5. A step that passes the tile's encounter roll just saves. Otherwise, on a tile with enemies, a
 * battle starts with a chance that grows by 0.05 per miss, up to 0.3, and resets to 0 once a
 * battle starts.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

public class Dialogue {
    private static Dialogue instance = null;
    /**
     * Kept across steps. Right after a battle it is 0, and MathUtils.random() < 0 is never true,
     * so the next step can't start a fight; it then rises 0.05, 0.10, and so on.
     */
    private float encounterChance;
    private String title;
    private String message;
    private int picture;
    private final float chanceStep = 0.05f;
    private final float chanceMax = 0.3f;

    public static Dialogue getInstance(){
        if(instance == null){
            instance = new Dialogue();
        }
        return instance;
    }

    public void update(){
        //leave
        if (TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            // Back closes an open message first; only a second press leaves to the menu and
            // restarts the menu music.
            if (!message.isEmpty()) {
                message = "";
            } else {
                SceneRouter.getInstance().setScene(1);
                AssetRegistry.getInstance().playMusic("music/midnightcem2.ogg");
            }
            SoundManager.getInstance().play("sound/click.wav");
        }
        //open equipment window
        if (TouchControls.getInstance().isButtonTouched(TouchControls.topRightCorner)) {
            // The corner button opens equipment with both info lines cleared, because
            // Equipment.render needs them non-null.
            if (message.isEmpty()) {
                Equipment.getInstance().setInfo("", "");
                SceneRouter.getInstance().setScene(5);
                SoundManager.getInstance().play("sound/click.wav");
            } else {
                //quit dialogue text
                message = "";
                SoundManager.getInstance().play("sound/click.wav");
            }
        }
        //move player to new position on touch
        if (message.isEmpty() && HeroState.getInstance().handleMovement()) {
            //check for tile encounter
            if (Fortune.getInstance().rollEncounter(AdController.getInstance().getEncounter().chance)) {
                //no encounter
                HeroState.getInstance().saveGame();
            }  else {
                //check if tile has enemies
                if (AdController.getInstance().getEncounter().enemies.length > 0) {
                    // Reached only when rollEncounter returned false, so an encounter was rolled
                    // and only the enemy chance remains.
                    if (MathUtils.random() < encounterChance) {
                        //enemy encounter
                        encounterChance = 0f;
                        // Picks a uniformly random enemy texture; the empty loot id gives a random
                        // encounter with the intro shake.
                        Battle.getInstance().start(AdController.getInstance().getEncounter().enemies[MathUtils.random(AdController.getInstance().getEncounter().enemies.length - 1)], "");
                    } else {
                        //no encounter this time, but raise chance for next step
                        encounterChance += chanceStep;
                        // After six misses the chance reaches about 0.30 and stays capped there.
                        encounterChance = Math.min(encounterChance, chanceMax);
                        HeroState.getInstance().saveGame();
                    }
                }  else {
                    HeroState.getInstance().saveGame();
                }
            }
        }
    }

    /**
     * The title takes precedence over the message. With picture -1 the message must contain a digit
     * for parseInt.
     */
    public void render() {
        AdController.getInstance().drawView(HeroState.getInstance().getTileX(), HeroState.getInstance().getTileY(), HeroState.getInstance().getFacing());
        //header text
        FontRenderer.getInstance().drawText(HeroState.getInstance().getFacing(), 80, 110, 1, 2);
        //center text
        if (!title.isEmpty()) {
            FontRenderer.getInstance().drawText(title, 80, 60, 1, 2);
        } else if (!message.isEmpty()) {
            FontRenderer.getInstance().drawText(message, 80, 40, 1, 2);
            //show number from message text or the given picture
            if (picture == -1) {
                // Every non-digit is removed, so "Found 25 gold" shows 25; two separate numbers
                // would be joined into one.
                DamageText.getInstance().drawGoldPicture(Integer.parseInt(message.replaceAll("[\\D]", "")));
            } else {
                DamageText.getInstance().drawItemPicture(picture);
            }
        }
        //show character state if no text is displayed
        if (message.isEmpty()) {
            // Without a message the overlay and movement buttons are shown; with one, button 17 in
            // the corner acts as close.
            Overlay.getInstance().render();
            TouchControls.getInstance().drawButton(0, TouchControls.topRightCorner);
            TouchControls.getInstance().drawButton(4, TouchControls.buttonUpper);
            TouchControls.getInstance().drawButton(5, TouchControls.buttonLower);
            TouchControls.getInstance().drawButton(6, TouchControls.buttonCenter);
            TouchControls.getInstance().drawButton(7, TouchControls.buttonRight);
        } else {
            TouchControls.getInstance().drawButton(17, TouchControls.topRightCorner);
        }
    }

    /**
     * Clears any message, so render shows only this title.
     */
    public void setTitle(String line) {
        title = line;
        message = "";
    }

    /**
     * The title is kept, and render prefers a non-empty title, so a title must be cleared for the
     * message to show.
     */
    public void setMessage(String line, int picture) {
        message = line;
        this.picture = picture;
    }
}
