// Stand-in for the ads SDK, which is not served: a remote object held through its binder.
package com.google.android.gms.internal;

import android.os.IBinder;

public interface ajy {
    IBinder asBinder();
}
