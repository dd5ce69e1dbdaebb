// Stand-in for the ads SDK, which is not served: the video options that ads.b.d keeps.
package com.google.android.gms.ads;

public final class k {
}
