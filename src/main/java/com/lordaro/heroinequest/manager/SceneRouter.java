/*
 * Maps a scene id to the singleton that handles it and forwards each update and render call there:
 * 0 intro, 1 menu, 2 stash, 3 dialogue, 4 battle, 5 equipment. A scene changes through setScene
 * and takes effect from the next call. Ids outside 0 to 5 match no case, so nothing is updated or
 * drawn.
 */
package com.lordaro.heroinequest.manager;

public class SceneRouter {
    private static SceneRouter instance = null;
    /**
     * Starts at 0, the intro, because int fields default to zero.
     */
    private int scene;

    public static SceneRouter getInstance(){
        if(instance == null){
            instance = new SceneRouter();
        }
        return instance;
    }

    public void update(){
        switch(scene){
            //intro
            case 0:
                IntroScene.getInstance().update();
                break;
            //menu
            case 1:
                // The menu and stash scenes are driven through handleInput rather than update.
                MainMenu.getInstance().handleInput();
                break;
            //stash
            case 2:
                Stash.getInstance().handleInput();
                break;
            //dialogue
            case 3:
                Dialogue.getInstance().update();
                break;
            //battle
            case 4:
                Battle.getInstance().update();
                break;
            //equipment
            case 5:
                Equipment.getInstance().handleInput();
                break;
        }
    }

    public void render(){
        switch (scene) {
            case 0:
                IntroScene.getInstance().render();
                break;
            case 1:
                MainMenu.getInstance().render();
                break;
            case 2:
                Stash.getInstance().render();
                break;
            case 3:
                Dialogue.getInstance().render();
                break;
            case 4:
                Battle.getInstance().render();
                break;
            case 5:
                Equipment.getInstance().render();
                break;
        }
    }

    public boolean isScene(int id){
        return scene == id;
    }

    /**
     * Only stores the id and runs no setup, so scenes that need preparation, such as Battle.start
     * or Stash.openLocation, do it before calling this.
     */
    public void setScene(int id){
        scene = id;
    }
}
