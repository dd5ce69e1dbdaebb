/*
 * Gives the hero gold through DamageText.findGold with arguments 1 and 4 when run.
 */
package com.lordaro.heroinequest.manager;

class RandomStatAction implements Runnable {

    final Fortune owner;

    RandomStatAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().findGold(1, 4);
    }
}
