// Stand-in for the ads SDK, which is not served: its log.
package com.google.android.gms.internal;

import android.util.Log;

public final class jn {

    private jn() {
    }

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
