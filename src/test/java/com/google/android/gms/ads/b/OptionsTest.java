/*
 * Builds one object with no setters and checks its five defaults. It then builds from a fully set
 * builder, changes every setting on that builder, and checks that the first build still has the
 * old values while a fresh build has the new ones.
 */
package com.google.android.gms.ads.b;

import static org.junit.Assert.*;

import com.google.android.gms.ads.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void buildsTheValuesSetAndKeepsThem() {
        d none = new d.a().a();
        assertFalse(none.a());
        assertEquals(-1, none.b());
        assertFalse(none.c());
        assertEquals(1, none.d());
        assertNull(none.e());

        k video = new k();
        d.a builder = new d.a().a(true).a(2).b(true).b(3).a(video);
        d built = builder.a();
        // Changing the builder after the build must not reach back into built; only the build on
        // the last assertion sees 7.
        builder.a(false).a(5).b(false).b(7).a((k) null);
        assertTrue(built.a());
        assertEquals(2, built.b());
        assertTrue(built.c());
        assertEquals(3, built.d());
        assertSame(video, built.e());
        assertEquals(7, builder.a().d());
    }
}
