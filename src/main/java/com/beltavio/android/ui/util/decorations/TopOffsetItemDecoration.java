/*
 * Item decoration that adds space above the item at adapter position 0 and none above any other
 * item.
 */
package com.beltavio.android.ui.util.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the first adapter item a top offset, the counterpart of {@link BottomOffsetDecoration}.
 */
public class TopOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int mTopOffset;

    public TopOffsetItemDecoration(int topOffset) {
        mTopOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every other position, including NO_POSITION for a view no longer in the adapter, is set
        // to zero explicitly.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, mTopOffset, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
