/*
 * DrawerImage holds one image source, chosen at construction and tagged by mCurrentType: a
 * resource id, a bitmap, a URL or file path, a color resource, or a vector drawable id. The
 * generic constructor picks the type from the argument's runtime class, while the int constructors
 * set COLOR or the type they are given. Each inject method switches on mCurrentType to render into
 * an ImageView. The circular and blurred variants load through Glide with a bitmap transformation
 * that draws on Glide's bitmap pool. The plain injectImage sets most sources directly.
 */
package com.beltavio.android.drawer.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.utils.CropCircleTransformationWithBg;
import com.beltavio.android.drawer.utils.GlideBlurTransformation;

/**
 * Contains options used to display a image
 */

public class DrawerImage<T> {
    /**
     * Only the field matching mCurrentType is filled; the others keep their defaults (0 or null).
     */
    private int mResourceId;
    private String mUrl;
    private Bitmap mBitmap;

    /**
     * A color resource id, not a color value; it is resolved with ContextCompat.getColor when
     * injected.
     */
    private int mColor;

    private Type mCurrentType;

    /**
     * An EMPTY image hides the view in the injectCircleImage and both injectImage methods, but
     * makes injectBorderCircleImage throw.
     */
    public DrawerImage() {
        mCurrentType = Type.EMPTY;
    }


    /**
     * A boxed Integer selects RESOURCE. A primitive int argument such as new DrawerImage(5) binds
     * to the DrawerImage(int) overload instead and becomes COLOR, because an exact primitive match
     * is preferred over boxing. A null argument fails every instanceof test and throws.
     */
    public DrawerImage(T image) {
        if (image instanceof Integer) {
            mResourceId = (Integer) image;
            mCurrentType = Type.RESOURCE;
        } else if (image instanceof Bitmap) {
            mBitmap = (Bitmap) image;
            mCurrentType = Type.BITMAP;
        } else if (image instanceof String) {
            mUrl = (String) image;
            mCurrentType = Type.URL;
        } else {
            throw new IllegalArgumentException("Image type can only be bitmap, string or resource id");
        }
    }

    public DrawerImage(int image) {
        mCurrentType = Type.COLOR;
        mColor = image;
    }

    /**
     * Used by the vector factories; mResourceId then holds the drawable id rather than a plain
     * resource.
     */
    public DrawerImage(int image, Type type) {
        this.mResourceId = image;
        this.mCurrentType = type;
    }

    /**
     * Builds a DrawerImage based on a vector drawable id
     */
    public static DrawerImage fromVector(int drawableId) {
        return new DrawerImage(drawableId, Type.VECTOR);
    }

    public static DrawerImage fromVectorCircle(int drawableId) {
        return new DrawerImage(drawableId, Type.VECTOR_CIRCLE);
    }

    /**
     * Strings starting with "http" (which includes https) pass through unchanged. Anything else is
     * treated as a local path, so "/sdcard/a.png" becomes "file:/sdcard/a.png". It is called only
     * from URL branches, where mUrl is set.
     */
    private String getUri() {
        return mUrl.startsWith("http") ? mUrl : ("file:" + mUrl);
    }

    /**
     * Inflates the vector with the view's theme, so theme attributes inside the vector resolve
     * against that view.
     */
    private Drawable getVectorDrawable(@NonNull ImageView imageView) {
        return VectorDrawableCompat.create(imageView.getResources(), mResourceId, imageView.getContext().getTheme());
    }

    public Type getCurrentType() {
        return mCurrentType;
    }

    /**
     * Gets the image in bitmap format (null if the mCurrentType is not a bitmap)
     */
    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    /**
     * Gets the image's resource id
     */
    public int getImageResource() {
        return mResourceId;
    }

    /**
     * Gets the image's url
     */
    public String getImageUrl() {
        return mUrl;
    }

