/*
 * Draws the source into a pooled bitmap a quarter of its width and height, hands that copy to the
 * parent's blur, and then paints a half-transparent black over the result. The cache key, equals
 * and hashCode depend only on the radius.
 */
package com.beltavio.android.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.beltavio.android.drawer.utils.GlideBlurTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation for backgrounds: blurs the image (the drawer's box blur of the given radius,
 * on a quarter-size copy) and darkens it so light text stays readable on top.
 */
public class GlideDarkBlurTransformation extends GlideBlurTransformation {

    private static final String ID = "com.beltavio.android.ui.util.GlideDarkBlurTransformation";
    private static final int DOWNSCALE = 4;
    private static final int DARKEN = Color.argb(0x80, 0, 0, 0);

    private final int mRadius;

    public GlideDarkBlurTransformation(@NonNull BitmapPool bitmapPool, int radius) {
        super(bitmapPool, radius);
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division gives 0 for sides under 4 pixels, so each side is kept at 1 or more;
        // for example, 1000x3 becomes 250x1.
        int width = Math.max(1, toTransform.getWidth() / DOWNSCALE);
        int height = Math.max(1, toTransform.getHeight() / DOWNSCALE);
        Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas fits the whole source into the small bitmap, and the filter flag
        // smooths the downsampling.
        canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        Bitmap result = super.transform(pool, small, width, height);
        pool.put(small);
        new Canvas(result).drawColor(DARKEN);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The id plus the radius keys the disk cache, so results with different radii are stored
        // apart.
        messageDigest.update((ID + mRadius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideDarkBlurTransformation && ((GlideDarkBlurTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius).hashCode();
    }
}
