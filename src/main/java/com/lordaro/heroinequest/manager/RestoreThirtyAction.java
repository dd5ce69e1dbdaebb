package com.lordaro.heroinequest.manager;

class RestoreThirtyAction implements Runnable {

    final Fortune owner;

    RestoreThirtyAction(Fortune fortune) {
        owner = fortune;
    }

    @Override
    public void run() {
        // The restoreLife actions differ only in amount: 15, 30 or 120.
        DamageText.getInstance().restoreLife(30);
    }
}
