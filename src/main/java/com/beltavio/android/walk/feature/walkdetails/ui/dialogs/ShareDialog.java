/*
 * Shows a dialog that lists two share choices, link and image, in a RecyclerView. Tapping a row
 * passes the row's position to a ChoiceCallback and then dismisses the dialog. The callback must
 * be set with setCallback before onCreateView runs, because the adapter takes the field's value at
 * that moment. Rows are spaced by an item decoration that leaves a gap below every row except the
 * last.
 */
package com.beltavio.android.walk.feature.walkdetails.ui.dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.beltavio.android.walk.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment {

    private RecyclerView mRvChoices;
    private ChoiceCallback mCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title bar is removed so that only the inflated list fills the dialog window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    /**
     * The empty Bundle is what lets onCreateView proceed, because that method returns no view when
     * arguments are null.
     */
    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share, container, false);

        mRvChoices = rootView.findViewById(R.id.rv_share_choices);

        // Without arguments the method returns null, so the dialog gets no content view and no
        // list is built.
        if (getArguments() == null) return null;

        // Each pair is (string resource id, drawable resource id), and list order fixes the index
        // reported to the callback: 0 for link, 1 for image.
        List<Pair<Integer, Integer>> list = new ArrayList<>();

        list.add(Pair.create(R.string.share_link, R.drawable.ic_link_accent_24dp));
        list.add(Pair.create(R.string.share_image, R.drawable.ic_photo_primary_24dp));

        // The adapter keeps the callback reference held now, so a later setCallback call does not
        // reach an already created view.
        mRvChoices.setAdapter(new ShareOptionsAdapter(list, mCallback, this));
        mRvChoices.addItemDecoration(new VerticalSpaceItemDecoration(30));

        return rootView;
    }

    public void setCallback(ChoiceCallback callback) {
        mCallback = callback;
    }


    /**
     * Adds bottom spacing in pixels between rows, so no gap is left after the final row.
     */
    public static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mVerticalSpaceHeight;

        VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // Only the last index is skipped: with two items, row 0 gets a 30 px bottom offset and
            // row 1 gets none.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = mVerticalSpaceHeight;
            }
        }
    }

    /**
     * Binds each (text, icon) pair to a row and forwards taps to the callback and the owning
     * dialog.
     */
    public static class ShareOptionsAdapter extends RecyclerView.Adapter<ShareOptionsAdapter.ShareOptionHolder> {

        private final List<Pair<Integer, Integer>> mShareOptions;
        private final ChoiceCallback mCallback;
        private final DialogFragment mParentDialog;

        ShareOptionsAdapter(List<Pair<Integer, Integer>> shareOptions, ChoiceCallback callback, DialogFragment parentDialog) {
            mShareOptions = shareOptions;
            mCallback = callback;
            mParentDialog = parentDialog;
        }


        @Override public int getItemCount() {
            return mShareOptions.size();
        }

        @Override public ShareOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareOptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedialog_option,
                    parent, false));
        }

        @Override public void onBindViewHolder(ShareOptionHolder holder, int position) {
            // The position read here is captured by the click listener below, so a tap reports the
            // index the row had when it was bound.
            int pos = holder.getAdapterPosition();
            Pair<Integer, Integer> p = mShareOptions.get(pos);

            //noinspection ConstantConditions
            holder.shareText.setText(p.first);
            // The icon is inflated as a VectorDrawableCompat from the resource id, with no theme
            // applied.
            VectorDrawableCompat wrap = VectorDrawableCompat.create(
                    holder.shareText.getContext().getResources(),
                    p.second,
                    null);
            holder.icon.setImageDrawable(wrap);

            // Requires a non-null callback; the dialog is dismissed only after the callback
            // returns.
            holder.itemView.setOnClickListener(val -> {
                mCallback.onOptionChosen(pos);
                mParentDialog.dismiss();
            });
        }

        static class ShareOptionHolder extends RecyclerView.ViewHolder {

            TextView shareText;
            ImageView icon;

            ShareOptionHolder(View itemView) {
                super(itemView);
                shareText = itemView.findViewById(R.id.tv_sharedialog_text);
                icon = itemView.findViewById(R.id.iv_sharedialog_icon);
            }
        }
    }

    /**
     * Receives the chosen row index, 0 for link and 1 for image, as set by the list order in
     * onCreateView.
     */
    public interface ChoiceCallback {
        void onOptionChosen(int choice);
    }
}
