// Stand-in for the ads SDK, which is not served: writes a parcelable as a header and numbered fields.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;

/**
 * The format: a header int holding the size in bytes of what follows it, then the fields, each an
 * int id, an int size and the value. ads.b.l reads it back.
 */
public final class pm {

    private pm() {
    }

    // Writes the header with size 0 and returns where it starts; a(parcel, start) fills in the size.
    public static int a(Parcel parcel) {
        int start = parcel.dataPosition();
        parcel.writeInt(0);
        return start;
    }

    // Finishes the header at start with the size of what was written after it.
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start - 4);
        parcel.setDataPosition(end);
    }

    // A boolean is written as the int 1 or 0.
    public static void a(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id);
        parcel.writeInt(4);
        parcel.writeInt(value ? 1 : 0);
    }

    // A null binder is written as null; the flag is not used here.
    public static void a(Parcel parcel, int id, IBinder binder, boolean flag) {
        parcel.writeInt(id);
        int start = a(parcel);
        parcel.writeStrongBinder(binder);
        a(parcel, start);
    }
}
