/*
 * Holds the hero's position, facing, stats, equipment, visited spots and explored tiles in one
 * shared instance, and saves or loads all of it as Base64-encoded JSON in the local file "game".
 * reset or loadGame must run before play, because facing stays null until one of them sets it and
 * the movement code calls equals on it. handleMovement reads the touch buttons on each call and
 * either steps through tryMove or turns, and every turn writes the save file. requestRestore marks
 * the state so that a later loadGame revives the hero at the point last stored by healToFull, at
 * half gold.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class HeroState {

    private static HeroState instance;

    private int tileX;
    private int tileY;
    private String facing;
    // The field names are the keys of the saved game. level is the weapon and layer the armor
    // (Equipment ids), gold and keys are their bonuses, and experience is the gold.
    private int layer;
    private int level;
    private int life;
    private int maxLife;
    private int mana;
    private int maxMana;
    private int experience;
    private int gold;
    private int keys;
    private int rank;
    /**
     * Holds keys built by recordVisit; the same spot can be added more than once, and hasVisited
     * still answers true for it.
     */
    private List<String> visitedMaps = new ArrayList<String>();
    /**
     * x and y hold a tile and z a map id in one vector; written by reset and healToFull and read
     * when loadGame performs a pending restore.
     */
    private Vector3 savedPosition = new Vector3();
    private int mapId;
    private boolean restorePending;
    private int moves;
    // indexed as [map][y][x]
    private boolean[][][] seenTiles = new boolean[Fortune.getInstance().getPages().size()][16][16];

    private HeroState() {
    }

    public static HeroState getInstance() {
        if (instance == null) {
            instance = new HeroState();
        }
        return instance;
    }

    /**
     * Starts a new game. Map 0 and location 0 are loaded first, then the start tile becomes the
     * restore point used by requestRestore.
     */
    public void reset() {
        // reset itself never assigns mapId, so savedPosition below takes whatever value mapId
        // holds after these calls.
        AdController.getInstance().loadMap(0);
        Stash.getInstance().openLocation(0);
        tileX = 1;
        tileY = 1;
        facing = "South";
        layer = 1;
        level = 0;
        life = 25;
        maxLife = 25;
        mana = 4;
        maxMana = 4;
        experience = 0;
        gold = 0;
        keys = 0;
        rank = 0;
        visitedMaps.clear();
        savedPosition.set(tileX, tileY, mapId);
        restorePending = false;
        for (int i = 0; i < Fortune.getInstance().getPages().size(); i++) {
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    seenTiles[i][y][x] = false;
                }
            }
        }
    }

    /**
     * x and y must be 0 to 15 and mapId below the page count, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isSeen(int x, int y) {
        return seenTiles[mapId][y][x];
    }

    public void markSeen(int x, int y) {
        seenTiles[mapId][y][x] = true;
    }

    public int getTileX() {
        return tileX;
    }

    public int getTileY() {
        return tileY;
    }

    public void setPosition(int x, int y) {
        this.tileX = x;
        this.tileY = y;
    }

    public String getFacing() {
        return facing;
    }

    public int getWeapon() {
        return level;
    }

    public void setWeapon(int weapon) {
        this.level = weapon;
    }

    public int getArmor() {
        return layer;
    }

    public void setArmor(int armor) {
        this.layer = armor;
    }

    public int getLife() {
        return life;
    }

    /**
     * amount may be negative; the result is not clamped to 0 or to maxLife here.
     */
    public void changeLife(int amount) {
        this.life += amount;
    }

    public int getMaxLife() {
        return maxLife;
    }

    public void addMaxLife(int amount) {
        this.maxLife += amount;
    }

    public int getMana() {
        return mana;
    }

    public void addMana(int mana) {
        this.mana += mana;
    }

    public int getMaxMana() {
        return maxMana;
    }

    public void addMaxMana(int mana) {
        this.maxMana += mana;
    }

    public int getGold() {
        return experience;
    }

    public void addGold(int gold) {
        this.experience += gold;
    }

    public int getWeaponBonus() {
        return gold;
    }

    public void addWeaponBonus(int bonus) {
        this.gold += bonus;
    }

    public int getArmorBonus() {
        return keys;
    }

    public void addArmorBonus(int bonus) {
        this.keys += bonus;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean hasVisited(String key) {
        return visitedMaps.contains(key);
    }

    public void recordVisit(int x, int y) {
        // Concatenates map id and tile: mapId 2 at tile (3, 4) gives "map2x3y4", and callers of
        // hasVisited must build the key in exactly this form.
        visitedMaps.add("map" + mapId + "x" + x + "y" + y);
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public void requestRestore() {
        restorePending = true;
    }

    /**
     * Besides refilling life and mana, stores the current tile and map as the point a pending
     * restore returns to.
     */
    public void healToFull() {
        life = maxLife;
        mana = maxMana;
        savedPosition.set(tileX, tileY, mapId);
    }

    public void saveGame() {
        // Serializes the shared instance and replaces the file's whole content each time.
        Gdx.files.local("game").writeString(Base64Coder.encodeString(new Json().toJson(instance)), false);
    }

    public void loadGame() {
        try {
            // Reading, Base64 decoding and JSON parsing all happen before any field is copied, so
            // a missing or damaged file ends in the catch with the current state as it was.
            HeroState saved = new Json().fromJson(HeroState.class, Base64Coder.decodeString(Gdx.files.local("game").readString()));

            this.tileX = saved.tileX;
            this.tileY = saved.tileY;
            this.facing = saved.facing;
            this.layer = saved.layer;
            this.level = saved.level;
            this.life = saved.life;
            this.maxLife = saved.maxLife;
            this.mana = saved.mana;
            this.maxMana = saved.maxMana;
            this.experience = saved.experience;
            this.gold = saved.gold;
            this.keys = saved.keys;
            this.rank = saved.rank;
            // The list and vector objects of the parsed state are taken over as they are, not
            // copied element by element.
            this.visitedMaps = saved.visitedMaps;
            this.savedPosition = saved.savedPosition;
            this.mapId = saved.mapId;
            this.restorePending = saved.restorePending;
            this.seenTiles = saved.seenTiles;

            // A pending restore halves the gold with integer division (15 becomes 7), refills life
            // and mana and moves to the saved tile, then saves at once so the file no longer
            // carries the flag and a later load does not halve the gold again.
            if (restorePending) {
                restorePending = false;
                this.experience /= 2;
                this.life = maxLife;
                this.mana = maxMana;
                this.tileX = (int) savedPosition.x;
                this.tileY = (int) savedPosition.y;
                AdController.getInstance().loadMap((int) savedPosition.z);
                saveGame();
            }

            AdController.getInstance().loadMap(mapId);
            // Reached only when loading succeeded, so scene 3 is entered with a fully restored
            // state.
            SceneRouter.getInstance().setScene(3);
            SoundManager.getInstance().play("sound/click.wav");
        } catch (NullPointerException | SerializationException | GdxRuntimeException | IllegalArgumentException e) {
            //no local saved data to load or file corrupted
            SoundManager.getInstance().play("sound/blocked.wav");
        }
    }

    public void drawGold() {
        FontRenderer.getInstance().drawText(HeroState.getInstance().getGold() + " gold", 158, 2, 1, 1);
    }

    public void drawStats() {
        // Integer division sets the red threshold: with maxLife 25 the limit is 8, so life 7 or
        // less is drawn red.
        if (life < maxLife / 3) {
            FontRenderer.getInstance().drawRedText("Life " + life + "/" + maxLife, 2, 12, 1, 0);
        } else {
            FontRenderer.getInstance().drawText("Life " + life + "/" + maxLife, 2, 12, 1, 0);
        }
        // Mana is drawn red only when it is exactly 0.
        if (mana == 0) {
            FontRenderer.getInstance().drawRedText("Mana " + mana + "/" + maxMana, 2, 2, 1, 0);
        } else {
            FontRenderer.getInstance().drawText("Mana " + mana + "/" + maxMana, 2, 2, 1, 0);
        }
    }

    public void drawSpellIcons() {
        // Scene 4 adds two buttons; after that each rank from 1 to 6 unlocks one more button in
        // its own cell, so rank 3 shows buttons 10, 11 and 12.
        if (SceneRouter.getInstance().isScene(4)) {
            TouchControls.getInstance().drawButton(8, TouchControls.upperLeftCell);
            TouchControls.getInstance().drawButton(9, TouchControls.upperRightCell);
        }
        if (rank >= 1) {
            TouchControls.getInstance().drawButton(10, TouchControls.middleLeftCell);
        }
        if (rank >= 2) {
            TouchControls.getInstance().drawButton(11, TouchControls.middleRightCell);
        }
        if (rank >= 3) {
            TouchControls.getInstance().drawButton(12, TouchControls.lowerLeftCell);
        }
        if (rank >= 4) {
            TouchControls.getInstance().drawButton(13, TouchControls.lowerRightCell);
        }
        if (rank >= 5) {
            TouchControls.getInstance().drawButton(14, TouchControls.bottomLeftCell);
        }
        if (rank >= 6) {
            TouchControls.getInstance().drawButton(15, TouchControls.bottomRightCell);
        }
    }

    public boolean handleMovement() {
        boolean moved = false;
        boolean buttonUpper = TouchControls.getInstance().isButtonTouched(TouchControls.buttonUpper);
        boolean buttonLower = TouchControls.getInstance().isButtonTouched(TouchControls.buttonLower);
        boolean buttonCenter = TouchControls.getInstance().isButtonTouched(TouchControls.buttonCenter);
        boolean buttonRight = TouchControls.getInstance().isButtonTouched(TouchControls.buttonRight);

        // Only one button acts per call, checked in the order upper, lower, center, right. Upper
        // steps one tile in the facing direction and lower one tile opposite it, with y growing
        // toward South: facing North, upper moves by (0, -1).
        if (buttonUpper) {
            if (facing.equals("North")) {
                moved = tryMove(0, -1);
            } else if (facing.equals("West")) {
                moved = tryMove(-1, 0);
            } else if (facing.equals("South")) {
                moved = tryMove(0, 1);
            } else if (facing.equals("East")) {
                moved = tryMove(1, 0);
            }
        } else if (buttonLower) {
            if (facing.equals("North")) {
                moved = tryMove(0, 1);
            } else if (facing.equals("West")) {
                moved = tryMove(1, 0);
            } else if (facing.equals("South")) {
                moved = tryMove(0, -1);
            } else if (facing.equals("East")) {
                moved = tryMove(-1, 0);
            }
        } else if (buttonCenter) {
            turnLeft();
        } else if (buttonRight) {
            turnRight();
        }
        // Only successful steps are counted; turns and blocked steps leave moves unchanged.
        if (moved) {
            moves++;
        }
        return moved;
    }

    public int getMoves() {
        return moves;
    }

    public void resetMoves() {
        this.moves = 0;
    }

    /**
     * x and y are offsets: the tile at the current position plus the offset must be walkable,
     * otherwise the hero stays put and the blocked sound plays.
     */
    private boolean tryMove(int x, int y) {
        boolean moved = false;
        if (TileMap.getInstance().isWalkable(AdController.getInstance().getTile(tileX + x, tileY + y))) {
            this.tileX += x;
            this.tileY += y;
            Dialogue.getInstance().setTitle("");
            SoundManager.getInstance().play("sound/walk.wav");
            moved = true;
        } else {
            SoundManager.getInstance().play("sound/blocked.wav");
        }
        return moved;
    }

    /**
     * Cycles North, West, South, East; a facing outside these four is left as it is, yet the sound
     * and the save still happen.
     */
    private void turnLeft() {
        if (facing.equals("North")) {
            facing = "West";
        } else if (facing.equals("West")) {
            facing = "South";
        } else if (facing.equals("South")) {
            facing = "East";
        } else if (facing.equals("East")) {
            facing = "North";
        }
        Dialogue.getInstance().setTitle("");
        SoundManager.getInstance().play("sound/turn.wav");
        // Every turn writes the save file, while steps taken through tryMove do not.
        saveGame();
    }

    /**
     * Reverse of turnLeft's cycle: North, East, South, West.
     */
    private void turnRight() {
        if (facing.equals("North")) {
            facing = "East";
        } else if (facing.equals("East")) {
            facing = "South";
        } else if (facing.equals("South")) {
            facing = "West";
        } else if (facing.equals("West")) {
            facing = "North";
        }
        Dialogue.getInstance().setTitle("");
        SoundManager.getInstance().play("sound/turn.wav");
        saveGame();
    }
}
