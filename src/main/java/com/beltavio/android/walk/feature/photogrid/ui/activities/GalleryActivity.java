/*
 * Shows a swipeable full-screen gallery of walk images with their tagged pets, and lets the user
 * share the image on screen. onCreate reads a GalleryData parcel and an optional starting image
 * path from the intent extras. It gives the data's path-to-pets list to a GalleryPageAdapter on
 * the pager and ties the page indicator to that pager. The share action later reads the pager's
 * current index back into the same list, so the activity and the adapter must index one list in
 * one order.
 */
package com.beltavio.android.walk.feature.photogrid.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.annimon.stream.Stream;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.feature.photogrid.data.GalleryData;
import com.beltavio.android.walk.feature.photogrid.ui.adapter.GalleryPageAdapter;
import com.beltavio.android.walk.feature.photogrid.ui.pager.PhotoViewPager;
import com.beltavio.android.walk.util.FileProviderHelper;

import java.io.File;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Extra keys read in onCreate; PhotoGridAdapter writes both when it opens this screen.
     */
    public static final String GALLERY_DATA = "gallery_data";
    public static final String GALLERY_INITIAL_IMAGE = "gallery_initial_image";

    private PhotoViewPager mVpImages;
    private PageIndicatorView mTpiImages;

    private GalleryData mGalleryData;


    private File getGalleryTempFile() {
        return new File(FolderLocations.Public.tmpImagesFolder().getPath() + File.separator + "walk_image.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mVpImages = findViewById(R.id.dialog_gallery_vp_images);
        mTpiImages = findViewById(R.id.dialog_gallery_tpi_images);

        // GalleryData.generateFromWalkImageList returns null for an empty source list, so a null
        // here, like an empty list, closes the screen before any view is bound.
        mGalleryData = getIntent().getExtras().getParcelable(GALLERY_DATA);

        if(mGalleryData == null || mGalleryData.getPairList().size() == 0) {
            finish();
            return;
        }

        String initialImagePath = getIntent().getExtras().getString(GALLERY_INITIAL_IMAGE);

        setTitle(R.string.gallery);

        final ActionBar actionBar = getSupportActionBar();

        // Any back button pressed just finishes the Activity
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        int colorPrimary = ContextCompat.getColor(this, R.color.color_primary);

        mTpiImages.setSelectedColor(colorPrimary);
        // Unselected dots use the primary colour at alpha 31 of 255, roughly 12% opacity.
        mTpiImages.setUnselectedColor(ColorUtils.setAlphaComponent(colorPrimary, 31));
        mTpiImages.setViewPager(mVpImages);

        GalleryPageAdapter galleryPageAdapter = new GalleryPageAdapter(this, mGalleryData.getPairList());
        mVpImages.setAdapter(galleryPageAdapter);

        // Takes the first index whose path equals the requested one, or 0 when the extra is absent
        // or matches nothing; with paths a, b, c and initial path b, the pager opens on 1.
        int initialImagePosition = Stream.range(0, mGalleryData.getPairList().size())
                .filter(pos -> {
                    String imagePath = mGalleryData.getPairList().get(pos).first;
                    return imagePath.equals(initialImagePath);
                }).findFirst().orElse(0);

        // The indicator is given the same position right after, so the page and the dot start in
        // step.
        mVpImages.setCurrentItem(initialImagePosition);

        // Update mTpiImages
        mTpiImages.setSelection(initialImagePosition);

        mTpiImages.setAnimationType(AnimationType.SLIDE);
    }

    /**
     * Implementation of activity menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                // The shared file is the path of the page now on screen, taken from the same list
                // the adapter pages over.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(new File(mGalleryData.getPairList().get(mVpImages.getCurrentItem()).first)));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
                break;
            case android.R.id.home:
                finish();
                break;
        }

        // Both handled cases still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
