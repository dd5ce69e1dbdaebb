package com.lordaro.heroinequest;

import com.badlogic.gdx.graphics.Texture;

/**
 * Attached only to the overlay texture, in loadAssets.
 */
class AssetLoaderCallback implements com.badlogic.gdx.a.c.a {
    final HeroineQuestGame game;

    AssetLoaderCallback(HeroineQuestGame heroineQuestGame) {
        this.game = heroineQuestGame;
    }

    // Switches the loaded texture to linear filtering.
    @Override
    public void a(com.badlogic.gdx.a.e manager, String fileName, Class type) {
        // Runs after the file has loaded, so fetching it by name from the manager succeeds here.
        Texture texture = manager.a(fileName, Texture.class);
        // Linear for both arguments smooths the overlay as it is scaled from 320x240 to the
        // screen.
        texture.a(Texture.a.Linear, Texture.a.Linear);
    }
}
