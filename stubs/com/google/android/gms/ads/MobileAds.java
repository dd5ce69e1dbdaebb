// Stand-in for the ads SDK, which is not served: starting the SDK does nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    // Starts the SDK for the app id.
    public static void a(Context context, String appId) {
    }
}
