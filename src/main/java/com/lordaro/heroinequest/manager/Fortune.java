/*
 * Builds every map page once, when the singleton is first requested, and decides what a step onto
 * a tile does. Each Page keeps its 16 tile rows plus two maps of tile events: doors and town
 * buildings run on every visit, while chests, guardians and the Heal tile run until the hero
 * records that tile. Recording a tile also changes how it draws, because tile() turns some codes
 * into plain ground or a door. AdController picks the current page by its list index, which is
 * also the index inside every visit key. HeroState is the shared store of visits and position that
 * both events and drawing read.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The book of maps, one page each, and what happens on a tile. A page is 16 rows of 16 tile codes,
 * row 0 at the top (north), and its events are keyed by x + y * 16.
 */
public class Fortune {
    /**
     * Built lazily in getInstance; the private constructor fills pages, so the whole book exists
     * from the first call on.
     */
    private static Fortune instance;

    public static Fortune getInstance() {
        if (instance == null) {
            instance = new Fortune();
        }
        return instance;
    }

    // one code per tile texture, in the order of textures
    private final String codes = "#.DPO,T~ceHM+nShLX";
    private final String[] textures = {"dungeon_wall", "dungeon_floor", "dungeon_door", "pillar_interior",
            "pillar_exterior", "grass", "tree", "water", "chest_interior", "chest_exterior", "medieval_house",
            "medieval_door", "grave_cross", "grave_stone", "skull_pile", "hay_pile", "locked_door", "death_speaker"};
    // once its event is done, a chest or guardian leaves the ground, a skull pile burns, a locked door opens
    private final String doneFrom = "ceXSL";
    private final String doneTo = ".,..D";
    /**
     * Indoor pages pass this as their background; outdoor pages pass null, so only their tiles are
     * drawn.
     */
    private final String ceiling = "texture/tile/dungeon_ceiling.png";
    /**
     * The empty enemy list goes with a chance of 0f on the peaceful pages.
     */
    private final String[] none = {};
    private final List<Page> pages = new ArrayList<>();

