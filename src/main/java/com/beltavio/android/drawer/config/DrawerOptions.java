package com.beltavio.android.drawer.config;

import com.beltavio.android.drawer.DrawerAnimation;
import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.elements.DrawerDimension;
import com.beltavio.android.drawer.elements.DrawerText;
import com.beltavio.android.drawer.ui.components.DrawerDivider;

/**
 * Represents configurable options that affect the drawer
 */

public class DrawerOptions {
    /**
     * These defaults are dp values. Wrapped as POINT dimensions, they are scaled by screen density
     * when resolved, e.g. 32 dp becomes 64 px at density 2.0.
     */
    private final static int DEFAULT_ICON_SIZE = 32;
    private final static int DEFAULT_TEXT_MARGIN_LEFT = 72;
    private final static int DEFAULT_IMAGE_SIZE = 32;

    /**
     * Passed unchanged to DrawerDivider together with a black color resource.
     */
    private final static int DEFAULT_DIVIDER_THICKNESS = 3;

    private int mTextColor;
    private DrawerDimension mTextSize;
    private int mBackgroundDrawer;
    private int mBackgroundItem;
    private int mHighlightColor;
    private DrawerDivider mDivider;
    private int mPadding;
    private DrawerDimension mTextDistance;
    private DrawerText mTitle;
    private DrawerDimension mIconWidth;
    private DrawerDimension mIconHeight;
    private DrawerDimension mImageHeight;
    private DrawerDimension mImageWidth;
    private DrawerAnimation mDrawerAnimation;

    /**
     * Every field gets a non-null default here, so a getter returns null only after a setter was
     * given null.
     */
    public DrawerOptions(){
        // Colors are stored as color resource ids, not ARGB values, and must be resolved through a
        // Context before use.
        mTextColor = android.R.color.black;
        mTextSize = new DrawerDimension(R.dimen.drawer_default_textsize, DrawerDimension.Type.RESOURCE);
        mBackgroundDrawer = android.R.color.white;
        mBackgroundItem = android.R.color.white;
        mHighlightColor = R.color.color_accent;
        mDivider = new DrawerDivider(android.R.color.black, DEFAULT_DIVIDER_THICKNESS);
        // The default is a dimension resource id, not a pixel count; padding(int) stores its
        // argument unchanged in the same field.
        mPadding = R.dimen.drawer_default_padding;
        mTextDistance = new DrawerDimension(DEFAULT_TEXT_MARGIN_LEFT, DrawerDimension.Type.POINT);
        mTitle = new DrawerText();
        mIconWidth = new DrawerDimension(DEFAULT_ICON_SIZE, DrawerDimension.Type.POINT);
        mIconHeight = new DrawerDimension(DEFAULT_ICON_SIZE, DrawerDimension.Type.POINT);
        mImageHeight = new DrawerDimension(DEFAULT_IMAGE_SIZE, DrawerDimension.Type.POINT);
        mImageWidth = new DrawerDimension(DEFAULT_IMAGE_SIZE, DrawerDimension.Type.POINT);
        // Style id 0 is used only together with Type.NONE.
        mDrawerAnimation = new DrawerAnimation(0, DrawerAnimation.Type.NONE);
    }

    /**
     * Sets the whole drawer background color
     * @param colorResourceId     Resource id of the color
     */
    public DrawerOptions backgroundDrawer(int colorResourceId) {
        // Setters return this so calls can be chained; each call overwrites the earlier value
        // without any check.
        this.mBackgroundDrawer = colorResourceId;
        return this;
    }

    /**
     * Sets the drawer's items background color
     * @param colorResourceId     Resource id of the color
     */
    public DrawerOptions backgroundItem(int colorResourceId) {
        this.mBackgroundItem = colorResourceId;
        return this;
    }

    /**
     * Sets the options for the divider
     */
    public DrawerOptions divider(DrawerDivider divider) {
        this.mDivider = divider;
        return this;
    }

    /**
     * Sets the options for the drawer animation
     */
    public DrawerOptions drawerAnimation(int animationStyleResourceId, DrawerAnimation.Type type) {
        // Each call builds a new DrawerAnimation, replacing the previous one.
        this.mDrawerAnimation = new DrawerAnimation(animationStyleResourceId, type);
        return this;
    }

    public int getBackgroundItem() {
        return mBackgroundItem;
    }

    public DrawerDivider getDivider() {
        return this.mDivider;
    }

    public DrawerAnimation getDrawerAnimation(){
        return this.mDrawerAnimation;
    }
    public int getBackgroundDrawer() {
        return mBackgroundDrawer;
    }

    public int getHighlightColor() {
        return mHighlightColor;
    }

    /**
     * Returns the icon's height
     */
    public DrawerDimension getIconHeight() {
        return mIconHeight;
    }

    /**
     * Returns the icon's width
     */
    public DrawerDimension getIconWidth() {
        return mIconWidth;
    }

    /**
     * Returns the image's height
     */
    public DrawerDimension getImageHeight() {
        return mImageHeight;
    }

    /**
     * Returns the image's width
     */
    public DrawerDimension getImageWidth() {
        return mImageWidth;
    }

    /**
     * Returns the color to be used for the drawer items
     */
    public int getItemColor() {
        // Returns the value set by textColor, which is a color resource id.
        return mTextColor;
    }

    /**
     * Returns the drawers padding
     */
    public int getPadding() {
        return mPadding;
    }

    /**
     * Gets the distance between the drawer item text and its parent on the x axis
     */
    public DrawerDimension getTextDistance() {
        return mTextDistance;
    }

    /**
     * Gets the text size for the drawer items
     */
    public DrawerDimension getTextSize() {
        return mTextSize;
    }

    /**
     * Returns the title text object
     */
    public DrawerText getTitle() {
        return mTitle;
    }

    /**
     * Sets the highlight color for the drawer item options
     * @param colorResourceId         Color resource id
     */
    public DrawerOptions highlightColor(int colorResourceId) {
        this.mHighlightColor = colorResourceId;
        return this;
    }

    /**
     * Sets the icon's size
     * @param width       The icon's width
     * @param height      The icon's height
     */
    public DrawerOptions iconSize(DrawerDimension width, DrawerDimension height) {
        // Width and height are always replaced together; the objects are stored as given, not
        // copied.
        this.mIconWidth = width;
        this.mIconHeight = height;
        return this;
    }

    /**
     * Sets the image's size
     * @param width       The image's width
     * @param height      The image's height
     */
    public DrawerOptions imageSize(DrawerDimension width, DrawerDimension height) {
        this.mImageWidth = width;
        this.mImageHeight = height;
        return this;
    }

    /**
     * Sets the padding to be used for the drawer and for its list of items
     * @param padding           The padding
     */
    public DrawerOptions padding(int padding) {
        this.mPadding = padding;
        return this;
    }

    /**
     * Sets the text color for the items
     * @param color         The color resource id
     */
    public DrawerOptions textColor(int color) {
        this.mTextColor = color;
        return this;
    }

    /**
     * Sets the distance of the text item to its parent
     */
    public DrawerOptions textDistance(DrawerDimension width) {
        // Replaces the 72 dp default.
        this.mTextDistance = width;
        return this;
    }

    /**
     * Sets the text's size
     */
    public DrawerOptions textSize(DrawerDimension size) {
        this.mTextSize = size;
        return this;
    }

    /**
     * Sets the drawer's title
     */
    public DrawerOptions title(DrawerText title) {
        this.mTitle = title;
        return this;
    }
}
