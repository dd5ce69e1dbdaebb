package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    private static SoundManager instance;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    private AssetManager audio;

    public void setAudio(AssetManager audio) {
        this.audio = audio;
    }

    /**
     * Silent when sounds are off. Otherwise setAudio must have run first, since audio starts null.
     */
    public void play(String sound) {
        if (Settings.getInstance().isSoundsOn()) {
            audio.get(sound, Sound.class).play();
        }
    }
}
