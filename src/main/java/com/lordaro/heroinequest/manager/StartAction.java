package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;

class StartAction implements Runnable {

    final MainMenu menu;

    StartAction(MainMenu mainMenu) {
        menu = mainMenu;
    }

    @Override
    public void run() {
        SoundManager.getInstance().play("sound/click.wav");
        // The confirmation page's Continue button runs the same reset.
        if (Gdx.files.local("game").exists()) {
            // ask for confirmation before overwriting the saved game
            menu.page = menu.confirmPage;
        } else {
            HeroState.getInstance().reset();
        }
    }
}
