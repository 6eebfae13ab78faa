/*
 * Adds bottom padding to the final item of a RecyclerView and zero offsets to every other item.
 */
package com.beltavio.android.ui.util.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mBottomOffset;

    public BottomOffsetDecoration(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Counted from the State rather than the adapter, so it matches the current layout pass.
        int dataSize =  state.getItemCount();
        final int position = parent.getChildAdapterPosition(view);

        // With 5 items only position 4 gets the offset; an empty list, or a view with no adapter
        // position (-1), gets zero.
        if ((dataSize > 0) && (position == dataSize -1)) {
            outRect.set(0, 0, 0, mBottomOffset);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
