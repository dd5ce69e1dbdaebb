/*
 * Restores 1 mana to the hero through DamageText.restoreMana when the action runs.
 */
package com.lordaro.heroinequest.manager;

class RestoreOneAction implements Runnable {

    final Fortune owner;

    RestoreOneAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().restoreMana(1);
    }
}
