package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.math.MathUtils;

/**
 * What the hero gains or loses on a tile, shown as a Dialogue message with its picture. Pictures
 * are 32x32: gold.png whole, and item.png a row of them (0 life, 1 mana, 2 weapon, 3 armor,
 * 4 maximum life, 5 spell). Picture -1 shows the gold named in the message.
 */
public class DamageText {
    private static DamageText instance;
    private final int pictureSize = 32;
    private final int pictureX = 64;
    private final int pictureY = 54;

    public static DamageText getInstance() {
        if (instance == null) {
            instance = new DamageText();
        }
        return instance;
    }

    /**
     * The gold picture, for a message or a win that names amount gold.
     */
    public void drawGoldPicture(int amount) {
        SpriteRenderer.getInstance().drawTexture("texture/loot/gold.png", pictureX, pictureY);
    }

    public void drawItemPicture(int n) {
        SpriteRenderer.getInstance().drawRegion("texture/loot/item.png", pictureX, pictureY, n * pictureSize, 0, pictureSize, pictureSize);
    }

    // restores n life, up to the maximum
    public void restoreLife(int n) {
        HeroState hero = HeroState.getInstance();
        int gain = Math.min(n, hero.getMaxLife() - hero.getLife());
        hero.changeLife(gain);
        Dialogue.getInstance().setMessage("+" + gain + " life", 0);
    }

    // restores n mana, up to the maximum
    public void restoreMana(int n) {
        HeroState hero = HeroState.getInstance();
        int gain = Math.min(n, hero.getMaxMana() - hero.getMana());
        hero.addMana(gain);
        Dialogue.getInstance().setMessage("+" + gain + " mana", 1);
    }

    public void raiseWeaponBonus(int n) {
        HeroState.getInstance().addWeaponBonus(n);
        Dialogue.getInstance().setMessage("Weapon +" + n, 2);
    }

    public void raiseArmorBonus(int n) {
        HeroState.getInstance().addArmorBonus(n);
        Dialogue.getInstance().setMessage("Armor +" + n, 3);
    }

    public void raiseMaxLife(int n) {
        HeroState.getInstance().addMaxLife(n);
        Dialogue.getInstance().setMessage("Max life +" + n, 4);
    }

    // takes n gold, never below 0
    public void loseGold(int n) {
        int loss = Math.min(n, HeroState.getInstance().getGold());
        HeroState.getInstance().addGold(-loss);
        Dialogue.getInstance().setMessage("Thieves took " + loss + " gold", -1);
    }

    public void findGold(int min, int max) {
        int gold = MathUtils.random(min, max);
        HeroState.getInstance().addGold(gold);
        Dialogue.getInstance().setMessage("Found " + gold + " gold", -1);
    }
}
