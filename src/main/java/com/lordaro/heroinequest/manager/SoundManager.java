package com.lordaro.heroinequest.manager;

public class SoundManager {

    private static SoundManager instance;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    private com.badlogic.gdx.a.e audio;

    public void setAudio(com.badlogic.gdx.a.e audio) {
        this.audio = audio;
    }

    /**
     * Silent when sounds are off. Otherwise setAudio must have run first, since audio starts null.
     */
    public void play(String sound) {
        if (Settings.getInstance().isSoundsOn()) {
            audio.a(sound, com.badlogic.gdx.b.b.class).a();
        }
    }
}
