package com.lordaro.heroinequest.manager;

class OptionsAction implements Runnable {

    final MainMenu menu;

    OptionsAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        // Page 1 holds the settings buttons, added second in buildPages.
        menu.page = 1;
    }
}
