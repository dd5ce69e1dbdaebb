/*
 * Continue button action that loads the saved game into HeroState, with no click sound.
 */
package com.lordaro.heroinequest.manager;

class ContinueAction implements Runnable {

    final MainMenu menu;

    ContinueAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        HeroState.getInstance().loadGame();
    }
}
