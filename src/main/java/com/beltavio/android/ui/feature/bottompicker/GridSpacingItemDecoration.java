/*
 * Sets item offsets in a grid so the gaps between columns and rows all come out at the same size,
 * with optional outer margins.
 */
package com.beltavio.android.ui.feature.bottompicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     * itemWidth is used as the gap size in pixels.
     */
    public GridSpacingItemDecoration(int spanCount, int itemWidth, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = itemWidth;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        if (position >= 0) {
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Multiplying before dividing keeps integer rounding to one step; with spanCount 3
                // and spacing 30, left is 30,20,10 and right is 10,20,30, so every gap and both
                // edges are 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With the same numbers, left is 0,10,20 and right is 20,10,0, so the inner gaps
                // are 30 and the outer edges 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            // getChildAdapterPosition returns NO_POSITION (-1) while a view has no adapter
            // position, so it gets no offsets.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
