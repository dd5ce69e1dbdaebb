// Stand-in for the ads SDK, which is not served: a request for an ad, made by its builder a.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class a {

        // Builds the request.
        public final AdRequest a() {
            return new AdRequest();
        }
    }
}
