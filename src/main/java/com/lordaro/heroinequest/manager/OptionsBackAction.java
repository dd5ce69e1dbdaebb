/*
 * Settings page Back button: plays a click, saves Settings, then returns to the main page, as back
 * input does on that page.
 */
package com.lordaro.heroinequest.manager;

class OptionsBackAction implements Runnable {

    final MainMenu menu;

    OptionsBackAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        Settings.getInstance().save();
        menu.page = menu.mainPage;
    }
}
