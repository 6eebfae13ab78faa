/*
 * A compound view that shows a grid of walk photos and hides itself until there is something to
 * show. It inflates its own layout, finds the inner GridView and gives it a PhotoGridAdapter that
 * holds the photos. Each add method turns its input into Photo objects, makes the view visible and
 * passes them to the adapter. discard clears the adapter and hides the view again, so the view is
 * only visible while photos have been added since the last discard.
 */
package com.beltavio.android.walk.feature.photogrid.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.models.geotrace.WalkImageModel;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.photogrid.data.Photo;
import com.beltavio.android.walk.feature.photogrid.ui.adapter.PhotoGridAdapter;
import com.beltavio.android.walk.feature.publicsharing.network.PublicSharingService;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoGridView extends RelativeLayout {

    private GridView mVGrid;
    private PhotoGridAdapter mAdapter;


    public PhotoGridView(Context context) {
        super(context);
        init(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null filePath becomes an empty string, so the adapter never gets a null path; taggedPets
     * is passed through unchanged.
     */
    private Photo fromWalkImageModel(WalkImageModel walkImageModel) {
        return new Photo(walkImageModel.filePath != null ? walkImageModel.filePath : "", walkImageModel.taggedPets);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view, which is why
     * findViewById on this view can find the grid straight afterwards.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_photo_grid, this, true);

        mVGrid = (GridView) findViewById(R.id.view_photo_grid_v_grid);
        mAdapter = new PhotoGridAdapter(context);
        mVGrid.setAdapter(mAdapter);

        // The view starts hidden, and only a successful add makes it visible.
        setVisibility(GONE);
    }

    public void addPhoto(Photo photo) {
        addPhotos(Collections.singletonList(photo));
    }

    /**
     * A null or empty list returns early and leaves the visibility as it was, so an empty batch
     * never shows an empty grid.
     */
    public void addPhotos(List<Photo> photoList) {
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        setVisibility(VISIBLE);
        mAdapter.addPhotos(photoList);
    }

    public void addWalkImageModel(WalkImageModel walkImageModel) {
        if (walkImageModel == null) {
            return;
        }
        setVisibility(VISIBLE);
        mAdapter.addPhoto(fromWalkImageModel(walkImageModel));
    }

    /**
     * Each model is converted first, and the result goes through addPhotos, so an empty list keeps
     * the view hidden.
     */
    public void addWalkImageModels(List<WalkImageModel> walkImageModelList) {
        addPhotos(Stream.of(walkImageModelList).map(this::fromWalkImageModel).toList());
    }

    public void discard() {
        mAdapter.discard();
        setVisibility(GONE);
    }

    public void replacePhoto(@NotNull PublicSharingService.ImagePathChange imagePathChange) {
        mAdapter.replacePhoto(imagePathChange);
    }

}
