/*
 * Lets the game ask for an ad without knowing about Android; AndroidLauncher implements showAd and
 * is passed into HeroineQuestGame.
 */
package com.lordaro.heroinequest;

public interface AdDisplay {
    void showAd();
}
