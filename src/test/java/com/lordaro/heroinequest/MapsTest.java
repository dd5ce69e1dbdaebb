/*
 * Plays the exploration scene and checks what it draws, plays and saves. Screen takes the place of
 * the game's SpriteBatch: it records each frame's pictures as path, position and source strings,
 * and turns font glyphs back into text. walk turns a string of keys into button touches, at
 * compares the hero's tile and facing, and saved decodes the save file. Tests cover a new game,
 * moving and being blocked, one-time tile events and ads paced on doors, the equipment screen,
 * continuing a game, tiles off the map or already done, and guardian encounters.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.lordaro.heroinequest.manager.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /** Takes the game's draws: pictures as "path x,y srcX,srcY", font glyphs read back into text. */
    static class Screen extends SpriteBatch {
        final List<String> draws = new ArrayList<>();
        final StringBuilder text = new StringBuilder();
        final HashMap<String, Character> glyphs = new HashMap<>();
        /**
         * The y of the last glyph drawn; a change of more than 1 starts a new line of text, and
         * -9, set after each picture, makes the next glyph start one.
         */
        float lineY;

        Screen() throws Exception {
            // Maps each glyph's source x,y in FontRenderer's private glyph map to its character,
            // so font draws can be read back as text.
            for (ObjectMap.Entry<Character, Object> e : (ObjectMap<Character, Object>) field(FontRenderer.getInstance(), "glyphs")) {
                glyphs.put(field(e.value, "srcX") + "," + field(e.value, "srcY"), e.key);
            }
            // Hands this batch to SpriteRenderer along with the renderer's own asset manager, so
            // the game's later draws come here.
            SpriteRenderer.getInstance().init(this, (AssetManager) field(SpriteRenderer.getInstance(), "assets"));
        }

        /**
         * All three draw overloads go to add, which drops width, height and flips and keeps only
         * the source position.
         */
        @Override public void draw(Texture t, float x, float y) { add(t, x, y, 0, 0); }
        @Override public void draw(Texture t, float x, float y, int sx, int sy, int w, int h) { add(t, x, y, sx, sy); }
        @Override public void draw(Texture t, float x, float y, float w, float h, int sx, int sy, int sw, int sh, boolean fx, boolean fy) { add(t, x, y, sx, sy); }

        private void add(Texture t, float x, float y, int sx, int sy) {
            if (t.toString().contains("font")) {
                // A glyph's source position is looked up to get its character.
                text.append(Math.abs(y - lineY) > 1 ? "\n" : "").append(glyphs.get(sx + "," + sy));
                lineY = y;
            } else {
                // Pictures are kept as path, integer position and source position, as in
                // "texture/tile/hay_pile.png 0,0 480,0".
                draws.add(t + " " + (int) x + "," + (int) y + " " + sx + "," + sy);
                lineY = -9;
            }
        }

        /** What one frame draws. */
        Screen frame() {
            // Clears both records before running a frame, so they hold that frame's draws only.
            draws.clear();
            text.setLength(0);
            frames(1);
            return this;
        }

        boolean shows(String line) {
            return text.toString().contains(line);
        }
    }

    /** f forward, b back, l/r turn, x top-right button, 1/2/3 the location's option slots. */
    static void walk(String keys) {
        for (char k : keys.toCharArray()) {
            // Any character not listed falls to the last branch and touches edgeCorner, as '3'
            // does.
            touchButton(k == 'f' ? TouchControls.buttonUpper : k == 'b' ? TouchControls.buttonLower
                    : k == 'l' ? TouchControls.buttonCenter : k == 'r' ? TouchControls.buttonRight
                    : k == 'x' ? TouchControls.topRightCorner : k == '1' ? TouchControls.edgeUpper
                    : k == '2' ? TouchControls.edgeMiddle : TouchControls.edgeCorner);
        }
    }

    static void at(int x, int y, String facing) {
        HeroState hero = HeroState.getInstance();
        // Compares one string, so a failure shows tile and facing together.
        assertEquals(x + "," + y + " " + facing, hero.getTileX() + "," + hero.getTileY() + " " + hero.getFacing());
    }

    static String saved() {
        // The save is the local file "game" in Base64; once decoded, it holds entries such as
        // tileY:2 and facing:West.
        return com.badlogic.gdx.utils.Base64Coder.decodeString(com.badlogic.gdx.Gdx.files.local("game").readString());
    }

    @Test
    public void newGameWakesOnMapZero() throws Exception {
        toMenu();
        Screen screen = new Screen();
        // The point 80,53 is the menu choice that newGame also uses to begin a game.
        touch(80, 53);
        assertTrue(screen.frame().shows("A Nightmare"));
        touchButton(TouchControls.edgeCorner);
        assertTrue(SceneRouter.getInstance().isScene(3));
        assertEquals(0, field(HeroState.getInstance(), "mapId"));
        at(1, 1, "South");
        assertTrue(screen.frame().shows("Dawn Temple"));
        assertEquals("music/stringsvop.ogg", music());
    }

    @Test
    public void walkingStepsTurnsAndIsBlocked() throws Exception {
        newGame();
        Screen screen = new Screen().frame();
        // facing South the wall at 0,1 is on the right, the hay at 2,2 ahead-left, the hero red on the small map
        assertTrue(screen.draws.contains("texture/tile/dungeon_wall.png 80,0 400,120"));
        assertTrue(screen.draws.contains("texture/tile/hay_pile.png 0,0 480,0"));
        assertTrue(screen.draws.contains("texture/interface/minimap.png 5,112 24,0"));
        // The hay two tiles ahead and to the left is already marked as seen.
        assertTrue(HeroState.getInstance().isSeen(2, 2));
        walk("f");
        at(1, 2, "South");
        // Each step is saved straight away.
        assertTrue(saved().contains("tileY:2"));
        walk("b");
        at(1, 1, "South");
        walk("r");
        at(1, 1, "West");
        assertTrue(saved().contains("facing:West"));
        log.clear();
        walk("f");
        at(1, 1, "West");
        // A blocked step plays the blocked sound and leaves the tile and the facing as they were.
        assertTrue(log.contains("play sound/blocked.wav"));
        // Two left turns from West face East.
        walk("ll");
        at(1, 1, "East");
        walk("f");
        at(2, 1, "East");
    }

    @Test
    public void tileEventsRunOnceAndDoorsPaceAds() throws Exception {
        newGame();
        Screen screen = new Screen();
        // Two steps South reach a tile event that raises the rank to 1.
        walk("ff");
        assertEquals(1, HeroState.getInstance().getRank());
        assertTrue(screen.frame().shows("You remember Heal"));
        assertTrue(screen.draws.contains("texture/loot/item.png 64,54 160,0"));
        // x dismisses the message, and the next step, to 1,4, finds 1 to 4 gold.
        walk("xf");
        int gold = HeroState.getInstance().getGold();
        assertTrue(gold >= 1 && gold <= 4);
        assertTrue(screen.frame().shows("Found " + gold + " gold"));
        assertTrue(screen.draws.contains("texture/loot/gold.png 64,54 0,0"));
        // Stepping back and forward onto 1,4 again does not repeat the event: the gold is
        // unchanged and the tile is now plain floor.
        walk("xbf");
        assertEquals(gold, HeroState.getInstance().getGold());
        assertEquals("texture/tile/dungeon_floor.png", AdController.getInstance().getTile(1, 4));
        int[] ads = {0};
        launcher.interstitial.a(new AdReloadListener(launcher) {
            // Each call to c on this listener adds one to ads[0] before the usual handling.
            @Override public void c() { ads[0]++; super.c(); }
        });
        // The 25 alternating steps, 13 forward and 12 back, bring no ad; the next forward step
        // brings exactly one and ends on tile 2,2 with other music, off map 0.
        walk("fbfbfbfbfbfbfbfbfbfbfbfbf");
        assertEquals(0, ads[0]);
        walk("f");
        assertEquals(1, ads[0]);
        at(2, 2, "South");
        assertEquals("music/kibuabi.ogg", music());
        assertTrue(screen.frame().shows("Temple Grounds"));
        walk("b");
        at(1, 5, "South");
        assertEquals(0, field(HeroState.getInstance(), "mapId"));
        // Stepping back to map 0 brings no further ad.
        assertEquals(1, ads[0]);
    }

    @Test
    public void equipmentScreenShowsTheHeroine() throws Exception {
        newGame();
        // ff reaches the rank event and x dismisses its message; gold and bonus are then added
        // directly, before the next x opens equipment.
        walk("ffx");
        HeroState.getInstance().addGold(37);
        HeroState.getInstance().addWeaponBonus(2);
        walk("x");
        assertTrue(SceneRouter.getInstance().isScene(5));
        Screen screen = new Screen().frame();
        for (String line : new String[]{"Inventory", "Life 25/25", "Mana 4/4", "37 gold", "Armor:", "Serf Rags", "Weapon: +2", "Bare Fists", "Spells"}) {
            // The expected line is the assertion's message, so a failure names the missing text.
            assertTrue(line, screen.shows(line));
        }
        assertTrue(screen.draws.contains("texture/interface/heroine.png 40,0 80,0"));
        assertTrue(screen.draws.contains("texture/interface/heroine.png 40,0 0,100"));
        assertTrue(screen.draws.contains("texture/interface/button.png 122,62 160,0"));
        walk("x");
        assertTrue(SceneRouter.getInstance().isScene(3));
        walk("x");
        // From exploration, x opens equipment again, and BACK returns to exploration as well.
        back();
        assertTrue(SceneRouter.getInstance().isScene(3));
    }

    @Test
    public void continuePutsTheHeroBack() throws Exception {
        newGame();
        walk("ffxfxfflf");
        // The keys end the walk on map 1, at 3,2 facing East.
        at(3, 2, "East");
        int gold = HeroState.getInstance().getGold();
        // toMenu relaunches with fresh singletons, so what follows comes only from the save.
        toMenu();
        // The point 80,38 is the menu choice that continues the saved game.
        touch(80, 38);
        assertTrue(SceneRouter.getInstance().isScene(3));
        assertEquals(1, field(HeroState.getInstance(), "mapId"));
        at(3, 2, "East");
        assertEquals(gold, HeroState.getInstance().getGold());
        assertEquals(1, HeroState.getInstance().getRank());
        assertTrue(HeroState.getInstance().hasVisited("map0x1y4"));
        assertEquals("music/kibuabi.ogg", music());
    }

    @Test
    public void tilesOutsideAndDoneTilesChange() throws Exception {
        newGame();
        AdController maps = AdController.getInstance();
        // Tiles off the map, at x -1 or y 16, give an empty path rather than throwing.
        assertEquals("", maps.getTile(-1, 3));
        assertEquals("", maps.getTile(3, 16));
        maps.loadMap(8);
        assertEquals("texture/tile/locked_door.png", maps.getTile(3, 4));
        // Once its visit is recorded, the locked door at 3,4 reads as an open dungeon door.
        HeroState.getInstance().recordVisit(3, 4);
        assertEquals("texture/tile/dungeon_door.png", maps.getTile(3, 4));
    }

    @Test
    public void eventWinsOverTheRollOnce() throws Exception {
        newGame();
        AdController.getInstance().loadMap(9);
        HeroState.getInstance().setPosition(11, 4);
        // On 11,4 the outcome follows the argument alone: 1 gives no fight, 0 gives one.
        assertFalse(Fortune.getInstance().rollEncounter(1f));
        assertTrue(Fortune.getInstance().rollEncounter(0f));
        HeroState.getInstance().setPosition(11, 5);
        // On the guardian's tile, 11,5, its event starts the Death Speaker fight with loot even
        // with argument 1.
        assertTrue(Fortune.getInstance().rollEncounter(1f));
        assertEquals("Death Speaker", Battle.getInstance().getEnemy().name);
        assertFalse(Battle.getInstance().hasNoLoot());
        HeroState.getInstance().recordVisit(11, 5);
        // Once the visit is recorded, the event no longer fires and the tile reads as plain floor.
        assertFalse(Fortune.getInstance().rollEncounter(1f));
        assertEquals("texture/tile/dungeon_floor.png", AdController.getInstance().getTile(11, 5));
    }
}
