/*
 * Raises the hero's maximum life by 2 through the DamageText singleton when run.
 */
package com.lordaro.heroinequest.manager;

class BoostAction implements Runnable {

    final Fortune owner;

    BoostAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().raiseMaxLife(2);
    }
}
