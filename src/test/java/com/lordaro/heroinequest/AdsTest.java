/*
 * Starts the game and swaps the launcher's interstitial for a subclass that counts requests and
 * shows. showAd does nothing while nothing has been requested on the new ad. Called from another
 * thread, it shows only once the main looper runs a frame. After that show, a second request has
 * been counted.
 */
package com.lordaro.heroinequest;

import static com.lordaro.heroinequest.GameHarness.*;
import static org.junit.Assert.*;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void firstAdIsRequestedAtStartShownOnTheUiThreadAndTheNextRequestedOnClose() throws Exception {
        AndroidLauncher launcher = start();
        assertTrue(launcher.interstitial.a());
        // One-element arrays let the anonymous subclass change counts the test then reads; a
        // captured local int could not be assigned from inside it.
        int[] shown = {0};
        int[] requests = {0};
        launcher.interstitial = new InterstitialAd(launcher) {
            @Override
            public void a(AdRequest request) {
                requests[0]++;
                super.a(request);
            }

            @Override
            public void b() {
                shown[0]++;
                super.b();
            }
        };
        // The new ad gets a reload listener of its own, as the one replaced had.
        launcher.interstitial.a(new AdReloadListener(launcher));
        launcher.showAd();
        // Nothing has yet been requested on the replacement, and the frame shows nothing.
        frames(1);
        assertEquals(0, shown[0]);
        launcher.interstitial.a(new AdRequest.a().a());
        // Runs showAd off the main thread; the join ensures the call has returned before the count
        // is checked.
        Thread other = new Thread(launcher::showAd);
        other.start();
        other.join();
        assertEquals(0, shown[0]);
        // The show posted from the other thread happens only when the main looper runs this frame.
        frames(1);
        assertEquals(1, shown[0]);
        // Two requests: the explicit one above, and one more made after the show.
        assertEquals(2, requests[0]);
        assertTrue(launcher.interstitial.a());
    }
}
