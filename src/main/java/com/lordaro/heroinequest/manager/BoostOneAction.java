package com.lordaro.heroinequest.manager;

class BoostOneAction implements Runnable {

    final Fortune owner;

    BoostOneAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        // Passes 1 like BoostOneAltAction, but through raiseWeaponBonus rather than raiseArmorBonus.
        DamageText.getInstance().raiseWeaponBonus(1);
    }
}
