/*
 * Lays out its children in a fixed-column grid whose cells are itemWidth wide, a width derived
 * from the screen width rather than from the space the parent offers. The constructor reads the
 * column count, side padding and spacings from XML and recomputes itemWidth; onMeasure sizes every
 * child to that width and adds up rows and columns, and onLayout places children row by row using
 * the same numbers.
 */
package com.caltador.yuecai.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.test.ScreenUtil;
import com.caltador.yuecai.R;

public class SelectorView extends ViewGroup {

    int sidePadding = ScreenUtil.dpToPx(15.0);
    int horizontalSpacing = ScreenUtil.dpToPx(8.0);
    int verticalSpacing = ScreenUtil.dpToPx(10.0);
    int columnCount = 4;
    /**
     * Example in pixels: screen 1080, sidePadding 45, horizontalSpacing 24 and 4 columns give
     * (1080 - 90 - 72) / 4 = 229 after integer division. columnCount must be positive, since this
     * and the row count divide by it.
     */
    int itemWidth = (ScreenUtil.getScreenWidth() - 2 * sidePadding - (columnCount - 1) * horizontalSpacing) / columnCount;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
            columnCount = arr.getInt(R.styleable.SelectorView_selectorColumnCount, 4);
            sidePadding = (int) arr.getDimension(R.styleable.SelectorView_selectorSidePadding, ScreenUtil.dpToPx(15.0));
            horizontalSpacing = (int) arr.getDimension(R.styleable.SelectorView_selectorSpacingHorizontal, ScreenUtil.dpToPx(8.0));
            verticalSpacing = (int) arr.getDimension(R.styleable.SelectorView_selectorSpacingVertical, ScreenUtil.dpToPx(10.0));
            itemWidth = (ScreenUtil.getScreenWidth() - 2 * sidePadding - (columnCount - 1) * horizontalSpacing) / columnCount;
            arr.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            // itemWidth here is still the field; the local declared two lines below shadows it
            // only afterwards. A height spec of 0 is UNSPECIFIED, so each child picks its own
            // height.
            int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            getChildAt(i).measure(widthSpec, 0);
            int itemWidth = getChildAt(i).getMeasuredWidth();
            int itemHeight = getChildAt(i).getMeasuredHeight();
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
            if (itemHeight > maxHeight) {
                maxHeight = itemHeight;
            }
        }
        // Rows round up: 10 children in 4 columns give 3 rows. With no children the height works
        // out to 2 * sidePadding - verticalSpacing.
        int realRowCount = count % columnCount == 0 ? count / columnCount : count / columnCount + 1;
        int realHeight = realRowCount * maxHeight + (realRowCount - 1) * verticalSpacing + 2 * sidePadding;
        // Ignores widthMeasureSpec and builds the width from the widest child.
        int realWidth = columnCount * maxWidth + (columnCount - 1) * horizontalSpacing + 2 * sidePadding;
        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // Child 5 in 4 columns lands in column 1, row 1. Each child keeps its own measured
            // height, so shorter ones sit at the top of their row.
            int left = sidePadding + i % columnCount * itemWidth + i % columnCount * horizontalSpacing;
            // Rows step by the tallest child's height, as measuring does.
            int top = sidePadding + i / columnCount * rowHeight + i / columnCount * verticalSpacing;
            int right = left + itemWidth;
            int bottom = top + child.getMeasuredHeight();

            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        requestLayout();
    }


}
