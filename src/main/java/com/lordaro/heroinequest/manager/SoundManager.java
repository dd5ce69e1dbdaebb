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

    private AssetManager assets;

    public void setAssetManager(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Silent when sounds are off. Otherwise setAssetManager must have run first, since assets
     * starts null.
     */
    public void play(String sound) {
        if (Settings.getInstance().isSoundsOn()) {
            assets.get(sound, Sound.class).play();
        }
    }
}
