/*
 * Android entry activity that starts the game with itself as the AdDisplay, then creates the
 * interstitial, starts its first load and attaches AdReloadListener. showAd does not touch the ad
 * directly: it posts AdShowTask through runOnUiThread, so showing happens on the UI thread
 * whichever thread calls showAd.
 */
package com.lordaro.heroinequest;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements AdDisplay {
    /**
     * This field is package-private so AdReloadListener and AdShowTask can reach it. It is
     * assigned in onCreate, and both helpers read it through the launcher.
     */
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new HeroineQuestGame(this), config);
        MobileAds.a(this, "YOUR_ADMOB_APP_ID");
        this.interstitial = new InterstitialAd(this);
        this.interstitial.a("YOUR_AD_UNIT_ID");
        this.interstitial.a(new AdRequest.a().a());
        this.interstitial.a(new AdReloadListener(this));
    }

    @Override
    public void showAd() {
        runOnUiThread(new AdShowTask(this));
    }
}
