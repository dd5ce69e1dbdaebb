/*
 * Runnable that raises maximum life by 2 through DamageText, the same effect as BoostAction.
 */
package com.lordaro.heroinequest.manager;

class BoostTwoAction implements Runnable {

    final Fortune owner;

    BoostTwoAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        DamageText.getInstance().raiseMaxLife(2);
    }
}
