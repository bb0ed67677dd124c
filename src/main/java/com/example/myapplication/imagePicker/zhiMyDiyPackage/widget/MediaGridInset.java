package com.example.myapplication.imagePicker.zhiMyDiyPackage.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid of equal cells: `spacing` between neighbouring cells and rows, `edgeSpacing`
 * at the left and right edges and above the first row. Each cell gives up the same width, so the
 * columns stay equal.
 */
public class MediaGridInset extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int edgeSpacing;

    public MediaGridInset(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Total horizontal space of a row, shared out evenly: each cell's left + right is the same.
        float total = edgeSpacing * 2 + spacing * (spanCount - 1);
        float perCell = total / spanCount;
        // The first column starts at the edge; each next one by (spacing - perCell), so that the
        // right of one cell plus the left of the next is spacing and the last right is the edge.
        float left = edgeSpacing + column * (spacing - perCell);
        outRect.left = Math.round(left);
        outRect.right = Math.round(perCell - left);
        outRect.top = position < spanCount ? edgeSpacing : 0;
        outRect.bottom = spacing;
    }
}
