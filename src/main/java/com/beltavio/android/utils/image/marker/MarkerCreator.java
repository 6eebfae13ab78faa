package com.beltavio.android.utils.image.marker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Makes round map markers from image files.
 */
public class MarkerCreator {

    private static MarkerCreator sInstance;

    public static synchronized MarkerCreator getInstance() {
        if (sInstance == null) {
            sInstance = new MarkerCreator();
        }
        return sInstance;
    }

    /**
     * A circle of the given radius (in pixels) showing the image, centre-cropped, inside a ring of
     * borderColor. An image that can't be read leaves a plain disc of borderColor.
     */
    public Bitmap createMarkerBitmap(int radius, @Nullable String imagePath, @ColorInt int borderColor) {
        int size = radius * 2;
        int border = Math.max(1, radius / 10);
        Bitmap marker = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(marker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor);
        canvas.drawCircle(radius, radius, radius, paint);

        Bitmap image = imagePath == null ? null : decodeSampled(imagePath, size);
        if (image != null) {
            int inner = size - 2 * border;
            float scale = (float) inner / Math.min(image.getWidth(), image.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(radius - image.getWidth() * scale / 2, radius - image.getHeight() * scale / 2);
            BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            imagePaint.setShader(shader);
            canvas.drawCircle(radius, radius, radius - border, imagePaint);
        }
        return marker;
    }

    /** Reads the file at no less than about twice the needed size, to keep memory small. */
    @Nullable
    private static Bitmap decodeSampled(String imagePath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
