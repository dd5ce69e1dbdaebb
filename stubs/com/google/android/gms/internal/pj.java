// Stand-in for the ads SDK, which is not served: the base of the SDK's parcelables.
package com.google.android.gms.internal;

import android.os.Parcelable;

public abstract class pj implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
