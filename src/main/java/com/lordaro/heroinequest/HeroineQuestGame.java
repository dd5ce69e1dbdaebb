/*
 * Runs the game on a 160x120 virtual screen fitted to the window. create() builds the viewport,
 * both renderers and the AssetManager, queues every asset, and hands the shared batch and manager
 * to singleton managers. Continuous rendering is off, so render() runs only when a frame is
 * requested. While assets remain queued, each frame advances loading, draws a progress bar and
 * requests the next frame. After loading, each frame updates and draws the current scene through
 * SceneRouter. dispose() frees the manager and both renderers.
 */
package com.lordaro.heroinequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.lordaro.heroinequest.manager.AdController;
import com.lordaro.heroinequest.manager.AssetRegistry;
import com.lordaro.heroinequest.manager.MainMenu;
import com.lordaro.heroinequest.manager.SceneRouter;
import com.lordaro.heroinequest.manager.Settings;
import com.lordaro.heroinequest.manager.SoundManager;
import com.lordaro.heroinequest.manager.SpriteRenderer;
import com.lordaro.heroinequest.manager.TouchControls;

public class HeroineQuestGame extends ApplicationAdapter {
    private FitViewport gameView;
    private AssetManager manager;
    private ShapeRenderer shapeRenderer;
    private SpriteBatch spriteBatch;
    /**
     * These are the virtual screen size in world units. The viewport, the centred progress bar and
     * the overlay draw all assume 160x120.
     */
    private final int width = 160;
    private final int height = 120;
    private AdDisplay adDisplay;

