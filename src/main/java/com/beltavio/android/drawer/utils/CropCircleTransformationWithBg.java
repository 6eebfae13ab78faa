package com.beltavio.android.drawer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Crops an image to a circle, drawn over an optional background bitmap and with an optional ring
 * around it.
 */
public class CropCircleTransformationWithBg extends BitmapTransformation {
    private static final String ID = "com.beltavio.android.drawer.utils.CropCircleTransformationWithBg";

    @Nullable
    private final Bitmap mBackground;
    private final int mBorderColor;
    private final int mBorderWidth;

    public CropCircleTransformationWithBg(BitmapPool pool, @Nullable Bitmap background) {
        this(pool, background, 0, 0);
    }

    /**
     * @param borderColor the ring's color value
     * @param borderWidth the ring's width in pixels; 0 draws no ring
     */
    public CropCircleTransformationWithBg(BitmapPool pool, @Nullable Bitmap background, int borderColor, int borderWidth) {
        mBackground = background;
        mBorderColor = borderColor;
        mBorderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (mBackground == null && mBorderWidth <= 0) {
            return circle;
        }
        final int width = circle.getWidth();
        final int height = circle.getHeight();
        final Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (mBackground != null) {
            canvas.drawBitmap(mBackground, null, new Rect(0, 0, width, height), paint);
        }
        canvas.drawBitmap(circle, 0, 0, paint);
        if (mBorderWidth > 0) {
            final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(mBorderColor);
            ring.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - mBorderWidth) / 2f, ring);
        }
        canvas.setBitmap(null);
        if (circle != toTransform) {
            pool.put(circle);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + System.identityHashCode(mBackground) + ":" + mBorderColor + ":" + mBorderWidth)
                .getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropCircleTransformationWithBg)) {
            return false;
        }
        final CropCircleTransformationWithBg other = (CropCircleTransformationWithBg) o;
        return other.mBackground == mBackground && other.mBorderColor == mBorderColor && other.mBorderWidth == mBorderWidth;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ID, System.identityHashCode(mBackground), mBorderColor, mBorderWidth);
    }
}
