package com.beltavio.android.drawer.ui.components;

/**
 * A line between drawer items: a color resource id and a thickness in dp.
 */
public class DrawerDivider {
    private final int mDividerColor;
    private final float mDividerThickness;

    public DrawerDivider(int dividerColor, float dividerThickness) {
        mDividerColor = dividerColor;
        mDividerThickness = dividerThickness;
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public float getDividerThickness() {
        return mDividerThickness;
    }
}
