package com.beltavio.android.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation for backgrounds: blurs the image (a box blur of the given radius, run
 * twice, on a quarter-size copy) and darkens it so light text stays readable on top.
 */
public class GlideDarkBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.beltavio.android.ui.util.GlideDarkBlurTransformation";
    private static final int DOWNSCALE = 4;
    private static final int DARKEN = Color.argb(0x80, 0, 0, 0);

    private final BitmapPool mBitmapPool;
    private final int mRadius;

    public GlideDarkBlurTransformation(@NonNull BitmapPool bitmapPool, int radius) {
        mBitmapPool = bitmapPool;
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / DOWNSCALE);
        int height = Math.max(1, toTransform.getHeight() / DOWNSCALE);
        Bitmap result = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, mRadius);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        new Canvas(result).drawColor(DARKEN);
        return result;
    }

    /** Averages each pixel with its neighbours up to radius away along a row, and writes the result transposed. */
    private static int[] blurRowsTransposed(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(width - 1, x + radius); k++) {
                    int c = in[row + k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[x * height + y] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }

    private static int[] boxBlur(int[] pixels, int width, int height, int radius) {
        // Rows, then (on the transposed image) columns, which transposes it back.
        return blurRowsTransposed(blurRowsTransposed(pixels, width, height, radius), height, width, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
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
