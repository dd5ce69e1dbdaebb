// Stand-in for the ads SDK, which is not served: the marker the SDK puts on its classes.
package com.google.android.gms.internal;

public @interface ayy {
}
