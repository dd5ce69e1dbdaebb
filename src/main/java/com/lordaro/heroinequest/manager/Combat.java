package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.math.MathUtils;

/**
 * One battle's rules, and the spells cast outside it. The hero's actions return true when the turn
 * was taken; a spell without the mana for it casts nothing and returns false.
 */
public class Combat {
    private static Combat instance;
    private boolean boneShield;
    private final int healCost = 1;
    private final int burnCost = 2;
    private final int unlockCost = 2;

    public static Combat getInstance() {
        if (instance == null) {
            instance = new Combat();
        }
        return instance;
    }

    //clear the effects of the last fight
    public void reset() {
        boneShield = false;
    }

    public boolean hasBoneShield() {
        return boneShield;
    }

    /**
     * A d20 roll plus twice the weapon tier and the weapon bonus must reach the enemy's defense; a
     * natural 20 always hits and doubles the damage. Damage is half to full weapon damage plus the
     * bonus. A bone shield stops the attack and breaks.
     */
    public boolean tryAttack() {
        HeroState hero = HeroState.getInstance();
        Equipment.WeaponInfo weapon = Equipment.getInstance().getWeapon(hero.getWeapon());
        int roll = MathUtils.random(1, 20);
        if (boneShield) {
            boneShield = false;
            playerLines("Attack blocked", "by bone shield", "blocked");
        } else if (roll < 20 && roll + weapon.tier * 2 + hero.getWeaponBonus() < Battle.getInstance().getEnemy().defense) {
            playerLines("Attack missed", "", "miss");
        } else {
            int damage = MathUtils.random(weapon.damage / 2, weapon.damage) + hero.getWeaponBonus();
            if (roll == 20) {
                damage *= 2;
                playerLines("Critical hit!", damage + " damage", "critical");
            } else {
                playerLines("Attack hits", damage + " damage", "attack");
            }
            hitEnemy(damage);
        }
        return true;
    }

    //run away, but never from a fight that guards a place
    public boolean tryRun() {
        if (!Battle.getInstance().hasNoLoot()) {
            playerLines("You can't run", "from this fight", "blocked");
            return false;
        }
        Battle.getInstance().markFled();
        playerLines("You run away", "", "run");
        return true;
    }

    //Heal: in battle or on the Equipment screen
    public boolean castHeal() {
        if (!payMana(healCost, "Heal")) {
            return false;
        }
        HeroState hero = HeroState.getInstance();
        int life = Math.min(MathUtils.random(8, 12), hero.getMaxLife() - hero.getLife());
        hero.changeLife(life);
        report("Heal", "+" + life + " life");
        SoundManager.getInstance().play("sound/heal.wav");
        return true;
    }

    //Burn: fire, double against undead, and it breaks a bone shield
    public boolean castBurn() {
        if (!payMana(burnCost, "Burn")) {
            return false;
        }
        int damage = MathUtils.random(4, 8);
        String name = Battle.getInstance().getEnemy().name;
        if (name.equals("Zombie") || name.equals("Skeleton") || name.equals("Shadow Soul") || name.equals("Death Speaker")) {
            damage *= 2;
        }
        playerLines(boneShield ? "Shield burns away" : "Burn", damage + " damage", "fire");
        boneShield = false;
        hitEnemy(damage);
        return true;
    }

    //Unlock: harms automatons only
    public boolean castUnlock() {
        if (!payMana(unlockCost, "Unlock")) {
            return false;
        }
        if (Battle.getInstance().getEnemy().name.equals("Mimic")) {
            int damage = MathUtils.random(8, 16);
            playerLines("Unlock", damage + " damage", "unlock");
            hitEnemy(damage);
        } else {
            playerLines("Unlock", "No effect", "unlock");
        }
        return true;
    }

    //Burn outside battle: the skull pile in front of the hero
    public boolean burnAhead() {
        return castAhead(burnCost, "Burn", "texture/tile/skull_pile.png", "Skulls burnt", "(Nothing to burn)", "fire");
    }