    private Fortune() {
        Page p = page("Dawn Temple", "stringsvop", ceiling, 0f, none,
                "################",
                "#....#.P...P...#",
                "#.h..#.........#",
                "#....D.........#",
                "#c...#.P...P...#",
                "#....#.........#",
                "#D####.........#",
                "######.P...P...#",
                "######.........#",
                "################",
                "################",
                "################",
                "################",
                "################",
                "################",
                "################");
        p.heal(1, 3);
        p.chest(1, 4, new RandomStatAction(this));
        // The 'D' at (1,6) loads page 1 and puts the hero at (2,2), the grass just south of that
        // page's door at (2,1), whose own event leads back to (1,5), the floor just north of this
        // door.
        p.door(1, 6, 1, 2, 2);

        // With chance 0f, rollEncounter returns true on every step here that has no event, so no
        // fight can start.
        p = page("Temple Grounds", "kibuabi", null, 0f, none,
                "TTTTTTTTTTTTTTTT",
                "T#D#TTTTTTTTTTTT",
                "T,,,,,,O,,,O,,,T",
                "T,,,,,,,,,,,,,,T",
                "THMHHHH,,,~~~,,T",
                "TTTTTTT,,,~~~,,T",
                "T,,,,,,,,,,,,,,T",
                "T,,e,,,,,,,,,,,T",
                "T,,,,,,,,,,O,,,T",
                "TTTTTTTMTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT");
        p.door(2, 1, 0, 1, 5);
        p.door(2, 4, 2, 2, 1);
        p.door(7, 9, 3, 7, 1);
        p.chest(3, 7, new BoostOneAction(this));

        p = page("Cedar Town", "kibuabi", null, 0f, none,
                "HHMHHHHHHHHHHHHH",
                "H,,,,,,,,,,,,,,H",
                "H,,,,O,,,,O,,,,H",
                "HHMHHMHHMHHMH,,H",
                "H,,,,,,,,,,,,,,H",
                "H,,,,,,,,,,,T,,H",
                "HHMHHMHHMHHMH,,H",
                "H,,,,,,,,,,,,,,H",
                "HHHHHHHHHHHHHHMH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH");
        p.door(2, 0, 1, 2, 3);
        p.door(14, 8, 7, 14, 1);
        // Each building door on rows 3 and 6 opens a Stash location by number; the numbers do not
        // follow left-to-right order, since (11,3) opens 5 and (2,6) opens 4.
        p.town(2, 3, 1);
        p.town(5, 3, 2);
        p.town(8, 3, 3);
        p.town(11, 3, 5);
        p.town(2, 6, 4);
        p.town(5, 6, 6);
        p.town(8, 6, 7);
        p.town(11, 6, 8);

        // From here on, pages with a chance above 0 list the enemies a step may bring.
        p = page("Dark Forest", "longbust", null, 0.6f,
                new String[]{"texture/enemy/shadow_tendrils.png", "texture/enemy/imp.png", "texture/enemy/druid.png"},
                "TTTTTTTMTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "T,TTTTT,TTTTTT,T",
                "T,T,,eT,T,,,,T,T",
                "T,T,,,T,T,HHHT,T",
                "T,TT,TT,T,,,,T,T",
                "T,,,,,,,T,,,,T,T",
                "M,,,,,,,,,,,,,,T",
                "TTTTT,TTTT,TTTTT",
                "T,,,,,,,,T,,,,,T",
                "T,TTTTTT,T,TTT,T",
                "T,T,,,,T,,,T,e,T",
                "T,T,~~,T,TTT,,,T",
                "T,,,~~,,,,,,,TTT",
                "TTTTTTTTTT,TTTTT",
                "TTTTTTTTTTDTTTTT");
        p.door(7, 0, 1, 7, 8);
        p.door(0, 7, 6, 14, 7);
        p.door(10, 15, 10, 10, 1);
        p.chest(5, 3, new BoostAction(this));
        p.chest(13, 11, new LowerStatAction(this));

        p = page("Canal Boneyard", "midnightcem", null, 0.7f,
                new String[]{"texture/enemy/zombie.png", "texture/enemy/shadow_soul.png"},
                "TTTTTTTMTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "T,+,n,+,,+,n,+,T",
                "T,,,,,,,,,,,,,,T",
                "T,n,+,n,,n,+,n,T",
                "T,,,,,,,,,,,,,,T",
                "~~~~~~~,,~~~~~~~",
                "~~~~~~~,,~~~~~~~",
                "T,,,,,,,,,,,,,,T",
                "T,+,+,,,,,,+,+,T",
                "T,,,,,e,,,,,,,,T",
                "T,n,n,,,,,,n,n,T",
                "T,,,,,,,,,,,,,,T",
                "T,,,,,,,,,,,,,,T",
                "T#D#########D#TT",
                "TTTTTTTTTTTTTTTT");
        p.door(7, 0, 7, 7, 14);
        p.door(2, 14, 5, 2, 1);
        p.door(12, 14, 8, 12, 1);
        p.chest(6, 10, new RestoreFifteenAction(this));

        // The 'S' skull piles at (6,4) and (8,4) have no event; they draw as floor once their tile
        // is recorded, as the doneFrom and doneTo pairing shows.
        p = page("Boneyard Crypt", "rpgcavespooky", ceiling, 0.7f,
                new String[]{"texture/enemy/skeleton.png", "texture/enemy/zombie.png"},
                "##D#############",
                "#..............#",
                "#.#####.######.#",
                "#.#...#.#....#.#",
                "#.#.c.S.S..c.#.#",
                "#.#...#.#....#.#",
                "#.#####.######.#",
                "#..............#",
                "#.##.##.###.##.#",
                "#.#..#....#..#.#",
                "#.#..#.P..#..#.#",
                "#....#....#....#",
                "######.c..######",
                "#####..P...#####",
                "#####......#####",
                "################");
        p.door(2, 0, 4, 2, 13);
        p.chest(4, 4, new BoostOneAltAction(this));
        p.chest(11, 4, new RestoreOneAction(this));
        p.chest(7, 12, new LowerStatTwoAction(this));

        p = page("Old Farm", "longbust", null, 0.5f,
                new String[]{"texture/enemy/imp.png", "texture/enemy/druid.png"},
                "TTTTTTTTTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "T,HHHH,,,hh,,,,T",
                "T,HHHH,,,hh,e,,T",
                "T,,,,,,,,,,,,,,T",
                "T,,~~,,,,,,,,,,T",
                "T,,~~,,,hhh,,,,T",
                "T,,,,,,,,,,,,,,M",
                "T,,,,,,,,,,,,,,T",
                "T,TTT,,,,TTT,,,T",
                "T,,,,,,,,,,,,,,T",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT",
                "TTTTTTTTTTTTTTTT");
        p.door(15, 7, 3, 1, 7);
        p.chest(12, 3, new BoostTwoAction(this));

        p = page("Old Road", "kibuabi", null, 0.5f,
                new String[]{"texture/enemy/shadow_tendrils.png", "texture/enemy/imp.png"},
                "TTTTTTTTTTTTTTMT",
                "T,,,,,,,,,,,,,,T",
                "T,TTTTTTTTTTTT,T",
                "T,T,,,,,,,,,,,,T",
                "T,T,TTTTTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "TTTTTTTTTTTTTT,T",
                "T,,,,,,,,,,,,,,T",
                "T,TTTTTTTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "TTTTTTTTTTTTTT,T",
                "T,,,,,,,,,,,,,,T",
                "T,TTTTTTTTTTTTTT",
                "T,,,,,,,,,,,,,,T",
                "TTTTTTT,TTTTTTTT",
                "TTTTTTTMTTTTTTTT");
        p.door(14, 0, 2, 14, 7);
        p.door(7, 15, 4, 7, 1);

        // The 'L' at (3,4) has no event; once its key is recorded it draws with the door texture.
        p = page("Mausoleum", "rpgcavespooky", ceiling, 0.7f,
                new String[]{"texture/enemy/skeleton.png", "texture/enemy/shadow_soul.png"},
                "############D###",
                "#..............#",
                "#.P...P...P...P#",
                "#..............#",
                "###L######.#####",
                "#..c#......#...#",
                "#...#.P..P...c.#",
                "#...#......#...#",
                "#####......#####",
                "#..............#",
                "#.P..P....P..P.#",
                "#..............#",
                "#######D########",
                "################",
                "################",
                "################");
        p.door(12, 0, 4, 12, 13);
        p.door(7, 12, 9, 7, 1);
        // The guardian stands on a 'c' tile, so it looks like a chest until the win is recorded,
        // and then it draws as floor.
        p.guard(3, 5, "texture/enemy/mimic.png");
        p.chest(13, 6, new RestoreThirtyAction(this));

        p = page("Mausoleum Depths", "midnightcem2", ceiling, 0.8f,
                new String[]{"texture/enemy/skeleton.png", "texture/enemy/shadow_soul.png", "texture/enemy/zombie.png"},
                "#######D########",
                "#..............#",
                "#.############.#",
                "#.#..........#.#",
                "#.#.P......P.#.#",
                "#.#........X.#.#",
                "#.#.P......P.#.#",
                "#.#..........#.#",
                "#.#####.######.#",
                "#..............#",
                "################",
                "################",
                "################",
                "################",
                "################",
                "################");
        p.door(7, 0, 8, 7, 11);
        p.guard(11, 5, "texture/enemy/death_speaker.png");

        p = page("Shadow Caves", "rpgcavespooky", ceiling, 0.6f,
                new String[]{"texture/enemy/shadow_soul.png", "texture/enemy/imp.png", "texture/enemy/shadow_tendrils.png"},
                "##########D#####",
                "#..............#",
                "#.####.#####.#.#",
                "#.#..#.#...#.#.#",
                "#.#..P.#.P.#.#.#",
                "#.#....#...#.#.#",
                "#.######.###.#.#",
                "#..............#",
                "###.#####.####.#",
                "#...#...#.#..#.#",
                "#.#.#.P.#.#c.#.#",
                "#.#...#.....##.#",
                "#.############.#",
                "#..............#",
                "################",
                "################");
        p.door(10, 0, 3, 10, 14);
        p.chest(11, 10, new RestoreOneAction(this));

        p = page("Stonegate", "stringsvop", null, 0f, none,
                "HHHMHHHHHHHHHHHH",
                "H,,,,,,,,,,,,,,H",
                "H,,,O,,,,,,O,,,H",
                "H,HHHH,,,,HHHH,H",
                "H,HHHH,,,,HHHH,H",
                "H,,,,,,,,,,,,,,H",
                "H,,hh,,e,,,hh,,H",
                "H,,,,,,,,,,,,,,H",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH",
                "HHHHHHHHHHHHHHHH");
        p.door(3, 0, 2, 5, 7);
        p.chest(7, 6, new RestoreHealthAction(this));
    }

