// Stand-in for the ads SDK, which is not served: turns a binder into an ajy.
package com.google.android.gms.internal;

import android.os.IBinder;

public final class ajz {

    private ajz() {
    }

    public static ajy a(IBinder binder) {
        return () -> binder;
    }
}
