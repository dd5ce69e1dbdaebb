/*
 * Holds the town's nine fixed locations, each with a name, a background texture and a list of
 * options, and acts on the option picked. The option types are text lines, leave, purchases and
 * map entries. PurchaseOption and MapOption start with empty text, and refreshOptions fills their
 * label, detail and state from HeroState. handleOption dispatches by type: leaving switches scene,
 * a purchase changes HeroState, saves and refreshes the Stash location, and a map entry moves the
 * hero and leaves. The state values set here are -1, 2, 3 and 9.
 */
package com.lordaro.heroinequest.manager;

import java.util.ArrayList;

public class TownActions {

    /**
     * Created on the first getInstance call; the constructor builds every location then, reading
     * items from Equipment.
     */
    private static TownActions instance;

    public static TownActions getInstance() {
        if (instance == null) {
            instance = new TownActions();
        }
        return instance;
    }

    /**
     * Detail texts shown for offers that cannot be taken.
     */
    private final String ownedLabel = "(You own this)";
    private final String betterLabel = "(Yours is better)";
    private final String advancedLabel = "(Too advanced)";
    private final String restedLabel = "(You are well rested)";
    /**
     * List order is the index getLocation takes.
     */
    private ArrayList<Location> locations;

    private TownActions() {
        locations = new ArrayList<>();
        locations.add(new Location("A Nightmare", "texture/background/tempest.png", new Option[]{
                new TextOption("Darkness has overtaken", "the human realm."),
                new TextOption("The monastery is no", "longer safe."),
                new LeaveOption("Wake up")
        }));
        locations.add(new Location("Cedar Arms", "texture/background/interior.png", new Option[]{
                new PurchaseOption(Equipment.getInstance().getWeapon(2)),
                new PurchaseOption(Equipment.getInstance().getWeapon(3)),
                new LeaveOption("Leave")
        }));
        locations.add(new Location("Simmons Fine Clothier", "texture/background/interior.png", new Option[]{
                new PurchaseOption(Equipment.getInstance().getArmor(2)),
                new PurchaseOption(Equipment.getInstance().getArmor(3)),
                new LeaveOption("Leave")
        }));
        // An Integer item is a rest that costs that much gold, here 10.
        locations.add(new Location("The Pilgrim Inn", "texture/background/interior.png", new Option[]{
                new TextOption("We saw dead walking", "from the Canal Boneyard."),
                new PurchaseOption(10),
                new LeaveOption("Leave")
        }));
        locations.add(new Location("Sage Therel", "texture/background/interior.png", new Option[]{
                new TextOption("Fire magic is effective", "against undead and bone."),
                new PurchaseOption(Equipment.getInstance().getSpell(2)),
                new LeaveOption("Leave")
        }));
        locations.add(new Location("Woodsman", "texture/background/interior.png", new Option[]{
                new TextOption("It's very dangerous go", "outside at this moment,"),
                new TextOption("I'm staying right here", "until the sun comes back."),
                new LeaveOption("Leave")
        }));
        // Both entries check the same visit key. Before the key is visited they show their locked
        // lines; afterwards they show their open lines, and only the second, with map index 11,
        // becomes enterable, spawning at (3, 1).
        locations.add(new Location("Stonegate Entrance", "texture/background/interior.png", new Option[]{
                new MapOption("map9x11y5", "We can't let anyone in", "or out of Stonegate", "The Death Speaker is", "dead, you saved us!", -1, -1, -1),
                new MapOption("map9x11y5", "while the Death Speaker", "sends her minions.", "Now you can enter", "inside the town.", 3, 1, 11),
                new LeaveOption("Leave")
        }));
        locations.add(new Location("Thomas the Fence", "texture/background/interior.png", new Option[]{
                new TextOption("Unlock magic opens doors", "and harms automatons."),
                new PurchaseOption(Equipment.getInstance().getSpell(3)),
                new LeaveOption("Leave")
        }));
        locations.add(new Location("Thieves Guild", "texture/background/interior.png", new Option[]{
                new TextOption("If you die, rogues will", "steal part of your gold."),
                new TextOption("Our spies report that", "evil is in the mausoleum."),
                new LeaveOption("Leave")
        }));
    }

    /**
     * Valid indexes are 0 to 8; any other index throws IndexOutOfBoundsException.
     */
    public Location getLocation(int index) {
        return locations.get(index);
    }

    /**
     * TextOption and other types do nothing here, and option.state is not read.
     */
    public void handleOption(Option option) {
        if (option instanceof LeaveOption) {
            leaveTown();
        } else if (option instanceof PurchaseOption) {
            applyPurchase((PurchaseOption)option);
        } else if (option instanceof MapOption) {
            enterMap((MapOption)option);
        }
    }

