/*
 * Builds a PNG for sharing a walk. The map bitmap is placed on top, with a white footer under it
 * that shows distance and duration in the left and middle thirds and a scaled logo in the right
 * third. All the work runs synchronously inside the private constructor, which create calls: it
 * sets up dimensions and paints, deletes the share folder, formats the distance for the user's
 * unit system, formats the duration, then composes and saves the image. createFooter must run
 * before the logo is placed, because it sets the text baseline the logo lines up with. The
 * listener gets the absolute file path, or null if writing fails.
 */
package com.beltavio.android.walk.feature.walkdetails.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.beltavio.android.commons.data.common.UnitSystem;
import com.beltavio.android.utils.converter.DistanceConverter;
import com.beltavio.android.utils.converter.TimeConverter;
import com.beltavio.android.utils.io.FileService;
import com.beltavio.android.utils.io.FolderLocations;
import com.beltavio.android.walk.R;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.util.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageCreator {

    public interface OnShareImageReady {
        void imageReady(String imagePath);
    }

    private final OnShareImageReady mOnShareImageReady;

    /**
     * These defaults are replaced by resource dimensions in setupDimensions before any drawing.
     */
    private int mMarginLeft = 40;
    private int mFontSizeHeader = 50;
    private int mFontSizeText = 90;

    private String mDistance;
    private final String mDistanceUnit;
    private String mDuration;
    private String mDurationUnit;


    private Paint mValuePaint;
    private Paint mUnitPaint;

    private Paint mBackgroundPaint;

    /**
     * Fixed pixel gaps: one between a value and its unit, one between a header and the value row
     * below it.
     */
    private static int DISTANCE_VALUE_TO_UNIT = 7;
    private static int DISTANCE_HEADER_TO_VALUE = 10;
    /**
     * One third of the map width, in pixels; set in createShareImage before createFooter reads it.
     */
    private int mThirds;
    /**
     * Baseline y of the value row, in footer coordinates; written by createFooter and then used to
     * place the logo.
     */
    private int mStartHeightText;

    private ShareImageCreator(Bitmap map, double totalDistanceM, long duration, OnShareImageReady onShareImageReady) {
        mOnShareImageReady = onShareImageReady;

        // setupDimensions must run first, because setupPaints reads the font sizes it loads.
        setupDimensions();
        setupPaints();

        // delete old images
        FileService.getInstance().deleteFolder(FolderLocations.Public.Share.mapShare());

        // Metric users get kilometres; every other unit system gets miles, both converted with a
        // precision argument of 2.
        if (WalkDatabaseService.getInstance().user.getDistanceUnitSystem() == UnitSystem.METRIC) {
            mDistance = DistanceConverter.mToKm(totalDistanceM, 2);
            mDistanceUnit = MyApplication.getRes().getString(R.string.abbreviation_kilometer);
        } else {
            mDistance = DistanceConverter.mToMi(totalDistanceM, 2);
            mDistanceUnit = MyApplication.getRes().getString(R.string.abbreviation_miles);
        }

        // The converter supplies both the duration text and its unit, and the symbol is drawn
        // after the value.
        TimeConverter.TimeInfo timeInfo = TimeConverter.getTimeInfo(duration);
        mDuration = timeInfo.getValue();
        mDurationUnit = timeInfo.getUnit().getSymbol();

        // Because the constructor does the whole job, create returns nothing and the result
        // arrives only through the listener.
        createShareImage(map);
    }

    public static void create(Bitmap map, double totalDistanceM, long duration, OnShareImageReady onShareImageReady) {
        new ShareImageCreator(map, totalDistanceM, duration, onShareImageReady);
    }

    private Bitmap createFooter(int width, int height) {

        // distance and unit in the first third
        // duration and unit in the second third


        String headerDistance = MyApplication.getRes().getString(R.string.distance).toUpperCase();
        String headerDuration = MyApplication.getRes().getString(R.string.duration).toUpperCase();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);

        // A margin to the left so the text doesn't apply exactly to the border

        float widthDistance = mValuePaint.measureText(mDistance);
        float widthDuration = mValuePaint.measureText(mDuration);

        Rect boundsDistance = new Rect();
        Rect boundsDuration = new Rect();
        Rect boundsHeadDistance = new Rect();
        Rect boundsHeadDuration = new Rect();

        mValuePaint.getTextBounds(mDistance, 0, mDistance.length(), boundsDistance);
        mValuePaint.getTextBounds(mDuration, 0, mDuration.length(), boundsDuration);
        mUnitPaint.getTextBounds(headerDistance, 0, headerDistance.length(), boundsHeadDistance);
        mUnitPaint.getTextBounds(headerDuration, 0, headerDuration.length(), boundsHeadDuration);

        // Vertically centres the header and value block, giving the header baseline. Example:
        // height 216, value bounds 60, header bounds 35 gives (216 − 105) / 2 = 55, plus 35, so
        // the baseline is 90.
        int heightHead = (height - (boundsDuration.height() + DISTANCE_HEADER_TO_VALUE + boundsHeadDistance.height())) / 2 + boundsHeadDuration.height();

        // Continuing the example, the value baseline is 90 + 10 + 60 = 160.
        mStartHeightText = heightHead + DISTANCE_HEADER_TO_VALUE + boundsDuration.height();
        canvas.drawText(headerDistance, 0 + mMarginLeft, heightHead, mUnitPaint);
        // Duration starts one third across the footer and distance starts at the left margin.
        canvas.drawText(headerDuration, mThirds + mMarginLeft, heightHead, mUnitPaint);

        canvas.drawText(mDistance, 0 + mMarginLeft, mStartHeightText, mValuePaint);
        canvas.drawText(mDuration, mThirds + mMarginLeft, mStartHeightText, mValuePaint);
        // Units use the smaller header paint and sit on the value baseline, placed after the
        // measured value width plus a 7 px gap.
        canvas.drawText(mDistanceUnit, 0 + mMarginLeft + widthDistance + DISTANCE_VALUE_TO_UNIT, mStartHeightText, mUnitPaint);
        canvas.drawText(mDurationUnit, mThirds + mMarginLeft + widthDuration + DISTANCE_VALUE_TO_UNIT, mStartHeightText, mUnitPaint);

        return bitmap;
    }

    private void createShareImage(Bitmap map) {

        // Footer height and logo width are derived from a third of the map width
        mThirds = map.getWidth() / 3;

        // Output height is the map height plus the footer height; the casts truncate the
        // fractional pixels.
        Bitmap result = Bitmap.createBitmap(map.getWidth(),
                (int) (map.getHeight() + mThirds * 0.6),
                Bitmap.Config.ARGB_8888);


        Bitmap logo = BitmapFactory.decodeResource(MyApplication.getRes(), R.drawable.logo_dog_walk_share);
        logo = scaleDown(logo, mThirds * 0.7f);


        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(map, 0, 0, null);
        // The footer is drawn directly beneath the map, starting at y equal to the map height.
        canvas.drawBitmap(createFooter(map.getWidth(), (int) (mThirds * 0.6)), 0, map.getHeight(), null);


        // Shifts the footer baseline into full-image coordinates, so the logo's bottom edge lines
        // up with the value text baseline.
        int logoHeightTop = map.getHeight() + mStartHeightText - logo.getHeight();

        int logoWidthLeft = mThirds * 2;
        // Centres the logo in the right third. For the example: (360 − 252) / 2 = 54, so x = 720 +
        // 54 = 774.
        int logoOffset = (mThirds - logo.getWidth())/2;
        canvas.drawBitmap(logo, logoWidthLeft + logoOffset, logoHeightTop, null);

        // Called synchronously, with the saved path or null.
        mOnShareImageReady.imageReady(saveShareImageToDisk(result));

    }

    private String saveShareImageToDisk(Bitmap bitmap) {

        // The millisecond timestamp gives each saved image a distinct name.
        File imageFile = new File(FolderLocations.Public.Share.mapShare(), "shareWalk_" + System.currentTimeMillis() + ".png");

        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so Android ignores the quality argument for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            return imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    // scales the image so that its width matches the given size
    private static Bitmap scaleDown(Bitmap realImage, float maxImageSize) {
        // The ratio makes the width exactly maxImageSize and keeps the aspect ratio. Example:
        // 500×200 to 252 gives a ratio of 0.504, which rounds to 252×101.
        float ratio = maxImageSize / realImage.getWidth();
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        // Passing false turns off bilinear filtering for the scaled logo.
        return Bitmap.createScaledBitmap(realImage, width,
                height, false);
    }


    private void setupDimensions() {

        // The values are read as whole pixel sizes from dimension resources, so the layout follows
        // screen density.
        mMarginLeft = MyApplication.getRes().getDimensionPixelSize(R.dimen.share_margin_left);
        mFontSizeHeader = MyApplication.getRes().getDimensionPixelSize(R.dimen.share_font_size_header);
        mFontSizeText = MyApplication.getRes().getDimensionPixelSize(R.dimen.share_font_size_text);
    }

    private void setupPaints() {
        Typeface tfRegular = Typeface.create("Roboto", Typeface.NORMAL);
        Typeface tfBold = Typeface.create("Roboto", Typeface.BOLD);


        // Values and headers differ only in text size; both paints use the regular typeface.
        mValuePaint = new Paint();
        mValuePaint.setTypeface(tfRegular);
        mValuePaint.setTextSize(mFontSizeText);

        mUnitPaint = new Paint();
        mUnitPaint.setTypeface(tfRegular);
        mUnitPaint.setTextSize(mFontSizeHeader);

        // A solid white fill, used as the footer background.
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);
    }

}
