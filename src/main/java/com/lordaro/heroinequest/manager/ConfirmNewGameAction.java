/*
 * Confirmation page Continue action: plays a click, puts the menu back on the main page, then
 * resets HeroState for a new game.
 */
package com.lordaro.heroinequest.manager;

class ConfirmNewGameAction implements Runnable {

    final MainMenu menu;

    ConfirmNewGameAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        menu.page = menu.mainPage;
        HeroState.getInstance().reset();
    }
}
