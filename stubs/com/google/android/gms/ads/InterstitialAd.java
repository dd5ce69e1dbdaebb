// Stand-in for the ads SDK, which is not served: an ad loads when requested and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    // Sets the ad unit id; no ad is fetched here, so it is not kept.
    public void a(String adUnitId) {
    }

    // Loads an ad.
    public void a(AdRequest request) {
        loaded = true;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    // Whether an ad is loaded.
    public boolean a() {
        return loaded;
    }

    // Shows the loaded ad: nothing is drawn, the ad is used up and the listener hears it closed.
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }
}
