/*
 * Parcelable value holding a boolean and an optional ajy built from an IBinder. writeToParcel
 * writes the boolean as field 1 and the binder as field 2, and CREATOR is the static creator that
 * the Parcelable contract requires.
 */
package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ajy;
import com.google.android.gms.internal.ajz;
import com.google.android.gms.internal.ayy;
import com.google.android.gms.internal.pj;
import com.google.android.gms.internal.pm;

@ayy
public final class j extends pj {

    public static final Parcelable.Creator<j> CREATOR =
            new l();

    private final boolean a;
    private final ajy b;

    j(boolean value, IBinder binder) {
        this.a = value;
        // A null binder leaves b null, and writeToParcel then writes null for field 2 instead of
        // calling asBinder.
        this.b = binder != null ? ajz.a(binder) : null;
    }

    public final boolean a() {
        return a;
    }

    public final ajy b() {
        return b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by this first pm.a call is passed to the closing pm.a call, so every
        // field write must stay between the two.
        int start = pm.a(parcel);
        pm.a(parcel, 1, a());
        pm.a(parcel, 2, b == null ? null : b.asBinder(), false);
        pm.a(parcel, start);
    }
}