    public HeroineQuestGame(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    @Override
    public void create() {
        // Catching the back key stops Android from closing the app when it is pressed, leaving it
        // to game code.
        Gdx.input.setCatchBackKey(true);
        Gdx.graphics.setContinuousRendering(false);
        this.gameView = new FitViewport(width, height);
        // apply(true) centres the camera on the 160x120 world before its combined matrix is copied
        // into both renderers. resize() later changes only the screen area, not the camera.
        this.gameView.apply(true);
        this.shapeRenderer = new ShapeRenderer();
        this.shapeRenderer.setProjectionMatrix(this.gameView.getCamera().combined);
        this.spriteBatch = new SpriteBatch();
        this.spriteBatch.setProjectionMatrix(this.gameView.getCamera().combined);
        this.manager = new AssetManager();
        // This only queues the files. Nothing is loaded until render() starts driving the manager.
        loadAssets();
        Settings.getInstance().load();
        TouchControls.getInstance().setCamera(this.gameView);
        AdController.getInstance().setAdDisplay(this.adDisplay);
        MainMenu.getInstance().buildPages();
        // These managers receive the manager before any file has loaded, so they must not fetch
        // assets until render() sees loading finished.
        AssetRegistry.getInstance().setAssetManager(this.manager);
        SoundManager.getInstance().setAssetManager(this.manager);
        SpriteRenderer.getInstance().init(this.spriteBatch, this.manager);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Scenes run only once getQueuedAssets() reports 0. Until then, every frame goes to loading and the bar.
        if (this.manager.getQueuedAssets() == 0) {
            SceneRouter.getInstance().update();
            this.spriteBatch.begin();
            SceneRouter.getInstance().render();
            // The overlay is drawn last in the same batch, so it sits on top of the scene whenever
            // Settings has it enabled for that frame.
            if (Settings.getInstance().isOverlayOn()) {
                SpriteRenderer.getInstance().drawScaledRegion("texture/interface/overlay.png", 0.0f, 0.0f, width, height, 0, 0, 320, 240);
            }
            this.spriteBatch.end();
            // This branch requests no further frame itself, so once loading is done, scenes redraw
            // only when input or other code asks for rendering.
            return;
        }
        // Still loading: draw a progress bar.
        this.manager.update();
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.setColor(0.2f, 0.2f, 0.2f, 1.0f);
        // The 100x10 frame is centred in the world: (160-100)/2 = 30 and (120-10)/2 = 55.
        this.shapeRenderer.rect(30.0f, 55.0f, 100.0f, 10.0f);
        this.shapeRenderer.setColor(0.8f, 0.8f, 0.8f, 1.0f);
        // The fill sits 2 units inside the frame and is at most 96 wide; a getProgress() of 0.5 gives 48.
        this.shapeRenderer.rect(32.0f, 57.0f, this.manager.getProgress() * 96.0f, 6.0f);
        this.shapeRenderer.end();
        // Loading only moves forward when render() runs, so each loading frame requests the next
        // one, or the bar would stall until input arrives.
        Gdx.graphics.requestRendering();
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        // FitViewport keeps the 4:3 world ratio with bars on the spare sides. For example, a
        // 1920x1080 window scales by min(12, 9) = 9, giving a 1440x1080 area with 240-pixel bars
        // left and right.
        this.gameView.update(screenWidth, screenHeight);
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads every asset it holds, so the managers handed it in
        // create() must not touch assets afterwards.
        this.manager.dispose();
        this.shapeRenderer.dispose();
        this.spriteBatch.dispose();
    }

    /**
     * Paths must match exactly the strings asked for later, such as the overlay path used in render().
     */
    private void loadAssets() {
        manager.load("texture/background/interior.png", Texture.class);
        manager.load("texture/background/nightsky.png", Texture.class);
        manager.load("texture/background/tempest.png", Texture.class);
        manager.load("texture/enemy/bone_shield.png", Texture.class);
        manager.load("texture/enemy/death_speaker.png", Texture.class);
        manager.load("texture/enemy/druid.png", Texture.class);
        manager.load("texture/enemy/imp.png", Texture.class);
        manager.load("texture/enemy/mimic.png", Texture.class);
        manager.load("texture/enemy/shadow_soul.png", Texture.class);
        manager.load("texture/enemy/shadow_tendrils.png", Texture.class);
        manager.load("texture/enemy/skeleton.png", Texture.class);
        manager.load("texture/enemy/zombie.png", Texture.class);
        manager.load("texture/interface/button.png", Texture.class);
        manager.load("texture/interface/font.png", Texture.class);
        manager.load("texture/interface/font_red.png", Texture.class);
        manager.load("texture/interface/heroine.png", Texture.class);
        manager.load("texture/interface/minimap.png", Texture.class);
        // Only the overlay gets a parameter object; its callback switches it to linear filtering,
        // and every other texture keeps the loader's default filter.
        TextureLoader.TextureParameter overlayParams = new TextureLoader.TextureParameter();
        overlayParams.loadedCallback = new AssetLoaderCallback(this);
        manager.load("texture/interface/overlay.png", Texture.class, overlayParams);
        manager.load("texture/loot/gold.png", Texture.class);
        manager.load("texture/loot/item.png", Texture.class);
        manager.load("texture/tile/chest_exterior.png",  Texture.class);
        manager.load("texture/tile/chest_interior.png",  Texture.class);
        manager.load("texture/tile/death_speaker.png", Texture.class);
        manager.load("texture/tile/dungeon_ceiling.png", Texture.class);
        manager.load("texture/tile/dungeon_door.png", Texture.class);
        manager.load("texture/tile/dungeon_floor.png", Texture.class);
        manager.load("texture/tile/dungeon_wall.png", Texture.class);
        manager.load("texture/tile/grass.png", Texture.class);
        manager.load("texture/tile/grave_cross.png", Texture.class);
        manager.load("texture/tile/grave_stone.png", Texture.class);
        manager.load("texture/tile/hay_pile.png", Texture.class);
        manager.load("texture/tile/locked_door.png", Texture.class);
        manager.load("texture/tile/medieval_door.png", Texture.class);
        manager.load("texture/tile/medieval_house.png", Texture.class);
        manager.load("texture/tile/pillar_exterior.png", Texture.class);
        manager.load("texture/tile/pillar_interior.png", Texture.class);
        manager.load("texture/tile/skull_pile.png", Texture.class);
        manager.load("texture/tile/tree.png", Texture.class);
        manager.load("texture/tile/water.png", Texture.class);
        // Music entries are loaded as Music, which libGDX streams during playback instead of
        // decoding whole.
        manager.load("music/kibuabi.ogg", Music.class);
        manager.load("music/longbust.ogg", Music.class);
        manager.load("music/midnightcem.ogg", Music.class);
        manager.load("music/midnightcem2.ogg", Music.class);
        manager.load("music/rpgcavespooky.ogg", Music.class);
        manager.load("music/stringsvop.ogg", Music.class);
        manager.load("sound/attack.wav", Sound.class);
        manager.load("sound/blocked.wav", Sound.class);
        manager.load("sound/boneshield.wav", Sound.class);
        manager.load("sound/click.wav", Sound.class);
        manager.load("sound/coin.wav", Sound.class);
        manager.load("sound/critical.wav", Sound.class);
        manager.load("sound/defeat.wav", Sound.class);
        manager.load("sound/fire.wav", Sound.class);
        manager.load("sound/heal.wav", Sound.class);
        manager.load("sound/hpdrain.wav", Sound.class);
        manager.load("sound/miss.wav", Sound.class);
        manager.load("sound/mpdrain.wav", Sound.class);
        manager.load("sound/run.wav", Sound.class);
        manager.load("sound/unlock.wav", Sound.class);
        manager.load("sound/walk.wav", Sound.class);
        manager.load("sound/turn.wav", Sound.class);
        // render() waits for the whole queue before any scene runs, so each file added here
        // lengthens the loading bar phase.
        manager.load("texture/intro/intro1.png", Texture.class);
        manager.load("texture/intro/intro2.png", Texture.class);
        manager.load("texture/intro/intro3.png", Texture.class);
        manager.load("texture/intro/intro4.png", Texture.class);
        manager.load("texture/intro/intro5.png", Texture.class);
        manager.load("texture/intro/intro6.png", Texture.class);
        manager.load("texture/intro/intro7.png", Texture.class);
    }
}
