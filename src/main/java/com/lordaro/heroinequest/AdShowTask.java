/*
 * Runnable that AndroidLauncher.showAd posts to the UI thread. It shows the interstitial only when
 * a() passes, and otherwise does nothing and does not retry.
 */
package com.lordaro.heroinequest;

class AdShowTask implements Runnable {
    final AndroidLauncher launcher;

    AdShowTask(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    @Override
    public void run() {
        if (this.launcher.interstitial.a()) {
            this.launcher.interstitial.b();
        }
    }
}
