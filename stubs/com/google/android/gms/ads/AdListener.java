// Stand-in for the ads SDK, which is not served: hears what happens to an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    // The ad was closed.
    public void c() {
    }
}
