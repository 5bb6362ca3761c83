// Stand-in for the FlowLayout library (not served by any registry): lays its children out left to
// right and starts a new row when the next child no longer fits.
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /** Gap between children and between rows, in dp. */
    private static final int SPACING_DP = 8;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int spacing() {
        return (int) (SPACING_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Walks the children row by row within maxRight, placing them when place is set; gives the
     * right edge of the widest row and the bottom of the last.
     */
    private int[] flow(int maxRight, boolean place) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing();
                rowHeight = 0;
            }
            if (place) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += spacing();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return new int[]{widest, y + rowHeight};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int[] extent = flow(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight(), false);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : extent[0] + getPaddingRight();
        setMeasuredDimension(width, resolveSize(extent[1] + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingRight(), true);
    }
}
