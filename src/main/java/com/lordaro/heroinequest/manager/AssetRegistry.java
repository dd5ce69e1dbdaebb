package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * Plays one music track at a time, looping, from the loaded assets.
 */
public class AssetRegistry {

    private static AssetRegistry instance;

    public static AssetRegistry getInstance() {
        if (instance == null) {
            instance = new AssetRegistry();
        }
        return instance;
    }

    private AssetManager assets;
    private Music playing;

    public void setAssetManager(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Stops the current track. A null path, or music switched off, leaves silence.
     */
    public void playMusic(String path) {
        if (playing != null) {
            playing.stop();
            playing = null;
        }
        if (path != null && Settings.getInstance().isMusicOn()) {
            playing = assets.get(path, Music.class);
            playing.setLooping(true);
            playing.play();
        }
    }
}