    /**
     * The index is read before the add, so it always equals the page's position in pages;
     * loadMap's get(index) and key() both depend on that. Only the short music name is given, and
     * the path and ".ogg" are added here.
     */
    private Page page(String name, String music, String background, float chance, String[] enemies, String... rows) {
        Page page = new Page(pages.size(), name, "music/" + music + ".ogg", background, new Encounter(chance, enemies), rows);
        pages.add(page);
        return page;
    }

    public List<Page> getPages() {
        return pages;
    }

    /**
     * Runs the event of the hero's tile when it is not done yet. Otherwise true when the roll
     * misses chance, so no fight can start on this step.
     */
    public boolean rollEncounter(float chance) {
        HeroState hero = HeroState.getInstance();
        Page page = AdController.getInstance().getPage();
        // The same key the event maps use: for example, tile (1,6) gives 1 + 96 = 97, and it is
        // unique for coordinates 0 to 15.
        int at = hero.getTileX() + hero.getTileY() * 16;
        Runnable event = page.events.get(at);
        // Doors and towns are checked first, so they run on every visit; a once-event is looked up
        // only while its tile is not recorded, so after recordVisit the step falls through to the
        // roll.
        if (event == null && !hero.hasVisited(page.key(hero.getTileX(), hero.getTileY()))) {
            event = page.onceEvents.get(at);
        }
        if (event != null) {
            event.run();
            // An event step returns true, so running an event never also starts a fight.
            return true;
        }
        // MathUtils.random() is in [0, 1): a chance of 0f always gives true, while 0.7f gives
        // false, so a fight can start, on about 70% of steps.
        return MathUtils.random() >= chance;
    }

