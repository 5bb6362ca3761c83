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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = bounded ? widthSize - getPaddingRight() : Integer.MAX_VALUE;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing();
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += spacing();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : widest + getPaddingRight();
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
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
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
