/*
 * Confirmation page Back button: plays a click and returns to the main page without resetting the
 * hero.
 */
package com.lordaro.heroinequest.manager;

class ReturnToMenuAction implements Runnable {

    final MainMenu menu;

    ReturnToMenuAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        menu.page = menu.mainPage;
    }
}
