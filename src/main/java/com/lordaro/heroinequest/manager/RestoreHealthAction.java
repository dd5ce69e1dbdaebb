package com.lordaro.heroinequest.manager;

class RestoreHealthAction implements Runnable {

    final Fortune owner;

    RestoreHealthAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        // The restoreLife actions differ only in amount: 15, 30 or 120.
        DamageText.getInstance().restoreLife(120);
    }
}
