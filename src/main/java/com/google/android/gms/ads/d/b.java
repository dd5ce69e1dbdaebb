/*
 * A ViewGroup that places only its first child, centred, and forwards ad listener, ad size and ad
 * unit id calls to an akx created with this view. onMeasure sizes the view from that child when it
 * is present and not GONE. Otherwise it uses the ad size read back through akx, and onLayout then
 * centres the child inside the measured box. Every constructor builds the akx before any other
 * call can reach it, and each getter and setter only delegates to it.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.akx;
import com.google.android.gms.internal.ayy;
import com.google.android.gms.internal.jn;

@ayy
public final class b extends ViewGroup {
    private final akx a;

    public b(Context context) {
        super(context);
        this.a = new akx(this);
    }

    public b(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.a = new akx(this, attributeSet, false);
    }

    public b(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.a = new akx(this, attributeSet, false);
    }

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    // Centres the single child inside this view.
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = this.getChildAt(0);
        // Only child 0 is placed, and a GONE child is skipped, so it gets no new position here.
        if (view != null && view.getVisibility() != View.GONE) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Each side gets half of the spare space, and integer division puts an odd leftover
            // pixel on the right or bottom. For example, a 321-wide box with a 300-wide child puts
            // the child's left edge at 10. A child larger than the box gets a negative offset and
            // overflows evenly on both sides.
            int childLeft = (right - left - width) / 2;
            int childTop = (bottom - top - height) / 2;
            view.layout(childLeft, childTop, width + childLeft, height + childTop);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height = 0;
        View view = this.getChildAt(0);
        if (view != null && view.getVisibility() != View.GONE) {
            // A visible child is measured with this view's own specs, and its measured size
            // becomes this view's desired size.
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        } else {
            AdSize adSize;
            try {
                adSize = this.getAdSize();
            }
            catch (NullPointerException e) {
                jn.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize == null) {
                // With no ad size, width is set to 0 and height keeps its starting 0, so only the
                // suggested minimums below can make the view non-empty.
                width = 0;
            } else {
                Context context = this.getContext();
                // The size's b result is used as the width and its a result as the height, both
                // for this view's context.
                width = adSize.b(context);
                height = adSize.a(context);
            }
        }
        // The wish is first raised to the suggested minimums, and resolveSize then fits it to the
        // spec. EXACTLY takes the spec size, AT_MOST caps at it (a 320 wish under AT_MOST 300
        // gives 300), and UNSPECIFIED keeps the wish.
        width = Math.max(width, this.getSuggestedMinimumWidth());
        height = Math.max(height, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array because the akx setter used here takes
        // an array.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }
}
