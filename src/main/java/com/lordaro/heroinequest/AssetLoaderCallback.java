/*
 * Load callback attached only to the overlay texture in HeroineQuestGame.loadAssets, and run by
 * the AssetManager after that file finishes loading.
 */
package com.lordaro.heroinequest;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

class AssetLoaderCallback implements AssetLoaderParameters.LoadedCallback {
    final HeroineQuestGame game;

    AssetLoaderCallback(HeroineQuestGame heroineQuestGame) {
        this.game = heroineQuestGame;
    }

    // Switches the loaded texture to linear filtering.
    @Override
    public void finishedLoading(AssetManager manager, String fileName, Class type) {
        // The texture is looked up by fileName as a Texture, which holds because the callback is
        // registered only on a Texture load. Linear filtering blends neighbouring texels when the
        // image is drawn at another size.
        Texture texture = manager.get(fileName, Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
}
