/*
 * Backs a grid of walk photos held in memory, with each cell loading its image path through Glide.
 * The public methods add, clear or swap photos, and each calls notifyDataSetChanged so the grid
 * redraws. Tapping a cell builds a GalleryData from every photo held at that moment and opens
 * GalleryActivity on the tapped one.
 */
package com.beltavio.android.walk.feature.photogrid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.photogrid.data.GalleryData;
import com.beltavio.android.walk.feature.photogrid.data.Photo;
import com.beltavio.android.walk.feature.photogrid.ui.activities.GalleryActivity;
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService;

import java.util.LinkedList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    static class ViewHolder {
        ImageView mPhotoView;

        public ViewHolder(View view) {
            mPhotoView  = view.findViewById(R.id.grid_photo_iv_photo);
        }
    }

    private final Context mContext;

    private List<String> getImageUrls() {
        return Stream.of(mImages).map(Photo::getImagePath).toList();
    }
    /**
     * Grid order is insertion order; positions given to getItem and getView index this list.
     */
    private List<Photo> mImages = new LinkedList<>();




    public PhotoGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addPhoto(Photo imagePath) {
        mImages.add(imagePath);
        notifyDataSetChanged();
    }

    public void addPhotos(List<Photo> imagePaths) {
        mImages.addAll(imagePaths);
        notifyDataSetChanged();
    }

    public void discard() {
        mImages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when replacePhoto moves a photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled: a new view stores a ViewHolder as its tag and a reused one reads it
        // back, so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.grid_photo_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Photo photo = mImages.get(position);
        // The listener is set again on every bind, so a recycled view opens the photo it now
        // shows.
        holder.mPhotoView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GalleryActivity.class);

            intent.putExtra(GalleryActivity.GALLERY_DATA,
                    GalleryData.generateFromWalkImageList(mImages, new GalleryData.ExtractImageData<Photo>() {
                        @Override
                        public String getFilePath(Photo walkImage) {
                            return walkImage.getImagePath();
                        }

                        @Override
                        public String getTaggedPets(Photo walkImage) {
                            return walkImage.getTaggedPets();
                        }
                    }));

            // GalleryActivity matches this path against the gallery's paths to choose its opening
            // page.
            intent.putExtra(GalleryActivity.GALLERY_INITIAL_IMAGE, photo.getImagePath());
            mContext.startActivity(intent);
        });

        Glide
                .with(parent.getContext())
                .load(photo.getImagePath())
                .apply(new RequestOptions().fitCenter())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.mPhotoView);

        return convertView;
    }

    public void replacePhoto(PublicSharingService.ImagePathChange imagePathChange) {
        // Only the first photo with the old path is replaced, and the new Photo is appended, so it
        // moves to the end: with photos a, b, c and b renamed to d, the grid becomes a, c, d. With
        // no match, the list and grid stay as they are.
        Stream.of(mImages).filter(photo -> photo.getImagePath().equals(imagePathChange.getFromPath())).findFirst().executeIfPresent(toReplace -> {
            mImages.remove(toReplace);
            mImages.add(new Photo(imagePathChange.getToPath(), imagePathChange.getTaggedPets()));
            notifyDataSetChanged();
        });
    }

}
