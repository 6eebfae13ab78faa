package com.beltavio.android.drawer.elements;

import android.app.ActionBar;
import android.widget.TextView;

/**
 * Contains options used to display the text. Only one of the two is supposed to be filled in.
 */

public class DrawerText<T> {
    /**
     * mCurrentType decides whether mResourceId or mText is used.
     */
    private Type mCurrentType;
    private int mResourceId;
    private String mText;

    /**
     * A boxed Integer is taken as a string resource id. Null or any other type throws.
     */
    public DrawerText(T object) {
        if (object instanceof Integer) {
            this.mCurrentType = Type.RESOURCE;
            mResourceId = (Integer) object;
        } else if (object instanceof String) {
            this.mCurrentType = Type.STRING;
            mText = (String) object;
        } else {
            throw new IllegalArgumentException("DrawerText can only be an int (resource id) or string");
        }
    }

    public DrawerText() {
        mCurrentType = Type.EMPTY;
    }

    public Type getCurrentType() {
        return mCurrentType;
    }

    /**
     * Gets the text's resource id
     */
    public int getImageResource() {
        // Returns 0 unless the type is RESOURCE.
        return mResourceId;
    }

    /**
     * Gets the text's string
     */
    public String getTextString() {
        return mText;
    }

    /**
     * Sets the correct text object into the textview
     */
    public void injectText(TextView textView) {
        if (mCurrentType == Type.RESOURCE) {
            textView.setText(mResourceId);
        } else if (mCurrentType == Type.STRING) {
            textView.setText(mText);
        } else if (mCurrentType == Type.EMPTY) {
            // EMPTY clears any earlier text instead of leaving it in place.
            textView.setText("");
        }
    }


    /**
     * Sets the text into the actionbar's title
     */
    public void injectText(ActionBar actionBar) {
        if (mCurrentType == Type.RESOURCE) {
            actionBar.setTitle(mResourceId);
        } else if (mCurrentType == Type.STRING) {
            actionBar.setTitle(mText);
        }else if (mCurrentType == Type.EMPTY) {
            // EMPTY clears the title, just as it clears the TextView.
            actionBar.setTitle("");
        }
    }

    /**
     * The enum is private, so code outside this class cannot name the values that getCurrentType
     * returns.
     */
    private enum Type {RESOURCE, STRING, EMPTY}
}
