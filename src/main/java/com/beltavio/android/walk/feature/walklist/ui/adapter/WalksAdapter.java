/*
 * Binds each walk in a list to a row of a RecyclerView. A row shows a title built from distance,
 * unit and duration, the walk date, the joined names of the pets on the walk, and a map thumbnail
 * loaded with Glide. The adapter keeps only a reference to the list it is given and reads the
 * user's unit system from WalkDatabaseService on every bind. Row clicks are forwarded to an
 * OnItemClickListener. Rows are inflated from one layout, and their child views are looked up once
 * in WalksViewHolder.
 */
package com.beltavio.android.walk.feature.walklist.ui.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.utils.converter.DistanceConverter;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.feature.walklist.WalkListView;
import com.beltavio.android.walk.util.WalkConverter;
import com.beltavio.android.walk.util.app.MyApplication;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WalksAdapter extends RecyclerView.Adapter<WalksAdapter.WalksViewHolder> {


    /**
     * Holds the caller's list by reference, so the item count follows that list's current size.
     */
    private List<WalkListView.WalkContainer> mWalkContainers;
    private OnItemClickListener mOnItemClickListener;

    public WalksAdapter(@NonNull  List<WalkListView.WalkContainer> walkContainers, OnItemClickListener listener) {
        mWalkContainers = walkContainers;
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return mWalkContainers.size();
    }

    public List<WalkListView.WalkContainer> getWalkContainer() {
        return mWalkContainers;
    }

    /**
     * Only swaps the reference; no notify method is called here.
     */
    public void setWalkContainer(@NonNull List<WalkListView.WalkContainer> walkContainer) {
        mWalkContainers = walkContainer;
    }

    @Override
    public void onBindViewHolder(WalksViewHolder holder, int position) {
        final WalkListView.WalkContainer walkContainer = mWalkContainers.get(position);
        final Resources resources = MyApplication.getRes();
        // The unit system is read on each bind, so a changed setting shows on rows bound
        // afterwards. Any value other than METRIC uses the miles abbreviation.
        boolean isMetricSystem = WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC;
        String distanceUnit = resources.getString(isMetricSystem ? R.string.abbreviation_kilometer : R.string.abbreviation_miles);
        // The title format takes three arguments: the distance passed through mToLocalizedDistance
        // with 2, the unit abbreviation, and the duration passed through sToMin with 0.
        holder.mTvTitle.setText(String.format(Locale.getDefault(), resources.getString(R.string.mywalks_title),
                                              WalkConverter.mToLocalizedDistance(walkContainer.mDistance, 2),
                                              distanceUnit,
                                              DistanceConverter.sToMin(walkContainer.mDuration, 0)));
        ArrayList<String> petNames = walkContainer.mPets;
        int sizePets = petNames.size();
        String resultString = "";

        // Joins the pet names as "a, b & c"
        for (int i = 0; i < sizePets; i++) {
            // With two names only this branch fires, before the second name, giving "Rex & Bo". A
            // single name gets no separator, and an empty list leaves the string empty.
            if (sizePets > 1 && i == sizePets - 1) {

                resultString += " & ";

            }
            // The comma goes only before middle names, that is neither the first nor the last, so
            // it needs three or more pets.
            if (sizePets > 2 && i < sizePets - 1 && i != 0) {
                resultString += ", ";
            }
            resultString += petNames.get(i);
        }
        // Formats the date with the default date style of the default locale.
        holder.mTvSubTitle.setText(String.valueOf(DateFormat.getDateInstance().format(walkContainer.mDate)));
        holder.mTvSubTitlePets.setText(String.format(Locale.getDefault(), resources.getString(R.string.mywalks_subtitle), resultString));

        // A local thumbnail file takes precedence. The remote URI is used only when the file is
        // absent and the URI string is non-empty.
        if (FileService.getInstance().fileExists(walkContainer.mWalkThumbPath)) {
            Glide.with(MyApplication.getContext()).load(new File(walkContainer.mWalkThumbPath)).into(holder.mIvMap);
        } else if (!TextUtils.isEmpty(walkContainer.mWalkThumbUri)) {
            Glide.with(MyApplication.getContext()).load(walkContainer.mWalkThumbUri).into(holder.mIvMap);
        } else {
            // Cancels any pending load and clears the image so a recycled holder does not keep the previous walk's map.
            Glide.with(MyApplication.getContext()).clear(holder.mIvMap);
            holder.mIvMap.setImageResource(0);
        }

        // The listener is set on every bind and captures this position's walk, so a recycled row
        // reports the walk it now shows. A null listener makes clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onWalkClicked(walkContainer);
            }
        });
    }

    // Create new views (invoked by the layout manager)
    @Override
    public WalksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.layout_row_mywalks, parent, false);

        return new WalksViewHolder(v);
    }

    public interface OnItemClickListener {
        void onWalkClicked(WalkListView.WalkContainer walkContainer);
    }

    // Provide a reference to the views for each data item
    static class WalksViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvSubTitle;
        TextView mTvSubTitlePets;
        ImageView mIvMap;

        /**
         * Looks up the four row views once per holder, so binding does not search the view
         * hierarchy again.
         */
        public WalksViewHolder(View v) {
            super(v);
            mTvSubTitle = (TextView) v.findViewById(R.id.tv_mywalksrowlayout_subtitle);
            mTvSubTitlePets = (TextView) v.findViewById(R.id.tv_mywalksrowlayout_subtitle_with);
            mTvTitle = (TextView) v.findViewById(R.id.tv_mywalksrowlayout_title);
            mIvMap = (ImageView) v.findViewById(R.id.iv_mywalksrowlayout_map);
        }
    }
}
