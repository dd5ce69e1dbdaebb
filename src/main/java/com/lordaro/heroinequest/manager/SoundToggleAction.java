/*
 * Toggles the sound setting and relabels button 2 of the current settings page.
 */
package com.lordaro.heroinequest.manager;

class SoundToggleAction implements Runnable {

    final MainMenu menu;

    SoundToggleAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        Settings.getInstance().toggleSounds();
        // play checks isSoundsOn, so one click is heard either way: switching sounds on, only this
        // one plays; switching them off, only the first.
        SoundManager.getInstance().play("sound/click.wav");
        menu.pages.get(menu.page)[2].setLabel(Settings.getInstance().getSoundsLabel());
    }
}
