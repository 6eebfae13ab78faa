/*
 * Builds bitmaps for map markers and picks pet placeholder drawables, through a lazily created
 * singleton. Marker icons go through a fixed chain: decode the resource as a mutable bitmap, paint
 * the primary color behind it, center-crop and scale it to a square twice the radius wide, then
 * mask it to a circle before wrapping it as a Google Maps BitmapDescriptor.
 */
package com.beltavio.android.walk.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.util.app.MyApplication;

public class ImageHelper {

   private static ImageHelper sInstance;

   private Bitmap addBackground(Bitmap src, @ColorRes int colorId) {
      // Fills the whole output with the color first and draws the source over it, so transparent
      // source pixels show the color.
      Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      Paint paint = new Paint();

      canvas.drawColor(MyApplication.getContext().getResources().getColor(colorId));
      canvas.drawBitmap(src, 0, 0, paint);
      return output;
   }

   private Bitmap cutCircle(Bitmap src, int radius) {

      Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());

      paint.setAntiAlias(true);
      // Clears to fully transparent so pixels outside the circle stay transparent.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(0xff424242);

      canvas.drawCircle(src.getWidth() / 2, src.getHeight() / 2, radius, paint);

      // SRC_IN keeps source pixels only where the circle was drawn; the grey circle only supplies
      // the alpha mask and is replaced by the source.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(src, rect, rect, paint);

      return output;
   }

   private BitmapDescriptor getBitmapDescriptor(int res) {
      Drawable vectorDrawable = AppCompatResources.getDrawable(MyApplication.getContext(), res);
      // Renders the drawable at a fixed 60 by 68 dp size, converted to pixels with the chart
      // library's density helper.
      int h = ((int) Utils.convertDpToPixel(68f));
      int w = ((int) Utils.convertDpToPixel(60f));
      vectorDrawable.setBounds(0, 0, w, h);
      Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bm);
      vectorDrawable.draw(canvas);
      return BitmapDescriptorFactory.fromBitmap(bm);
   }

   private Bitmap getCenterSquareFromImage(Bitmap src, int size) {
      Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(output);

      float origWidth = src.getWidth();
      float origHeight = src.getHeight();
      // The larger ratio makes the scaled image cover the square, cropping the longer side; for a
      // 100 by 50 source and size 40 the scale is 0.8, giving 80 by 40.
      float scale = Math.max(size / origWidth, size / origHeight);

      Matrix matrix = new Matrix();
      matrix.setScale(scale, scale);

      // To center the scaled image
      matrix.postTranslate(size / 2 - origWidth / 2 * scale, size / 2 - origHeight / 2 * scale);
      // With that example the translation is 20 - 40 = -20 in x and 0 in y, so 20 pixels are cut
      // from each side.
      c.drawBitmap(src, matrix, null);

      return output;
   }

   private Bitmap getCircularImage(Bitmap src, int radius) {
      Bitmap square = getCenterSquareFromImage(src, radius * 2);
      return cutCircle(square, radius);
   }

   public static ImageHelper getInstance() {
      if (sInstance == null) {
         sInstance = new ImageHelper();
      }

      return sInstance;
   }

   public BitmapDescriptor createIcon(int res) {
      return getBitmapDescriptor(res);
   }

   public BitmapDescriptor createMarkerIcon(@DrawableRes int res, int radius) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inMutable = true;

      Bitmap src = BitmapFactory.decodeResource(MyApplication.getContext().getResources(), res, options);
      Bitmap withBackground = getInstance().addBackground(src, R.color.color_primary);
      Bitmap circularWithBackground = getInstance().getCircularImage(withBackground, radius);

      return BitmapDescriptorFactory.fromBitmap(circularWithBackground);
   }

   @DrawableRes
   public int getPetPlaceholder(@Nullable String type) {
      if (!TextUtils.isEmpty(type)) {
         // Matching is case-insensitive; null, empty or unknown types all fall through to the
         // generic placeholder.
         switch (type.toLowerCase()) {
            case "cat":
               return R.drawable.petselection_defaultcat_primary_24dp;
            case "dog":
               return R.drawable.petselection_defaultdog_primary_24dp;
            default:
               break;
         }
      }
      return R.drawable.petselection_defaultother_primary_24dp;
   }
}
