/*
 * Settings button that plays a click, toggles music and relabels button 1 of the current page. It
 * then starts the midnightcem2 track when music is on, or passes null to playMusic when it is off.
 */
package com.lordaro.heroinequest.manager;

class MusicToggleAction implements Runnable {

    final MainMenu menu;

    MusicToggleAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        Settings.getInstance().toggleMusic();
        menu.pages.get(menu.page)[1].setLabel(Settings.getInstance().getMusicLabel());
        if (Settings.getInstance().isMusicOn()) {
            AssetRegistry.getInstance().playMusic("music/midnightcem2.ogg");
        } else {
            AssetRegistry.getInstance().playMusic(null);
        }
    }
}
