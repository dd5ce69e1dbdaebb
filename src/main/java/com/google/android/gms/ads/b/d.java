/*
 * Holds five read-only values (two flags, two ints and one k reference) that can only be set
 * through the nested builder a. Each builder setter stores one value and returns the builder for
 * chaining, and a() passes the builder to the private constructor, which copies every value once.
 */
package com.google.android.gms.ads.b;

import com.google.android.gms.internal.ayy;

@ayy
public final class d {

    private final boolean a_3;
    private final int b;
    private final boolean c;
    private final int d_3;

    private final com.google.android.gms.ads.k e;

    private d(a builder) {
        a_3 = builder.a;
        b = builder.b;
        c = builder.c;
        // The names cross here: builder field e becomes d_3 and builder field d becomes e, so d()
        // returns what b(int) set and e() returns what a(k) set.
        d_3 = builder.e;
        e = builder.d;
    }

    public final boolean a() {
        return a_3;
    }

    public final int b() {
        return b;
    }

    public final boolean c() {
        return c;
    }

    public final int d() {
        return d_3;
    }

    public final com.google.android.gms.ads.k e() {
        return e;
    }

    public static final class a {

        /**
         * These are the defaults when no setter runs: both flags false, b is -1, e is 1, and d
         * stays null.
         */
        private boolean a = false;
        private int b = -1;
        private boolean c = false;
        private int e = 1;

        private com.google.android.gms.ads.k d;

        public final a a(int value) {
            this.b = value;
            return this;
        }

        public final a a(com.google.android.gms.ads.k value) {
            this.d = value;
            return this;
        }

        public final a a(boolean flag) {
            this.a = flag;
            return this;
        }

        public final d a() {
            return new d(this);
        }

        public final a b(int value) {
            this.e = value;
            return this;
        }

        public final a b(boolean flag) {
            this.c = flag;
            return this;
        }
    }
}