    /**
     * Displays the image on a circular imageView. In the background this uses the @icon resource.
     */
    public void injectBorderCircleImage(ImageView imageView, @Nullable Context context, @DrawableRes int icon) {
        imageView.setVisibility(View.VISIBLE);
        Bitmap iconBackground = null;

        // The background bitmap is decoded only when a context is given and the icon id is
        // positive; otherwise null is passed to the transformation.
        if (context != null && icon > 0) {
            iconBackground = BitmapFactory.decodeResource(context.getResources(), icon);
        }
        BitmapPool bitmapPool = Glide.get(imageView.getContext()).getBitmapPool();
        // The border color comes from color_primary, and the border width is a dimension resource
        // already converted to pixels.
        int color = ContextCompat.getColor(imageView.getContext(), R.color.color_primary);
        int width = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_width_circleborder);
        // Only BITMAP, URL and RESOURCE are handled; every other type, EMPTY included, throws.
        switch (mCurrentType) {
            case BITMAP:
                Glide.with(imageView.getContext())
                    .load(mBitmap)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground, color, width)))
                    .into(imageView);
                break;
            case URL:
                Glide.with(imageView.getContext())
                    .load(getUri())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground, color, width)))
                    .into(imageView);
                break;
            case RESOURCE:
                Glide.with(imageView.getContext())
                    .load(mResourceId)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground, color, width)))
                    .into(imageView);
                break;
            default:
                throw new IllegalArgumentException(mCurrentType.name() + " Type is not supported yet");
        }
    }

    /**
     * Displays the image on a circular imageView. In the background this uses the @icon resource.
     */
    public void injectCircleImage(ImageView imageView, @Nullable Context context, @DrawableRes int icon) {
        BitmapPool bitmapPool = Glide.get(imageView.getContext()).getBitmapPool();
        imageView.setVisibility(View.VISIBLE);
        Bitmap iconBackground = null;

        if (context != null && icon > 0) {
            iconBackground = BitmapFactory.decodeResource(context.getResources(), icon);
        }


        // Unlike the bordered variant, this one also handles VECTOR_CIRCLE, COLOR and EMPTY.
        switch (mCurrentType) {
            case BITMAP:
                Glide.with(imageView.getContext())
                    .load(mBitmap)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground)))
                    .into(imageView);
                break;
            case URL:
                Glide.with(imageView.getContext())
                    .load(getUri())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground)))
                    .into(imageView);
                break;
            case RESOURCE:
                Glide.with(imageView.getContext())
                    .load(mResourceId)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground)))
                    .into(imageView);
                break;
            // The vector drawable is set directly, with no circle crop or background icon applied.
            case VECTOR_CIRCLE:
                imageView.setImageDrawable(getVectorDrawable(imageView));
                break;
            // Wrapping the color in a ColorDrawable lets Glide crop it into a circle like any
            // other source.
            case COLOR:
                // The color is resolved through the view's context.
                Glide.with(imageView.getContext())
                    .load(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), mColor)))
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformationWithBg(bitmapPool, iconBackground)))
                    .into(imageView);
                break;
            // A plain VECTOR is rejected here; only VECTOR_CIRCLE is drawn by this method.
            case VECTOR:
                throw new IllegalArgumentException("VECTOR Type is not supported yet");
            case EMPTY:
                imageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Displays the image on the view using a radius to blur the image
     */
    public void injectImage(ImageView imageView, float radius) {
        // The radius is truncated to an int for the blur transformation, so 12.7f becomes 12.
        // VECTOR, VECTOR_CIRCLE and COLOR match no branch, so the view stays visible with whatever
        // it already showed.
        imageView.setVisibility(View.VISIBLE);
        if (mCurrentType == Type.RESOURCE) {
            Glide.with(imageView.getContext())
                .load(mResourceId)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(Glide.get(imageView.getContext()).getBitmapPool(), (int) radius)))
                .into(imageView);
        } else if (mCurrentType == Type.URL) {
                Glide.with(imageView.getContext())
                    .load(getUri())
                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(Glide.get(imageView.getContext()).getBitmapPool(), (int) radius)))
                    .into(imageView);
        } else if (mCurrentType == Type.BITMAP) {
                Glide.with(imageView.getContext())
                    .load(mBitmap)
                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(Glide.get(imageView.getContext()).getBitmapPool(), (int) radius)))
                    .into(imageView);
        } else if (mCurrentType == Type.EMPTY) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the image on the  view based on the mCurrentType
     */
    public void injectImage(ImageView imageView) {
        // BITMAP, RESOURCE, vector and COLOR sources are set synchronously. Only URL is loaded
        // asynchronously through Glide, with a center crop.
        imageView.setVisibility(View.VISIBLE);
        switch (mCurrentType) {
            case BITMAP:
                imageView.setImageBitmap(mBitmap);
                break;
            case URL:
                Glide.with(imageView.getContext())
                    .load(getUri())
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);
                break;
            case RESOURCE:
                imageView.setImageResource(mResourceId);
                break;
            case VECTOR_CIRCLE:
            // VECTOR and VECTOR_CIRCLE render the same way here; the circle distinction only
            // matters in injectCircleImage.
            case VECTOR:
                imageView.setImageDrawable(getVectorDrawable(imageView));
                break;
            case COLOR:
                imageView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), mColor)));
                break;
            case EMPTY:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * RESOURCE, BITMAP and URL are produced by the generic constructor, COLOR by DrawerImage(int),
     * VECTOR and VECTOR_CIRCLE by the factories, and EMPTY by the no-argument constructor.
     */
    public enum Type {RESOURCE, BITMAP, URL, EMPTY, VECTOR, COLOR, VECTOR_CIRCLE}
}
