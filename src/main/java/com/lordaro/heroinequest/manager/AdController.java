package com.lordaro.heroinequest.manager;

import com.lordaro.heroinequest.AdDisplay;

/**
 * Holds the current map page, draws the first-person view of it and paces the ads shown when the
 * hero changes maps.
 */
public class AdController {
    private static AdController instance;
    private AdDisplay adDisplay;
    private Fortune.Page page;
    // steps the hero must walk between two ads
    private final int adSteps = 30;
    /**
     * The cell each TileMap region shows, as {steps ahead, steps to the right}, in drawing order:
     * far cells first. 4, 9 and 12 are the fronts three, two and one steps ahead; 0/1 and 2/3 are
     * the front and side faces of the cells beside the second step, 5/6 and 7/8 of those beside
     * the first, and 10/11 the cells beside the hero.
     */
    private final int[][] cells = {{2, -1}, {2, 1}, {2, -1}, {2, 1}, {3, 0}, {1, -1}, {1, 1}, {1, -1}, {1, 1},
            {2, 0}, {0, -1}, {0, 1}, {1, 0}};

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void setAdDisplay(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    public void loadMap(int index) {
        page = Fortune.getInstance().getPages().get(index);
        HeroState.getInstance().setMapId(index);
        Dialogue.getInstance().setTitle(page.name);
        AssetRegistry.getInstance().playMusic(page.music);
    }

    Fortune.Page getPage() {
        return page;
    }

    /**
     * "" outside 0 to 15, which TileMap counts as not walkable.
     */
    public String getTile(int x, int y) {
        if (x < 0 || x > 15 || y < 0 || y > 15) {
            return "";
        }
        return page.tile(x, y);
    }

    public Fortune.Encounter getEncounter() {
        return page.encounter;
    }

    /**
     * Draws the view from x, y looking along facing (y grows southward). Cells behind the first
     * unwalkable tile straight ahead are hidden, so they are neither drawn nor marked seen.
     */
    public void drawView(int x, int y, String facing) {
        int[] step = ahead(facing);
        int aheadX = step[0];
        int aheadY = step[1];
        // the right hand turns ahead a quarter clockwise
        int rightX = -aheadY;
        int rightY = aheadX;
        int open = 0;
        while (open < 2 && TileMap.getInstance().isWalkable(getTile(x + aheadX * (open + 1), y + aheadY * (open + 1)))) {
            open++;
        }
        HeroState.getInstance().markSeen(x, y);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i][0] > open + 1) {
                continue;
            }
            int cellX = x + aheadX * cells[i][0] + rightX * cells[i][1];
            int cellY = y + aheadY * cells[i][0] + rightY * cells[i][1];
            if (page.background != null) {
                TileMap.getInstance().drawTile(page.background, i);
            }
            String tile = getTile(cellX, cellY);
            if (!tile.isEmpty()) {
                TileMap.getInstance().drawTile(tile, i);
                HeroState.getInstance().markSeen(cellX, cellY);
            }
        }
    }

    /**
     * The step to the tile ahead when looking along facing, as {x, y}; y grows southward.
     */
    static int[] ahead(String facing) {
        return facing.equals("North") ? new int[]{0, -1} : facing.equals("South") ? new int[]{0, 1}
                : facing.equals("East") ? new int[]{1, 0} : new int[]{-1, 0};
    }

    /**
     * Loads map index; an ad is shown only once the hero walked adSteps since the last one.
     */
    public void changeMap(int index) {
        loadMap(index);
        if (HeroState.getInstance().getMoves() >= adSteps) {
            HeroState.getInstance().resetMoves();
            adDisplay.showAd();
        }
    }
}
