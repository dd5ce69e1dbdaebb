/*
 * Measures and lays out view b at xhdpi to pin two sizing rules. With a visible child, b takes
 * that first child's size, centres it and leaves later children unsized. With only a GONE child,
 * it falls back to its ad size, converted from dp to pixels.
 */
package com.google.android.gms.ads.d;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * UNSPECIFIED with size 0 puts no limit on the view, so the measured size is the one it picks
     * for itself.
     */
    private final int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    @Test
    public void centresTheFirstChildOrTakesTheAdSize() {
        b view = new b(context);
        View first = new View(context);
        View second = new View(context);
        view.addView(first, new LayoutParams(300, 40));
        view.addView(second, new LayoutParams(100, 100));
        view.measure(any, any);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());
        // Laying out 320x100 around the 300x40 child centres it: left (320-300)/2 = 10, top
        // (100-40)/2 = 30, so bottom 30+40 = 70.
        view.layout(0, 0, 320, 100);
        assertEquals(10, first.getLeft());
        assertEquals(70, first.getBottom());
        // The second child gets neither a measured size nor a place: its width and right edge both
        // stay 0.
        assertEquals(0, second.getMeasuredWidth());
        assertEquals(0, second.getRight());

        // xhdpi: 2 pixels a dp.
        b empty = new b(context);
        View gone = new View(context);
        gone.setVisibility(View.GONE);
        empty.addView(gone, new LayoutParams(300, 40));
        empty.measure(any, any);
        // A GONE child counts for nothing, so with no ad size set the width is 0.
        assertEquals(0, empty.getMeasuredWidth());
        empty.setAdSize(new AdSize(320, 50));
        empty.measure(any, any);
        // 320 and 50 each double, giving 640 by 100.
        assertEquals(640, empty.getMeasuredWidth());
        assertEquals(100, empty.getMeasuredHeight());
        empty.layout(0, 0, 640, 100);
        assertEquals(0, gone.getLeft());
        // The GONE child is left unplaced even after layout.
        assertEquals(0, gone.getRight());
    }
}
