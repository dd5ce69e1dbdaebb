/*
 * Holds fixed stats for each enemy, keyed by its texture path, plus one shared draw offset for the
 * enemy sprite. Battle looks stats up by the same path it later draws with and moves the sprite
 * through setPosition during shakes. draw adds the bone-shield overlay whenever Combat reports
 * one.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class EnemyRoster {
    private static EnemyRoster instance = null;
    private HashMap<String, EnemyStats> enemies = new HashMap<String, EnemyStats>();
    private Vector2 position = new Vector2();
    
    /**
     * The arguments are, in order: name, maxHp, attack, defense, minGold, maxGold, magic and
     * attack types. A path missing here makes getEnemy return null.
     */
    private EnemyRoster() {
        //enemy properties
        enemies.put("texture/enemy/shadow_tendrils.png", new EnemyStats("Shadow Tendrils", 6, 2, 5, 1, 2, 0, new int[]{0}));
        enemies.put("texture/enemy/imp.png", new EnemyStats("Imp", 7, 2, 6, 1, 3, 1, new int[]{0, 0, 1}));
        enemies.put("texture/enemy/shadow_soul.png", new EnemyStats("Shadow Soul", 8, 3, 8, 2, 4, 0, new int[]{0, 0, 3}));
        enemies.put("texture/enemy/zombie.png", new EnemyStats("Zombie", 12, 4, 10, 3, 6, 2, new int[]{0, 0, 2}));
        enemies.put("texture/enemy/skeleton.png", new EnemyStats("Skeleton", 18, 6, 12, 5, 8, 2, new int[]{0, 0, 0, 0, 0, 4}));
        enemies.put("texture/enemy/druid.png", new EnemyStats("Druid", 16, 7, 14, 7, 12, 1, new int[]{0, 0, 1, 2, 3}));
        enemies.put("texture/enemy/mimic.png", new EnemyStats("Mimic", 30, 10, 16, 16, 25, 3, new int[]{0}));
        enemies.put("texture/enemy/death_speaker.png", new EnemyStats("Death Speaker", 84, 8, 15, 225, 275, 1, new int[]{0, 0, 0, 0, 1, 4}));
    }
    
    public static EnemyRoster getInstance(){
        if(instance == null){
            instance = new EnemyRoster();
        }
        return instance;
    }

    /**
     * The offset is relative to the texture's origin; Battle sets it back to 0, 0 after each
     * shake.
     */
    public void setPosition(int posX, int posY) {
        position.set(posX, posY);
    }

    public void draw(String path) {
        SpriteRenderer.getInstance().drawTexture(path, position.x, position.y);
        //show bone shield if active
        if (Combat.getInstance().hasBoneShield()) {
            // The shield is drawn at 0, 0, so it doesn't follow the shake offset.
            SpriteRenderer.getInstance().drawTexture("texture/enemy/bone_shield.png", 0, 0);
        }
    }
    
    public EnemyRoster.EnemyStats getEnemy(String path) {
        return enemies.get(path);
    }
    
    /**
     * A non-static inner class with a private constructor, so entries can only be built inside
     * EnemyRoster.
     */
    public class EnemyStats {
        public final String name;
        public final int maxHp;
        public final int attack;
        public final int defense;
        public final int minGold;
        public final int maxGold;
        public final int magic;
        /**
         * Attack type ids; Battle draws one uniformly per enemy turn, so a repeated id is more
         * likely.
         */
        public final int[] attackTypes;
        
        private EnemyStats(String tag, int hpVal, int attackVal, int defVal, int minGoldVal, int maxGoldVal, int magicVal, int[] attackDefine) {
            name = tag;
            maxHp = hpVal;
            attack = attackVal;
            defense = defVal;
            minGold = minGoldVal;
            maxGold = maxGoldVal;
            magic = magicVal;
            attackTypes = attackDefine;
        }
    }
}
