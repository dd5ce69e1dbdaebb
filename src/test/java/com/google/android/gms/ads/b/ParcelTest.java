/*
 * Writes j to an Android Parcel and reads it back, once with a live Binder and once with null. It
 * checks that the flag and the binder come back, and that reading stops exactly where writing
 * ended.
 */
package com.google.android.gms.ads.b;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void readsBackWhatItWrites() {
        Binder binder = new Binder();
        j read = writeAndRead(new j(true, binder));
        assertTrue(read.a());
        // assertSame requires the very Binder object that was written, not an equal one.
        assertSame(binder, read.b().asBinder());

        read = writeAndRead(new j(false, null));
        assertFalse(read.a());
        assertNull(read.b());
    }

    // A value written after j is read back after it, so j's header holds its size.
    private static j writeAndRead(j value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The trailing 42 is read back after j, so the assertion on it fails if createFromParcel
        // reads more or fewer bytes than writeToParcel wrote.
        parcel.writeInt(42);
        // Rewinds to the start so reading begins at the first byte written.
        parcel.setDataPosition(0);
        j read = j.CREATOR.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
        return read;
    }
}