    //Unlock outside battle: the locked door in front of the hero
    public boolean unlockAhead() {
        return castAhead(unlockCost, "Unlock", "texture/tile/locked_door.png", "Door opened", "(Nothing to unlock)", "unlock");
    }

    /**
     * The enemy's turn: 0 strike (attack to twice attack, less the armor's defense and bonus, at
     * least 1), 1 fire (magic * 2 to 4, armor does not help), 2 life drain (magic to twice magic,
     * healing the enemy), 3 mana drain (magic + 1), 4 bone shield.
     */
    public void setEnemyAttack(int type) {
        Battle battle = Battle.getInstance();
        EnemyRoster.EnemyStats enemy = battle.getEnemy();
        HeroState hero = HeroState.getInstance();
        int amount;
        switch (type) {
            case 0:
                amount = Math.max(1, MathUtils.random(enemy.attack, enemy.attack * 2) - Equipment.getInstance().getArmor(hero.getArmor()).defense - hero.getArmorBonus());
                hero.changeLife(-amount);
                battle.markEnemyHit();
                enemyLines("Strike", amount + " damage", "attack");
                break;
            case 1:
                amount = MathUtils.random(enemy.magic * 2, enemy.magic * 4);
                hero.changeLife(-amount);
                battle.markEnemyHit();
                enemyLines("Fire", amount + " damage", "fire");
                break;
            case 2:
                amount = MathUtils.random(enemy.magic, enemy.magic * 2);
                hero.changeLife(-amount);
                battle.damageEnemy(amount);
                battle.markEnemyHit();
                enemyLines("Life drain", amount + " life", "hpdrain");
                break;
            case 3:
                amount = Math.min(hero.getMana(), enemy.magic + 1);
                hero.addMana(-amount);
                enemyLines("Mana drain", amount + " mana", "mpdrain");
                break;
            case 4:
                boneShield = true;
                enemyLines("Bone shield", "raised", "boneshield");
                break;
            default:
                break;
        }
    }

    private boolean castAhead(int cost, String spell, String tile, String done, String refusal, String sound) {
        HeroState hero = HeroState.getInstance();
        int[] step = AdController.ahead(hero.getFacing());
        int x = hero.getTileX() + step[0];
        int y = hero.getTileY() + step[1];
        if (!AdController.getInstance().getTile(x, y).equals(tile)) {
            Equipment.getInstance().setInfo(spell, refusal);
            SoundManager.getInstance().play("sound/blocked.wav");
            return false;
        }
        if (!payMana(cost, spell)) {
            return false;
        }
        hero.recordVisit(x, y);
        Equipment.getInstance().setInfo(spell, done);
        SoundManager.getInstance().play("sound/" + sound + ".wav");
        return true;
    }

    private boolean payMana(int cost, String spell) {
        if (HeroState.getInstance().getMana() < cost) {
            report(spell, "(No mana)");
            SoundManager.getInstance().play("sound/blocked.wav");
            return false;
        }
        HeroState.getInstance().addMana(-cost);
        return true;
    }

    private void hitEnemy(int damage) {
        Battle.getInstance().damageEnemy(-damage);
        Battle.getInstance().markPlayerHit();
    }

    //the Battle lines in a fight, the Equipment's right column outside it
    private void report(String line1, String line2) {
        if (SceneRouter.getInstance().isScene(4)) {
            Battle.getInstance().setPlayerLine1(line1);
            Battle.getInstance().setPlayerLine2(line2);
        } else {
            Equipment.getInstance().setInfo(line1, line2);
        }
    }

    private void playerLines(String line1, String line2, String sound) {
        Battle.getInstance().setPlayerLine1(line1);
        Battle.getInstance().setPlayerLine2(line2);
        SoundManager.getInstance().play("sound/" + sound + ".wav");
    }

    private void enemyLines(String line1, String line2, String sound) {
        Battle.getInstance().setEnemyLine1(line1);
        Battle.getInstance().setEnemyLine2(line2);
        SoundManager.getInstance().play("sound/" + sound + ".wav");
    }
}
