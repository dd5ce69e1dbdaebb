/*
 * Settings button that plays a click, toggles the overlay setting and relabels button 3 of the
 * current page with the new label.
 */
package com.lordaro.heroinequest.manager;

class OptionToggleAction implements Runnable {

    final MainMenu menu;

    OptionToggleAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        Settings.getInstance().toggleOverlay();
        menu.pages.get(menu.page)[3].setLabel(Settings.getInstance().getOverlayLabel());
    }
}
