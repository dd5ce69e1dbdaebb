/*
 * Takes 5 gold from the hero through DamageText.loseGold when the action runs.
 */
package com.lordaro.heroinequest.manager;

class LowerStatAction implements Runnable {

    final Fortune owner;

    LowerStatAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().loseGold(5);
    }
}
