/*
 * Takes 5 gold through DamageText.loseGold, the same effect as LowerStatAction.
 */
package com.lordaro.heroinequest.manager;

class LowerStatTwoAction implements Runnable {

    final Fortune owner;

    LowerStatTwoAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().loseGold(5);
    }
}