    public void leaveTown() {
        SoundManager.getInstance().play("sound/click.wav");
        // Switches SceneRouter to scene 3 after the click.
        SceneRouter.getInstance().setScene(3);
    }

    /**
     * Each branch calls addGold with the negated cost. It then stores the item index in the
     * hero value that the matching refresh branch compares against.
     */
    private void applyPurchase(PurchaseOption option) {
        if (option.item instanceof Equipment.ArmorInfo) {
            Equipment.ArmorInfo armor = (Equipment.ArmorInfo)option.item;
            HeroState.getInstance().addGold(-armor.cost);
            // The armor index becomes the hero's armor, so lower indexes later show as "Yours is
            // better".
            HeroState.getInstance().setArmor(armor.index);
            Stash.getInstance().setCaption("Bought " + armor.name);
        } else if (option.item instanceof Equipment.WeaponInfo) {
            Equipment.WeaponInfo weapon = (Equipment.WeaponInfo)option.item;
            HeroState.getInstance().addGold(-weapon.cost);
            // The weapon index becomes the hero's weapon, the value refreshPurchase compares
            // weapons with.
            HeroState.getInstance().setWeapon(weapon.index);
            Stash.getInstance().setCaption("Bought " + weapon.name);
        } else if (option.item instanceof Equipment.SpellInfo) {
            Equipment.SpellInfo spell = (Equipment.SpellInfo)option.item;
            HeroState.getInstance().addGold(-spell.cost);
            // Rank becomes the spell index; since only rank + 1 is offered, each purchase raises
            // the rank by one, e.g. rank 1 buys spell 2.
            HeroState.getInstance().setRank(spell.index);
            Stash.getInstance().setCaption("Learned " + spell.name);
        } else if (option.item instanceof Integer) {
            // Charges the Integer rest cost and refills the hero.
            HeroState.getInstance().addGold(-((Integer) option.item));
            HeroState.getInstance().healToFull();
            Stash.getInstance().setCaption("You have rested");
        }
        // Runs after every branch, so each purchase is saved before the coin sound and the
        // refresh.
        HeroState.getInstance().saveGame();
        SoundManager.getInstance().play("sound/coin.wav");
        // Refreshes the location Stash reports, so the remaining offers reflect the new gold and
        // items; e.g. after buying a higher-index weapon, a lower one shows (Yours is better).
        refreshOptions(Stash.getInstance().getLocation());
    }

    private void enterMap(MapOption mapOption) {
        // Map, then position, then save, so the saved game holds the new map and spawn point;
        // leaveTown then plays a click and switches scene.
        AdController.getInstance().changeMap(mapOption.mapIndex);
        HeroState.getInstance().setPosition(mapOption.spawnX, mapOption.spawnY);
        HeroState.getInstance().saveGame();
        leaveTown();
    }

    /**
     * Only purchase and map options change; TextOption and LeaveOption keep the state their
     * constructors set.
     */
    public void refreshOptions(Location location) {
        for (Option option : location.options) {
            if (option instanceof PurchaseOption) {
                refreshPurchase((PurchaseOption)option);
            } else if (option instanceof MapOption) {
                refreshMapOption((MapOption)option);
            }
        }
    }

    /**
     * Armor and weapons are offered whenever their index is above the current one, so tiers can be
     * skipped. Example: with weapon 1, weapons 2 and 3 are both offered.
     */
    private void refreshPurchase(PurchaseOption option) {
        if (option.item instanceof Equipment.ArmorInfo) {
            Equipment.ArmorInfo armor = (Equipment.ArmorInfo)option.item;
            option.label = "Buy " + armor.name;
            if (armor.index == HeroState.getInstance().getArmor()) {
                option.detail = ownedLabel;
                option.state = -1;
            } else if (armor.index < HeroState.getInstance().getArmor()) {
                option.detail = betterLabel;
                option.state = -1;
            } else {
                option.detail = "for " + armor.cost + " gold";
                option.state = 2;
            }
            // The gold check runs after the tier checks, so it can only force state -1 and keeps
            // the detail text; e.g. with 20 gold, an armor costing 50 still shows "for 50 gold"
            // but stays at state -1.
            if (HeroState.getInstance().getGold() < armor.cost) {
                option.state = -1;
            }
        } else if (option.item instanceof Equipment.WeaponInfo) {
            Equipment.WeaponInfo weapon = (Equipment.WeaponInfo)option.item;
            option.label = "Buy " + weapon.name;
            if (weapon.index == HeroState.getInstance().getWeapon()) {
                option.detail = ownedLabel;
                option.state = -1;
            } else if (weapon.index < HeroState.getInstance().getWeapon()) {
                option.detail = betterLabel;
                option.state = -1;
            } else {
                option.detail = "for " + weapon.cost + " gold";
                option.state = 2;
            }
            if (HeroState.getInstance().getGold() < weapon.cost) {
                option.state = -1;
            }
        } else if (option.item instanceof Equipment.SpellInfo) {
            Equipment.SpellInfo spell = (Equipment.SpellInfo)option.item;
            option.label = "Learn " + spell.name + " spell";
            // Spells unlock one at a time: at rank 1, spells with index 1 or below show (You own
            // this), spell 2 is offered and spell 3 shows (Too advanced).
            if (spell.index <= HeroState.getInstance().getRank()) {
                option.detail = ownedLabel;
                option.state = -1;
            } else if (spell.index > HeroState.getInstance().getRank() + 1) {
                option.detail = advancedLabel;
                option.state = -1;
            } else {
                option.detail = "for " + spell.cost + " gold";
                option.state = 2;
            }
            if (HeroState.getInstance().getGold() < spell.cost) {
                option.state = -1;
            }
        } else if (option.item instanceof Integer) {
            option.label = "Rest here one night";
            // Resting is refused only when both life and mana are full; if either is below its
            // maximum, the rest is offered.
            if (HeroState.getInstance().getLife() == HeroState.getInstance().getMaxLife()
                    && HeroState.getInstance().getMana() == HeroState.getInstance().getMaxMana()) {
                option.detail = restedLabel;
                option.state = -1;
            } else {
                // The Integer item is joined into the text, giving "for 10 gold" at the inn.
                option.detail = "for " + option.item + " gold";
                option.state = 2;
            }
            if (HeroState.getInstance().getGold() < (Integer)option.item) {
                option.state = -1;
            }
        }
    }

