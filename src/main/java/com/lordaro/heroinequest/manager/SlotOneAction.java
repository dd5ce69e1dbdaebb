/*
 * Settings button that plays a click, cycles the arrows setting and relabels button 0 of the
 * current page, the slot built from getArrowsLabel.
 */
package com.lordaro.heroinequest.manager;

class SlotOneAction implements Runnable {

    final MainMenu menu;

    SlotOneAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        Settings.getInstance().cycleArrows();
        menu.pages.get(menu.page)[0].setLabel(Settings.getInstance().getArrowsLabel());
    }
}
