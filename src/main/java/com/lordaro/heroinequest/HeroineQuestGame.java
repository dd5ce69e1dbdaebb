package com.lordaro.heroinequest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.a.p;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.c.a;
import com.lordaro.heroinequest.manager.AdController;
import com.lordaro.heroinequest.manager.AssetRegistry;
import com.lordaro.heroinequest.manager.MainMenu;
import com.lordaro.heroinequest.manager.SceneRouter;
import com.lordaro.heroinequest.manager.Settings;
import com.lordaro.heroinequest.manager.SoundManager;
import com.lordaro.heroinequest.manager.SpriteRenderer;
import com.lordaro.heroinequest.manager.TouchControls;

/**
 * Root game object. It loads every asset up front behind a progress bar, then hands each frame to
 * SceneRouter.
 */
public class HeroineQuestGame extends b_2 {
    private a gameView;
    private com.badlogic.gdx.a.e assetManager;
    private ShapeRenderer shapeRenderer;
    private k spriteBatch;
    private final int width = 160;
    private final int height = 120;
    private AdDisplay adDisplay;

    public HeroineQuestGame(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    @Override
    public void a() {
        Gdx.d.a(true);
        Gdx.b.a(false);
        // The world is 160 by 120 units. The progress bar and overlay below are drawn in these
        // units.
        this.gameView = new a(160.0f, 120.0f);
        this.gameView.a(true);
        this.shapeRenderer = new ShapeRenderer();
        // Shapes and sprites get the same value from gameView, so both draw in the same 160x120
        // space.
        this.shapeRenderer.a(this.gameView.a().f);
        this.spriteBatch = new k();
        this.spriteBatch.a(this.gameView.a().f);
        this.assetManager = new com.badlogic.gdx.a.e();
        // This only queues the files. Nothing is loaded until b() starts driving the manager.
        loadAssets();
        Settings.getInstance().load();
        TouchControls.getInstance().setCamera(this.gameView);
        AdController.getInstance().setAdDisplay(this.adDisplay);
        MainMenu.getInstance().buildPages();
        // These managers receive assetManager before any file has loaded, so they must not fetch
        // assets until b() sees loading finished.
        AssetRegistry.getInstance().setAssetManager(this.assetManager);
        SoundManager.getInstance().setAudio(this.assetManager);
        SpriteRenderer.getInstance().init(this.spriteBatch, this.assetManager);
    }

    @Override
    public void b() {
        // 16384 clears the colour buffer
        Gdx.h.glClear(16384);
        // Scenes run only once c() reports 0. Until then, every frame goes to loading and the bar.
        if (this.assetManager.c() == 0) {
            SceneRouter.getInstance().update();
            this.spriteBatch.b();
            SceneRouter.getInstance().render();
            if (Settings.getInstance().isOverlayOn()) {
                // Drawn last so it covers the whole scene. Its 320x240 source region is squeezed
                // into the 160x120 world, half a unit per texel.
                SpriteRenderer.getInstance().drawScaledRegion("texture/interface/overlay.png", 0.0f, 0.0f, 160.0f, 120.0f, 0, 0, 320, 240);
            }
            this.spriteBatch.c();
            return;
        }
        // Still loading: draw a progress bar.
        this.assetManager.a();
        this.shapeRenderer.a(ShapeRenderer.a.Filled);
        this.shapeRenderer.a(0.2f, 0.2f, 0.2f, 1.0f);
        // Bar frame 100x10 at (30,55), centred because 30+100+30 = 160 and 55+10+55 = 120.
        this.shapeRenderer.b(30.0f, 55.0f, 100.0f, 10.0f);
        this.shapeRenderer.a(0.8f, 0.8f, 0.8f, 1.0f);
        // The fill sits 2 units inside the frame and is at most 96 wide; a d() of 0.5 gives 48.
        this.shapeRenderer.b(32.0f, 57.0f, this.assetManager.d() * 96.0f, 6.0f);
        this.shapeRenderer.a();
        Gdx.b.h();
    }

    @Override
    public void a(int screenWidth, int screenHeight) {
        // Screen size changes go only to gameView; the world stays 160x120.
        this.gameView.a(screenWidth, screenHeight);
    }

    @Override
    public void e() {
        // Disposes exactly the three objects this class created.
        this.assetManager.e();
        this.shapeRenderer.e();
        this.spriteBatch.e();
    }

    /**
     * Paths must match exactly the strings asked for later, such as the overlay path used in b().
     */
    private void loadAssets() {
        com.badlogic.gdx.a.e manager = this.assetManager;
        manager.b("texture/background/interior.png", Texture.class);
        manager.b("texture/background/nightsky.png", Texture.class);
        manager.b("texture/background/tempest.png", Texture.class);
        manager.b("texture/enemy/bone_shield.png", Texture.class);
        manager.b("texture/enemy/death_speaker.png", Texture.class);
        manager.b("texture/enemy/druid.png", Texture.class);
        manager.b("texture/enemy/imp.png", Texture.class);
        manager.b("texture/enemy/mimic.png", Texture.class);
        manager.b("texture/enemy/shadow_soul.png", Texture.class);
        manager.b("texture/enemy/shadow_tendrils.png", Texture.class);
        manager.b("texture/enemy/skeleton.png", Texture.class);
        manager.b("texture/enemy/zombie.png", Texture.class);
        manager.b("texture/interface/button.png", Texture.class);
        manager.b("texture/interface/font.png", Texture.class);
        manager.b("texture/interface/font_red.png", Texture.class);
        manager.b("texture/interface/heroine.png", Texture.class);
        manager.b("texture/interface/minimap.png", Texture.class);
        // The overlay is the only file loaded with parameters. Its callback sets linear filtering,
        // so every other texture keeps the default.
        p.b overlayParams = new p.b();
        overlayParams.a_3 = new AssetLoaderCallback(this);
        manager.a("texture/interface/overlay.png", Texture.class, overlayParams);
        manager.b("texture/loot/gold.png", Texture.class);
        manager.b("texture/loot/item.png", Texture.class);
        manager.b("texture/tile/chest_exterior.png",  Texture.class);
        manager.b("texture/tile/chest_interior.png",  Texture.class);
        manager.b("texture/tile/death_speaker.png", Texture.class);
        manager.b("texture/tile/dungeon_ceiling.png", Texture.class);
        manager.b("texture/tile/dungeon_door.png", Texture.class);
        manager.b("texture/tile/dungeon_floor.png", Texture.class);
        manager.b("texture/tile/dungeon_wall.png", Texture.class);
        manager.b("texture/tile/grass.png", Texture.class);
        manager.b("texture/tile/grave_cross.png", Texture.class);
        manager.b("texture/tile/grave_stone.png", Texture.class);
        manager.b("texture/tile/hay_pile.png", Texture.class);
        manager.b("texture/tile/locked_door.png", Texture.class);
        manager.b("texture/tile/medieval_door.png", Texture.class);
        manager.b("texture/tile/medieval_house.png", Texture.class);
        manager.b("texture/tile/pillar_exterior.png", Texture.class);
        manager.b("texture/tile/pillar_interior.png", Texture.class);
        manager.b("texture/tile/skull_pile.png", Texture.class);
        manager.b("texture/tile/tree.png", Texture.class);
        manager.b("texture/tile/water.png", Texture.class);
        // Music and sound use different asset classes, so keep each path with its own class.
        manager.b("music/kibuabi.ogg", com.badlogic.gdx.b.a.class);
        manager.b("music/longbust.ogg", com.badlogic.gdx.b.a.class);
        manager.b("music/midnightcem.ogg", com.badlogic.gdx.b.a.class);
        manager.b("music/midnightcem2.ogg", com.badlogic.gdx.b.a.class);
        manager.b("music/rpgcavespooky.ogg", com.badlogic.gdx.b.a.class);
        manager.b("music/stringsvop.ogg", com.badlogic.gdx.b.a.class);
        manager.b("sound/attack.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/blocked.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/boneshield.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/click.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/coin.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/critical.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/defeat.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/fire.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/heal.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/hpdrain.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/miss.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/mpdrain.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/run.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/unlock.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/walk.wav", com.badlogic.gdx.b.b.class);
        manager.b("sound/turn.wav", com.badlogic.gdx.b.b.class);
        manager.b("texture/intro/intro1.png", Texture.class);
        manager.b("texture/intro/intro2.png", Texture.class);
        manager.b("texture/intro/intro3.png", Texture.class);
        manager.b("texture/intro/intro4.png", Texture.class);
        manager.b("texture/intro/intro5.png", Texture.class);
        manager.b("texture/intro/intro6.png", Texture.class);
        manager.b("texture/intro/intro7.png", Texture.class);
    }
}
