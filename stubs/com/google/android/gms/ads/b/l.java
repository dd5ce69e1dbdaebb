// Stand-in for the ads SDK, which is not served: reads back the parcel that j writes.
package com.google.android.gms.ads.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class l implements Parcelable.Creator<j> {

    // The header and fields are the ones internal.pm writes; a field of another id is skipped.
    @Override
    public j createFromParcel(Parcel parcel) {
        int end = parcel.readInt();
        end += parcel.dataPosition();
        boolean value = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int size = parcel.readInt();
            int next = parcel.dataPosition() + size;
            if (id == 1) {
                value = parcel.readInt() != 0;
            } else if (id == 2) {
                binder = parcel.readStrongBinder();
            }
            parcel.setDataPosition(next);
        }
        return new j(value, binder);
    }

    @Override
    public j[] newArray(int size) {
        return new j[size];
    }
}
