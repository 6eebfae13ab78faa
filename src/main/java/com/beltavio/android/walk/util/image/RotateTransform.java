/*
 * Glide bitmap transformation that turns landscape images upright by rotating them 270 degrees.
 * Square and portrait bitmaps are returned as the same object, and the target size arguments are
 * not used.
 */
package com.beltavio.android.walk.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransform extends BitmapTransformation {

   public RotateTransform(Context context) {
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // Rotate landscape images into portrait orientation
      if (toTransform.getWidth() > toTransform.getHeight()) {
         Matrix matrix = new Matrix();
         matrix.postRotate(270);
         // Filtering is enabled so the rotated pixels are smoothed, and the result's width and
         // height are those of the source swapped.
         return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
      }
      return toTransform;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {

   }

   public String getId() {
      return "TransformRotate";
   }
}
