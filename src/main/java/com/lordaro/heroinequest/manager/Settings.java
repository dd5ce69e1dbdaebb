/*
 * Holds the music, sound, overlay and arrow options and stores them in a local file named "config"
 * as Base64-encoded JSON. load replaces the singleton with the object read from that file. If the
 * file is missing or can't be parsed, it turns music, sounds and overlay on instead. save writes
 * the current singleton back. The toggle and label methods flip and describe each option for the
 * menus.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;

public class Settings {
    private static Settings instance = null;
    private boolean musicOn;
    private boolean soundsOn;
    private boolean overlayOn;
    private int arrowMode;
    private final String fileName = "config";

    public static Settings getInstance(){
        if(instance == null){
            instance = new Settings();
        }
        return instance;
    }

    public void load() {
        try {
            //read encoded settings
            if (Gdx.files.local(fileName).exists()) {
                String jsonfile = Base64Coder.decodeString(Gdx.files.local(fileName).readString());
                Json json = new Json();
                // Replaces the static instance, so code must call getInstance again after load; a
                // reference taken earlier still points at the old object.
                instance = json.fromJson(Settings.class, jsonfile);
            } else {
                // The defaults only set the three booleans, so arrowMode stays 0, "Arrows center".
                overlayOn = true;
                soundsOn = true;
                musicOn = true;
            }
        } catch (SerializationException | IllegalArgumentException ex) {
            // Malformed Base64 or JSON falls back to the same defaults, applied to this object.
            overlayOn = true;
            soundsOn = true;
            musicOn = true;
        }
    }

    public void save() {
        // Serialises whatever getInstance returns, which may differ from this if load swapped the
        // instance.
        Json json = new Json();
        //write encoded settings
        Gdx.files.local(fileName).writeString(Base64Coder.encodeString(json.toJson(Settings.getInstance())), false);
    }

    public boolean isMusicOn() {
        return musicOn;
    }

    public String getMusicLabel() {
        return musicOn  ? "Music on" : "Music off";
    }

    public void toggleMusic() {
        musicOn = !musicOn ;
    }

    public boolean isSoundsOn() {
        return soundsOn;
    }

    public String getSoundsLabel() {
        return soundsOn  ? "Sounds on" : "Sounds off";
    }

    public void toggleSounds() {
        soundsOn = !soundsOn ;
    }

    public boolean isOverlayOn() {
        return overlayOn;
    }

    public String getOverlayLabel(){
        return overlayOn  ? "Overlay on" : "Overlay off";
    }

    public void toggleOverlay() {
        overlayOn = !overlayOn ;
    }

    /**
     * Cycles through 0, 1 and 2, then wraps back to 0.
     */
    public void cycleArrows(){
        arrowMode++;
        if(arrowMode>2) arrowMode = 0;
    }

    public int getArrows(){
        return arrowMode;
    }

    public String getArrowsLabel(){
        // An arrowMode outside 0 to 2 leaves the label empty.
        String output = "";
        switch (arrowMode){
            case 0: output = "Arrows center"; break;
            case 1: output = "Arrows left"; break;
            case 2: output = "Arrows right"; break;
        }
        return output;
    }
}
