package com.lordaro.heroinequest.manager;

class BoostOneAltAction implements Runnable {

    final Fortune owner;

    BoostOneAltAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        // Passes 1 like BoostOneAction, but through raiseArmorBonus rather than raiseWeaponBonus.
        DamageText.getInstance().raiseArmorBonus(1);
    }
}
