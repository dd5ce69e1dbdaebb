package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * Shows one TownActions location with exactly three option slots, so options needs at least three
 * entries. openLocation() must run before input or render, because location starts null.
 */
public class Stash {
    private static Stash instance = null;
    private TownActions.Location location;
    private String caption;

    public static Stash getInstance() {
        if (instance == null) {
            instance = new Stash();
        }
        return instance;
    }

    /**
     * The leave check does not return, so an option touched on the same frame is still handled.
     */
    public void handleInput() {
        //leave
        if (TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            TownActions.getInstance().leaveTown();
        }
        //touch option 0
        TownActions.Option opt = location.options[0];
        // A state of -1 hides a slot and also blocks its touch.
        if (opt.state != -1 && TouchControls.getInstance().isButtonTouched(TouchControls.edgeUpper)) {
            TownActions.getInstance().handleOption(opt);
        }
        //touch option 1
        opt = location.options[1];
        if (opt.state != -1 && TouchControls.getInstance().isButtonTouched(TouchControls.edgeMiddle)) {
            TownActions.getInstance().handleOption(opt);
        }
        //touch option 2
        opt = location.options[2];
        if (opt.state != -1 && TouchControls.getInstance().isButtonTouched(TouchControls.edgeCorner)) {
            TownActions.getInstance().handleOption(opt);
        }
    }

    public void render() {
        //body background
        SpriteRenderer.getInstance().drawTexture(location.background, 0, 0);
        //stash header
        FontRenderer.getInstance().drawText(location.name, 80, 110, 1, 2);
        // caption must be non-null; openLocation sets it to "" before the scene is shown.
        if(!caption.isEmpty()){
            FontRenderer.getInstance().drawText(caption, 80, 80, 1, 2);
        }
        if (location.hasPurchase()){
            HeroState.getInstance().drawGold();
        }
        //option 0 state
        TownActions.Option opt = location.options[0];
        if(opt.state != -1){
            TouchControls.getInstance().drawButton(opt.state, TouchControls.edgeUpper);
        }
        //option 0 texts
        drawSlot(opt.label, opt.detail, TouchControls.edgeUpper);
        //option 1 state
        opt = location.options[1];
        if(opt.state != -1){
            TouchControls.getInstance().drawButton(opt.state, TouchControls.edgeMiddle);
        }
        //option 1 texts
        drawSlot(opt.label, opt.detail, TouchControls.edgeMiddle);
        //option 2 state
        opt = location.options[2];
        if(opt.state != -1){
            TouchControls.getInstance().drawButton(opt.state, TouchControls.edgeCorner);
        }
        //option 2 texts
        drawSlot(opt.label, opt.detail, TouchControls.edgeCorner);
    }

    public TownActions.Location getLocation(){
        return location;
    }

    /**
     * The scene switches only after the location, caption and options are set, so the first stash
     * frame sees a ready location.
     */
    public void openLocation(int locId){
        location = TownActions.getInstance().getLocation(locId);
        setCaption("");
        TownActions.getInstance().refreshOptions(location);
        //set scene ready
        SceneRouter.getInstance().setScene(2);
    }

    public void setCaption(String value){
        caption = value;
    }

    private void drawSlot(String line0, String line1, Vector2 base){
        if(line1.isEmpty()){
            FontRenderer.getInstance().drawText(line0, base.x + 18, base.y + 4, 1, 0);
        }else {
            FontRenderer.getInstance().drawText(line0, base.x + 18, base.y + 9, 1, 0);
            FontRenderer.getInstance().drawText(line1, base.x + 18, base.y - 1, 1, 0);
        }
    }
}
