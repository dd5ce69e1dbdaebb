/*
 * Draws map tiles as fixed regions of tile textures and reports whether a tile texture can be
 * walked on. The constructor fills 13 regions, each a source rectangle plus a screen offset, and a
 * table of walkability per texture path. drawTile adds the shared offset from setOffset to the
 * chosen region's offset and draws that region through SpriteRenderer.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

public class TileMap {

    private static TileMap instance;

    public static TileMap getInstance() {
        if (instance == null) {
            instance = new TileMap();
        }
        return instance;
    }

    /**
     * List position is the index drawTile takes, 0 to 12; regions are 80 or 160 wide and all are
     * 120 high.
     */
    private ArrayList<TileRegion> tiles;
    private HashMap<String, Boolean> walkable;
    /**
     * Starts at (0, 0) and is added to every tile until setOffset changes it.
     */
    private Vector2 offset;

    private TileMap() {
        tiles = new ArrayList<>();
        walkable = new HashMap<>();
        offset = new Vector2();
        // Example: with offset (10, 20), drawTile(path, 1) takes the 80 by 120 source at (80, 0)
        // and draws it at (90, 20).
        tiles.add(new TileRegion(0, 0, 0, 0, 80, 120));
        tiles.add(new TileRegion(80, 0, 80, 0, 80, 120));
        tiles.add(new TileRegion(0, 0, 160, 0, 80, 120));
        tiles.add(new TileRegion(80, 0, 240, 0, 80, 120));
        tiles.add(new TileRegion(0, 0, 320, 0, 160, 120));
        tiles.add(new TileRegion(0, 0, 480, 0, 80, 120));
        tiles.add(new TileRegion(80, 0, 560, 0, 80, 120));
        tiles.add(new TileRegion(0, 0, 0, 120, 80, 120));
        tiles.add(new TileRegion(80, 0, 80, 120, 80, 120));
        tiles.add(new TileRegion(0, 0, 160, 120, 160, 120));
        tiles.add(new TileRegion(0, 0, 320, 120, 80, 120));
        tiles.add(new TileRegion(80, 0, 400, 120, 80, 120));
        tiles.add(new TileRegion(0, 0, 480, 120, 160, 120));

        walkable.put("", false);

        walkable.put("texture/tile/dungeon_floor.png", true);
        walkable.put("texture/tile/dungeon_wall.png", false);
        walkable.put("texture/tile/dungeon_door.png", true);
        walkable.put("texture/tile/dungeon_ceiling.png", true);
        walkable.put("texture/tile/pillar_exterior.png", false);
        walkable.put("texture/tile/pillar_interior.png", false);

        walkable.put("texture/tile/grass.png", true);
        walkable.put("texture/tile/tree.png", false);
        walkable.put("texture/tile/water.png", false);

        walkable.put("texture/tile/chest_interior.png", true);
        walkable.put("texture/tile/chest_exterior.png", true);
        walkable.put("texture/tile/medieval_house.png", false);

        walkable.put("texture/tile/medieval_door.png", true);
        walkable.put("texture/tile/grave_cross.png", false);
        walkable.put("texture/tile/grave_stone.png", false);
        walkable.put("texture/tile/skull_pile.png", false);
        walkable.put("texture/tile/hay_pile.png", true);

        walkable.put("texture/tile/locked_door.png", false);
        walkable.put("texture/tile/death_speaker.png", true);
    }

    public boolean isWalkable(String path) {
        // A path missing from the map makes get return null, and unboxing that null throws
        // NullPointerException.
        return walkable.get(path);
    }

    public void setOffset(int x, int y) {
        offset.set(x, y);
    }

    public void drawTile(String path, int index) {
        // An index outside 0 to 12 throws IndexOutOfBoundsException.
        TileRegion region = tiles.get(index);
        SpriteRenderer.getInstance().drawRegion(path,
                region.offsetX + offset.x, region.offsetY + offset.y,
                region.sourceX, region.sourceY, region.width, region.height);
    }

    private class TileRegion {

        private final int offsetX;
        private final int offsetY;
        private final int sourceX;
        private final int sourceY;
        private final int width;
        private final int height;

        private TileRegion(int offsetX, int offsetY, int sourceX, int sourceY, int width, int height) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.sourceX = sourceX;
            this.sourceY = sourceY;
            this.width = width;
            this.height = height;
        }
    }
}
