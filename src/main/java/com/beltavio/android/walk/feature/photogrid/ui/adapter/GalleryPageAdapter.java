/*
 * Builds the gallery pager's pages, one for each path and pet-list pair, each showing the image in
 * a zoomable PhotoView and the pets in a PetGridView. The inflated page view is itself the key the
 * pager tracks: instantiateItem returns it, isViewFromObject matches it by equality, and
 * destroyItem removes it from the container.
 */
package com.beltavio.android.walk.feature.photogrid.ui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.walk.PetWalkInfo;
import com.beltavio.android.walk.feature.petgrid.PetGridView;
import com.beltavio.android.walk.feature.petgrid.PetGridViewKt;

import java.util.List;

/**
 * Page Adapter for {@link GalleryActivity} at {@link GalleryActivity#mVpImages}
 */
public class GalleryPageAdapter extends PagerAdapter {

    private final LayoutInflater mLayoutInflater;

    private final List<Pair<String, List<PetWalkInfo>>> mImagePetPair;
    private final Context mContext;

    public GalleryPageAdapter(Context context, List<Pair<String, List<PetWalkInfo>>> imagePetPair) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept as given, not copied, so its order and size are what getCount and
        // instantiateItem see.
        mImagePetPair = imagePetPair;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the page layout's root being a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return mImagePetPair.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container explicitly below, as
        // PagerAdapter expects of instantiateItem.
        View view = mLayoutInflater.inflate(R.layout.pager_gallery_item, container, false);

        PhotoView photoView = view.findViewById(R.id.pager_gallery_item_iv_image);

        PetGridView petGridView = view.findViewById(R.id.pager_gallery_item_v_petgrid);

        Pair<String, List<PetWalkInfo>> imagePetPair = mImagePetPair.get(position);

        petGridView.hideActionOfInterests();
        petGridView.addPetData(PetGridViewKt.convertToKtPetWalkInfo(imagePetPair.second));

        Glide.with(mContext)
                .load(imagePetPair.first)
                .into(photoView);

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
