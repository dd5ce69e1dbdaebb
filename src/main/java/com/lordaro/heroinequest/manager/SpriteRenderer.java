/*
 * Draws textures held in an AssetManager through a shared SpriteBatch, looking each one up by path
 * on every call. init must run before any draw, since batch and assets start null. Each texture
 * must already be loaded, and draws must fall between the batch's begin and end. The methods draw
 * a whole texture, a source region at its own size, or a source region stretched to a given size.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SpriteRenderer {

    private static SpriteRenderer instance;

    public static SpriteRenderer getInstance() {
        if (instance == null) {
            instance = new SpriteRenderer();
        }
        return instance;
    }

    private SpriteBatch batch;
    private AssetManager assets;

    public void init(SpriteBatch batch, AssetManager assets) {
        this.batch = batch;
        this.assets = assets;
    }

    public void drawTexture(String path, float x, float y) {
        batch.draw(assets.get(path, Texture.class), x, y);
    }

    public void drawRegion(String path, float x, float y, int srcX, int srcY, int width, int height) {
        batch.draw(assets.get(path, Texture.class), x, y, srcX, srcY, width, height);
    }

    public void drawScaledRegion(String path, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight) {
        // The two false arguments draw the region unflipped on both axes.
        batch.draw(assets.get(path, Texture.class), x, y, width, height, srcX, srcY, srcWidth, srcHeight, false, false);
    }
}
