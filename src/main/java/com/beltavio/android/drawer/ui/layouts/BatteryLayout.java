package com.beltavio.android.drawer.ui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltavio.android.drawer.R;

/**
 * A battery gauge: an outline with a cap, filled up to the battery level (0 to 100). A low level
 * fills in another colour, and an uncertain level in a grey one.
 */
public class BatteryLayout extends View {
    private static final float LOW_LEVEL = 20f;

    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mFillPercentage;
    private boolean mUncertain;

    public BatteryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        mOutlinePaint.setColor(ContextCompat.getColor(context, R.color.drawer_battery_outline));
    }

    public void setFillPercentage(float fillPercentage) {
        mFillPercentage = Math.max(0f, Math.min(100f, fillPercentage));
        invalidate();
    }

    public void isBatteryUncertain(boolean uncertain) {
        mUncertain = uncertain;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float stroke = mOutlinePaint.getStrokeWidth();
        final float capWidth = getWidth() * 0.08f;
        final float bodyRight = getWidth() - capWidth - stroke / 2;
        mRect.set(stroke / 2, stroke / 2, bodyRight, getHeight() - stroke / 2);
        canvas.drawRect(mRect, mOutlinePaint);
        canvas.drawRect(bodyRight, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, mOutlinePaint);

        final int fillColor = mUncertain ? R.color.drawer_battery_uncertain
                : mFillPercentage < LOW_LEVEL ? R.color.drawer_battery_low : R.color.drawer_battery_fill;
        mFillPaint.setColor(ContextCompat.getColor(getContext(), fillColor));
        final float inner = stroke * 1.5f;
        final float fullWidth = bodyRight - 2 * inner;
        canvas.drawRect(inner, inner, inner + fullWidth * mFillPercentage / 100f, getHeight() - inner, mFillPaint);
    }
}
