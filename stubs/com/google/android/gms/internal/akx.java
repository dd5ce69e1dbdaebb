// Stand-in for the ads SDK, which is not served: keeps what an ad view is set to; it loads no ads.
package com.google.android.gms.internal;

import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class akx {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public akx(ViewGroup view) {
    }

    // The view and its attributes are not read here.
    public akx(ViewGroup view, AttributeSet attributeSet, boolean flag) {
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final AdListener b() {
        return listener;
    }

    public final void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    // The first size; with none set this throws NullPointerException, which ads.d.b catches.
    public final AdSize c() {
        return sizes[0];
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final String e() {
        return adUnitId;
    }
}