    private void refreshMapOption(MapOption mapOption) {
        // Before the key is visited, the option shows its locked lines at state -1 whatever its
        // map index.
        if (HeroState.getInstance().hasVisited(mapOption.visitKey)) {
            mapOption.label = mapOption.openLabel1;
            mapOption.detail = mapOption.openLabel2;
            if (mapOption.mapIndex > -1) {
                mapOption.state = 9;
            } else {
                mapOption.state = -1;
            }
        } else {
            mapOption.label = mapOption.lockedLabel1;
            mapOption.detail = mapOption.lockedLabel2;
            mapOption.state = -1;
        }
    }

    public class Location {

        public final String name;
        public final String background;
        public final Option[] options;

        private Location(String name, String background, Option[] options) {
            this.name = name;
            this.background = background;
            this.options = options;
        }

        /**
         * Stops at the first PurchaseOption; returns false for locations with only text, leave or
         * map options, such as the Woodsman.
         */
        public boolean hasPurchase() {
            boolean found = false;
            for (Option option : options) {
                if (option instanceof PurchaseOption) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    /**
     * state is 0 until a subclass constructor or a refresh sets it.
     */
    public abstract class Option {

        public int state;
        public String label;
        public String detail;

        private Option(String label, String detail) {
            this.label = label;
            this.detail = detail;
        }
    }

    /**
     * Set to state -1; refreshOptions never changes it.
     */
    private class TextOption extends Option {
        private TextOption(String label, String detail) {
            super(label, detail);
            state = -1;
        }
    }

    /**
     * Fixed at state 3 with an empty detail; handleOption routes it to leaveTown.
     */
    private class LeaveOption extends Option {
        private LeaveOption(String label) {
            super(label, "");
            state = 3;
        }
    }

    private class PurchaseOption extends Option {
        /**
         * An ArmorInfo, WeaponInfo, SpellInfo or Integer rest cost. Any other type gets no text
         * from refresh, and buying it only saves, plays the coin sound and refreshes.
         */
        public final Object item;
        private PurchaseOption(Object item) {
            // label, detail and state are set when the options are refreshed
            super("", "");
            this.item = item;
        }
    }

    private class MapOption extends Option {
        /**
         * Key passed to hasVisited to choose between the locked and the open lines.
         */
        private final String visitKey;
        private final String lockedLabel1;
        private final String lockedLabel2;
        private final String openLabel1;
        private final String openLabel2;
        private final int spawnX;
        private final int spawnY;
        /**
         * A value of -1 keeps the option at state -1 even after the map is visited. The value is
         * also passed to changeMap on entry.
         */
        private final int mapIndex;
        // label, detail and state are set when the options are refreshed
        private MapOption(String visitKey, String lockedLabel1, String lockedLabel2, String openLabel1, String openLabel2, int spawnX, int spawnY, int mapIndex) {
            super("", "");
            this.visitKey = visitKey;
            this.lockedLabel1 = lockedLabel1;
            this.lockedLabel2 = lockedLabel2;
            this.openLabel1 = openLabel1;
            this.openLabel2 = openLabel2;
            this.spawnX = spawnX;
            this.spawnY = spawnY;
            this.mapIndex = mapIndex;
        }
    }
}
