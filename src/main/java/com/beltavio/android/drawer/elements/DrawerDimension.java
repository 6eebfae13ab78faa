package com.beltavio.android.drawer.elements;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Options used to define dimensions and text sizes
 */

public class DrawerDimension {
    /**
     * Means dp when the type is POINT and a dimension resource id when it is RESOURCE.
     */
    private final int mValue;
    private final Type mType;

    public DrawerDimension(int value, @NonNull Type type) {
        this.mValue = value;
        this.mType = type;
    }

    private int getResource(View view, int resource) {
        return view.getResources().getDimensionPixelSize(resource);
    }

    /**
     * Gets the int value, whether it is the value or the RESOURCE id
     */
    public int getValue() {
        return this.mValue;
    }

    /**
     * Gets the type of the object (so whether it is point or resource id)
     */
    @NonNull
    public Type getType() {
        return mType;
    }


    /**
     * Fills the actual points value, whether it is from a dimension or direct points
     */
    public int getPoints(@NonNull Context context) {
        if (mType == Type.POINT) {
            // Converts dp to pixels and truncates, e.g. 33 dp at density 1.5 is 49.5 px, which
            // becomes 49.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mValue, context.getResources().getDisplayMetrics());
        } else if (mType == Type.RESOURCE) {
            return context.getResources().getDimensionPixelSize(mValue);
        }
        // Reached only when mType is null.
        return 0;
    }

    public void injectTextView(TextView textView) {
        if (mType == Type.RESOURCE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResource(textView, mValue));
        } else if (mType == Type.POINT) {
            // setTextSize(float) treats the value as sp, so here a POINT value is sp, while
            // getPoints treats it as dp.
            textView.setTextSize(mValue);
        }
    }

    public enum Type {RESOURCE, POINT}
}
