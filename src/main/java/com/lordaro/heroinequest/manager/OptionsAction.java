/*
 * Main page Options button: plays a click and switches the menu to the settings page.
 */
package com.lordaro.heroinequest.manager;

class OptionsAction implements Runnable {

    final MainMenu menu;

    OptionsAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        menu.page = menu.settingsPage;
    }
}
