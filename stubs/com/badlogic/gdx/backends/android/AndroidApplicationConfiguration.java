// Stand-in for libGDX's Android backend, which needs a GL surface and Android natives no machine here has.
package com.badlogic.gdx.backends.android;

/** Settings for AndroidApplication.initialize. The stand-in reads none of them. */
public class AndroidApplicationConfiguration {
}
