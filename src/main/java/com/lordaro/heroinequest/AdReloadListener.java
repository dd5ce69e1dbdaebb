/*
 * An ad listener whose c callback queues a fresh interstitial load through the launcher's field.
 */
package com.lordaro.heroinequest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdReloadListener extends AdListener {
    final AndroidLauncher launcher;

    AdReloadListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    // Requests another ad for the interstitial.
    @Override
    public void c() {
        // A new default AdRequest is built on each call, so repeated callbacks each start their
        // own load.
        this.launcher.interstitial.a(new AdRequest.a().a());
    }
}
