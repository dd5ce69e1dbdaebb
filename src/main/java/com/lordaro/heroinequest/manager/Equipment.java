/*
 * Keeps the item tables for armor, weapons and spells and runs the inventory scene. handleInput
 * either leaves to scene 3 and clears the dialogue title, or casts the rank-gated heal, burn or
 * unlock through Combat. render draws the map view, the heroine layered from three regions of one
 * sprite sheet, the equipped item names with their bonuses, and two info lines set by setInfo.
 * Each entry's index comes from its list's size when the entry is created, so insertion order
 * defines the ids.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Equipment {
    private static Equipment instance = null;
    /**
     * A line containing "(" is drawn in red. When the second line is empty, the gold counter takes
     * its place. Both must be non-null before render, for example through setInfo("", "") as
     * Dialogue does.
     */
    private String infoLine1;
    private String infoLine2;
    /**
     * Size of one cell in heroine.png, used both as the source step and as the drawn size.
     */
    private final int spriteWidth = 80;
    private final int spriteHeight = 100;
    /**
     * All three heroine layers are drawn at this same spot.
     */
    private final int heroineX = 40;
    private final int heroineY = 0;
    /**
     * Indexed directly by the armor and weapon ids that HeroState returns.
     */
    private ArrayList<Equipment.ArmorInfo> armors = new ArrayList<ArmorInfo>();
    private ArrayList<Equipment.WeaponInfo> weapons = new ArrayList<WeaponInfo>();
    /**
     * Spell ids start at 1: getSpell subtracts one and SpellInfo.index adds one, so Heal is spell
     * 1 and Reflect is spell 6.
     */
    private ArrayList<Equipment.SpellInfo> spells = new ArrayList<SpellInfo>();

    /**
     * Entries must be added in id order, because each constructor reads the current list size as
     * its index; Wood Stick therefore gets weapon index 1.
     */
    private Equipment() {
        //items
        //index 0
        armors.add(new ArmorInfo("No armor", 0, 0));
        //index 1
        armors.add(new ArmorInfo("Serf Rags", 2, 0));
        //index 2
        armors.add(new ArmorInfo("Travel Cloak", 4, 50));
        //index 3
        armors.add(new ArmorInfo("Hide Cuirass", 6, 200));
        //index 4
        armors.add(new ArmorInfo("Rivet Leather", 8, 1000));
        //index 5
        armors.add(new ArmorInfo("Chain Maille", 10, 5000));
        //index 6
        armors.add(new ArmorInfo("Plate Armor", 12, 20000));
        //index 7
        armors.add(new ArmorInfo("Wyvern Scale", 14, 100000));
        //index 0
        weapons.add(new Equipment.WeaponInfo("Bare Fists", 1, 4, 0));
        //index 1
        weapons.add(new WeaponInfo("Wood Stick", 2, 6, 0));
        //index 2
        weapons.add(new WeaponInfo("Iron Knife", 3, 8, 50));
        //index 3
        weapons.add(new WeaponInfo("Bronze Mace", 4, 10, 200));
        //index 4
        weapons.add(new WeaponInfo("Steel Sword", 5, 12, 1000));
        //index 5
        weapons.add(new WeaponInfo("War Hammer", 6, 14, 5000));
        //index 6
        weapons.add(new WeaponInfo("Battle Axe", 7, 16, 20000));
        //index 7
        weapons.add(new WeaponInfo("Great Sword", 8, 18, 100000));
        //index 8
        weapons.add(new WeaponInfo("Queen's Glaive", 9, 20, 0));
        //index 1
        spells.add(new Equipment.SpellInfo("Heal", 0));
        //index 2
        spells.add(new Equipment.SpellInfo("Burn", 100));
        //index 3
        spells.add(new Equipment.SpellInfo("Unlock", 500));
        //index 4
        spells.add(new Equipment.SpellInfo("Light", 2500));
        //index 5
        spells.add(new Equipment.SpellInfo("Freeze", 10000));
        //index 6
        spells.add(new Equipment.SpellInfo("Reflect", 50000));
    }

    public static Equipment getInstance(){
        if(instance == null){
            instance = new Equipment();
        }
        return instance;
    }

    /**
     * Only one action runs per frame: leaving wins, then the spell cells in order. The Combat
     * results are ignored here, so a failed cast has no effect on the scene.
     */
    public void handleInput(){
        if(TouchControls.getInstance().isButtonTouched(TouchControls.topRightCorner) || TouchControls.getInstance().isBackJustPressed() || Gdx.input.isKeyJustPressed(131)) {
            // Clears the title so the dialogue scene shows its normal view when it returns.
            Dialogue.getInstance().setTitle("");
            SceneRouter.getInstance().setScene(3);
            SoundManager.getInstance().play("sound/click.wav");
        }else if (TouchControls.getInstance().isButtonTouched(TouchControls.middleLeftCell) && HeroState.getInstance().getRank() >= 1) {
            Combat.getInstance().castHeal();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.middleRightCell) && HeroState.getInstance().getRank() >= 2) {
            Combat.getInstance().burnAhead();
        } else if (TouchControls.getInstance().isButtonTouched(TouchControls.lowerLeftCell) && HeroState.getInstance().getRank() >= 3) {
            Combat.getInstance().unlockAhead();
        }
    }

    /**
     * heroine.png is a sheet of 80x100 cells. The body is cell 0 of row 0, armor is column
     * getArmor() of row 0, and the weapon is column getWeapon() of row 1. For example, armor 3
     * reads from x 240. Drawing order puts the weapon on top.
     */
    public void render() {
        AdController.getInstance().drawView(HeroState.getInstance().getTileX(), HeroState.getInstance().getTileY(), HeroState.getInstance().getFacing());
        //options overlay
        Overlay.getInstance().render();
        //leave icon
        TouchControls.getInstance().drawButton(1, TouchControls.topRightCorner);
        //spells
        HeroState.getInstance().drawSpellIcons();
        //body image background
        SpriteRenderer.getInstance().drawRegion("texture/interface/heroine.png", heroineX, heroineY, 0, 0, spriteWidth, spriteHeight);
        //armor image overlay
        SpriteRenderer.getInstance().drawRegion("texture/interface/heroine.png", heroineX, heroineY, HeroState.getInstance().getArmor() * spriteWidth, 0, spriteWidth, spriteHeight);
        //weapon image overlay
        SpriteRenderer.getInstance().drawRegion("texture/interface/heroine.png", heroineX, heroineY, HeroState.getInstance().getWeapon() * spriteWidth, spriteHeight, spriteWidth, spriteHeight);
        //headline
        FontRenderer.getInstance().drawText("Inventory", 80, 110, 1, 2);
        //spell header
        if (HeroState.getInstance().getRank() > 0) {
            // The header appears from rank 1, the same rank that enables the first spell cell.
            FontRenderer.getInstance().drawText("Spells", 158, 82, 1, 1);
        }
        //life points dialogue
        HeroState.getInstance().drawStats();
        //armor item dialogue
        if (HeroState.getInstance().getArmorBonus() == 0) {
            // With a zero bonus only the label is shown; otherwise the bonus is appended, as in
            // "Armor: +2".
            FontRenderer.getInstance().drawText("Armor:", 2, 56, 1, 0);
        } else{
            FontRenderer.getInstance().drawText("Armor: +" + HeroState.getInstance().getArmorBonus(), 2, 56, 1, 0);
        }
        // The armor id must be 0 to 7 to index the armors list.
        FontRenderer.getInstance().drawText(getArmor(HeroState.getInstance().getArmor()).name, 2, 46, 1, 0);
        //weapon item dialogue
        if (HeroState.getInstance().getWeaponBonus() == 0) {
            FontRenderer.getInstance().drawText("Weapon:", 2, 34, 1, 0);
        }else{
            FontRenderer.getInstance().drawText("Weapon: +" + HeroState.getInstance().getWeaponBonus(), 2, 34, 1, 0);
        }
        // The weapon id must be 0 to 8 to index the weapons list.
        FontRenderer.getInstance().drawText(getWeapon(HeroState.getInstance().getWeapon()).name, 2, 24, 1, 0);
        //equipment upgrade info in right column
        if (!infoLine1.isEmpty()) {
            // A parenthesis is the only thing that marks a line for red text.
            if (infoLine1.contains("(")){
                FontRenderer.getInstance().drawRedText(infoLine1, 158, 12, 1, 1);
            } else{
                FontRenderer.getInstance().drawText(infoLine1, 158, 12, 1, 1);
            }
        }
        // An empty second line leaves its row free for the gold counter.
        if (!infoLine2.isEmpty()) {
            if (infoLine2.contains("(")){
                FontRenderer.getInstance().drawRedText(infoLine2, 158, 2, 1, 1);
            } else{
                FontRenderer.getInstance().drawText(infoLine2, 158, 2, 1, 1);
            }
        }else {
            //draw gold counter
            HeroState.getInstance().drawGold();
        }
    }

    public void setInfo(String value1, String value2) {
        infoLine1 = value1;
        infoLine2 = value2;
    }

    public Equipment.ArmorInfo getArmor(int id) {
        return armors.get(id);
    }

    public Equipment.WeaponInfo getWeapon(int id) {
        return weapons.get(id);
    }

    /**
     * Takes a 1-based id: getSpell(1) returns Heal and getSpell(6) returns Reflect.
     */
    public Equipment.SpellInfo getSpell(int id) {
        return spells.get(id - 1);
    }

    /**
     * Inner classes read the outer list sizes, so each entry must be built before it is added to
     * its own list.
     */
    public class ArmorInfo {
        public final String name;
        public final int defense;
        public final int cost;
        public final int index;

        private ArmorInfo(String tag, int def, int price) {
            name = tag;
            defense = def;
            cost = price;
            // The index is the list size before this entry is added: No armor gets 0 and Serf Rags
            // gets 1.
            index = armors.size();
        }
    }

    public class WeaponInfo {
        public final String name;
        /**
         * tier runs from 1 to 9 and damage from 4 to 20 in steps of 2 across the weapon list.
         */
        public final int tier;
        public final int damage;
        public final int cost;
        public final int index;

        private WeaponInfo(String tag, int tierVal, int dmg, int price) {
            name = tag;
            tier = tierVal;
            damage = dmg;
            cost = price;
            // Same rule as ArmorInfo: Bare Fists gets 0 and Queen's Glaive gets 8.
            index = weapons.size();
        }
    }

    public class SpellInfo {
        public final String name;
        public final int cost;
        public final int index;

        private SpellInfo(String tag, int price) {
            name = tag;
            cost = price;
            // Adds one so spell numbering starts at 1, matching getSpell: Heal gets 1 because the
            // list is empty when it is built.
            index = spells.size() + 1;
        }
    }
}