    /**
     * An inner class, so tile() reads Fortune's codes, textures, doneFrom and doneTo through the
     * enclosing instance.
     */
    public class Page {
        public final String name;
        public final String music;
        // drawn in every view region before the tiles, or null
        public final String background;
        public final Encounter encounter;
        private final int index;
        private final String[] rows;
        // doors run every time, the others until their tile is recorded
        private final HashMap<Integer, Runnable> events = new HashMap<>();
        private final HashMap<Integer, Runnable> onceEvents = new HashMap<>();

        private Page(int index, String name, String music, String background, Encounter encounter, String[] rows) {
            this.index = index;
            this.name = name;
            this.music = music;
            this.background = background;
            this.encounter = encounter;
            this.rows = rows;
        }

        // the key recordVisit writes for this page's tile
        String key(int x, int y) {
            // The page index keeps equal coordinates on different pages apart: the Dawn Temple
            // chest at (1,4) is "map0x1y4".
            return "map" + index + "x" + x + "y" + y;
        }

        /**
         * The tile texture at x, y (0 to 15), changed once its tile is recorded.
         */
        String tile(int x, int y) {
            // rows[y] picks the row from north to south, and charAt(x) the column; x and y must be
            // 0 to 15, which getTile checks before calling here.
            char code = rows[y].charAt(x);
            // For example, once page 0's chest at (1,4) has recorded "map0x1y4", the 'c' is
            // swapped for '.' and the tile draws as dungeon_floor.
            if (doneFrom.indexOf(code) >= 0 && HeroState.getInstance().hasVisited(key(x, y))) {
                code = doneTo.charAt(doneFrom.indexOf(code));
            }
            return "texture/tile/" + textures[codes.indexOf(code)] + ".png";
        }

        private void door(int x, int y, final int map, final int toX, final int toY) {
            // changeMap switches the page and may show an ad; setPosition comes after it, so the
            // new coordinates apply to the new page.
            events.put(x + y * 16, () -> {
                AdController.getInstance().changeMap(map);
                HeroState.getInstance().setPosition(toX, toY);
            });
        }

        private void town(int x, int y, final int location) {
            events.put(x + y * 16, () -> Stash.getInstance().openLocation(location));
        }

        private void chest(final int x, final int y, final Runnable action) {
            // The reward runs before the tile is recorded; from then on rollEncounter skips this
            // event and tile() draws the chest as ground.
            onceEvents.put(x + y * 16, () -> {
                action.run();
                HeroState.getInstance().recordVisit(x, y);
            });
        }

        // Battle records the win on this tile
        private void guard(int x, int y, final String enemy) {
            // The visit key is worked out here, when the page is built, and Battle gets it when
            // the fight starts.
            final String loot = key(x, y);
            onceEvents.put(x + y * 16, () -> Battle.getInstance().start(enemy, loot));
        }

        // the Sage sells Burn only once Heal is known
        private void heal(final int x, final int y) {
            onceEvents.put(x + y * 16, () -> {
                // Picture 5 in DamageText's item row is the spell picture, and recording the tile
                // keeps this from running again.
                HeroState.getInstance().setRank(1);
                Dialogue.getInstance().setMessage("You remember Heal", 5);
                HeroState.getInstance().recordVisit(x, y);
            });
        }
    }

    public class Encounter {
        /**
         * The roll in rollEncounter returns false, so a fight may start, when random() falls below
         * this value.
         */
        public final float chance;
        // EnemyRoster keys, empty where nothing attacks
        public final String[] enemies;

        private Encounter(float chance, String[] enemies) {
            this.chance = chance;
            this.enemies = enemies;
        }
    }
}
