package com.lordaro.heroinequest.manager;

/**
 * The small map of the current map's seen tiles, in the top-left corner where no button is.
 * minimap.png holds five 8x8 cells: 0 blocked, 1 walkable, 2 door, 3 hero (4, unseen, stays
 * clear and is not drawn). Each tile is drawn 3x3, row 0 at the top.
 */
public class Overlay {
    private static Overlay instance;
    private final String minimap = "texture/interface/minimap.png";
    private final int scale = 3;
    private final int left = 2;
    private final int top = 118;

    public static Overlay getInstance() {
        if (instance == null) {
            instance = new Overlay();
        }
        return instance;
    }

    public void render() {
        HeroState hero = HeroState.getInstance();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                if (hero.isSeen(x, y)) {
                    String tile = AdController.getInstance().getTile(x, y);
                    int cell = TileMap.getInstance().isWalkable(tile) ? 1 : 0;
                    if (tile.endsWith("door.png")) {
                        cell = 2;
                    }
                    draw(cell, x, y, 0, 0, scale);
                }
            }
        }
        draw(3, hero.getTileX(), hero.getTileY(), 0, 0, scale);
        // a dot in the middle of the tile ahead shows the facing
        int[] ahead = AdController.ahead(hero.getFacing());
        draw(3, hero.getTileX() + ahead[0], hero.getTileY() + ahead[1], 1, 1, 1);
    }

    private void draw(int cell, int x, int y, int offsetX, int offsetY, int size) {
        SpriteRenderer.getInstance().drawScaledRegion(minimap, left + x * scale + offsetX, top - (y + 1) * scale + offsetY,
                size, size, cell * 8, 0, 8, 8);
    }
}
