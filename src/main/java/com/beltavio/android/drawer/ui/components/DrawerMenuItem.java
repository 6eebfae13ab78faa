/*
 * Describes one standard drawer menu row: an icon with a shape mode, an image, a battery gauge, a
 * tracker id and image, an overlay and a bottom-divider flag. Values are first collected through
 * the nested Builder, which writes straight into the item's fields. The row view, bound from the
 * item_drawer layout into MenuItemView, is attached to the item afterwards through setItemView.
 * changeIcon, changeImage and setBatteryLevel then push new values into that bound view, so they
 * throw until a view is attached.
 */
package com.beltavio.android.drawer.ui.components;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.elements.DrawerImage;
import com.beltavio.android.drawer.ui.components.base.BaseBuilder;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;
import com.beltavio.android.drawer.ui.layouts.BatteryLayout;

public class DrawerMenuItem extends BaseItem<DrawerMenuItem.MenuItemView> {
    private DrawerImage mIcon;
    private DrawerImage mImage;
    /**
     * Null unless set through a Builder icon method; changeIcon refuses to act while it is null.
     */
    public IconType mIconType;
    /**
     * Starts at -1, a value setBatteryLevel treats as no reading, since only values of 0 or more
     * show the gauge.
     */
    public float mBatteryPercentage;
    public boolean mIsBatteryUncertain;
    public String mTrackerId;
    public boolean mShowBottomDivider;
    @DrawableRes
    public int mTrackerImageRes;
    @DrawableRes
    public int overlayResourceId;

    public enum IconType {
        DEFAULT,
        CIRCLE,
        CIRCLE_BORDER
    }

    public DrawerMenuItem() {
        mIcon = new DrawerImage();
        mImage = new DrawerImage();
        mBatteryPercentage = -1;
        mIsBatteryUncertain = false;
    }

    /**
     * Renders the image into the view that matches mIconType: iconView for DEFAULT, and
     * iconCircleView for both circle modes, passing null and 0 as the extra arguments. getItemView
     * throws IllegalStateException if no view is attached yet. When mIconType is null, the method
     * only logs a warning and returns, leaving mIcon unchanged.
     */
    public void changeIcon(DrawerImage image) {
        if (mIconType == null) {
            Log.w("DrawerMenuItem", "Icon type is not valid");
            return;
        }
        switch (mIconType) {
            default:
                break;
            case DEFAULT:
                image.injectImage(getItemView().iconView);
                break;
            case CIRCLE:
                image.injectCircleImage(getItemView().iconCircleView, null, 0);
                break;
            case CIRCLE_BORDER:
                image.injectBorderCircleImage(getItemView().iconCircleView, null, 0);
        }
        // Stored only after injection, so a throw from getItemView leaves the previous icon in
        // place.
        mIcon = image;
    }

    /**
     * Unlike changeIcon there is no shape check; the image always goes to imageView.
     */
    public void changeImage(DrawerImage image) {
        image.injectImage(getItemView().imageView);
        mImage = image;
    }

    public DrawerImage getIcon() {
        return mIcon;
    }

    public IconType getIconType() {
        return mIconType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drawer;
    }

    public DrawerImage getImage() {
        return mImage;
    }

    @Override
    public Type getType() {
        return Type.DEFAULT;
    }

    /**
     * Changes the bound view only; mBatteryPercentage keeps its value. The fill is set even for
     * negative input, and the sign then picks visibility: 0.0 shows an empty gauge, while -1 hides
     * it. INVISIBLE keeps the gauge's space in the row.
     */
    public void setBatteryLevel(float batteryPercentage) {
        getItemView().mBatteryLayout.setFillPercentage(batteryPercentage);
        if (batteryPercentage >= 0f)
            getItemView().mBatteryLayout.setVisibility(View.VISIBLE);
        else
            getItemView().mBatteryLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Every setter writes into the one item created by the base constructor and returns this same
     * builder, so calls chain and build hands back that item with all values set so far.
     */
    @SuppressWarnings("unused")
    public static class Builder extends BaseBuilder<DrawerMenuItem, Builder> {

        public <T> Builder(int id, T text) {
            super(id, text);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected DrawerMenuItem createMenuItem() {
            return new DrawerMenuItem();
        }

        /**
         * Shorthand for the DEFAULT shape, which renders into the plain iconView.
         */
        public <T> Builder icon(T data) {
            return icon(data, IconType.DEFAULT);
        }

        public <T> Builder icon(T data, IconType type) {
            mMenuItem.mIcon = new DrawerImage<>(data);
            mMenuItem.mIconType = type;
            return this;
        }

        /**
         * A ready-made DrawerImage is always given the DEFAULT shape; icon(data, type) is the way
         * to pick a circle mode.
         */
        public <T> Builder icon(DrawerImage<T> image) {
            mMenuItem.mIcon = image;
            mMenuItem.mIconType = IconType.DEFAULT;
            return this;
        }

        public <T> Builder image(T data) {
            mMenuItem.mImage = new DrawerImage<>(data);
            return this;
        }

        public <T> Builder image(DrawerImage<T> image) {
            mMenuItem.mImage = image;
            return this;
        }

        public Builder batteryLevel(float batteryPercentage) {
            mMenuItem.mBatteryPercentage = batteryPercentage;
            return this;
        }

        public Builder isBatteryUncertain(boolean isUncertain) {
            mMenuItem.mIsBatteryUncertain = isUncertain;
            return this;
        }

        public Builder trackerId(String text) {
            mMenuItem.mTrackerId = text;
            return this;
        }

        public Builder trackerImageRes(@DrawableRes int trackerImageRes) {
            mMenuItem.mTrackerImageRes = trackerImageRes;
            return this;
        }

        public <T> Builder showBottomDivider() {
            mMenuItem.mShowBottomDivider = true;
            return this;
        }

        public Builder overlay(@DrawableRes int overlay) {
            mMenuItem.overlayResourceId = overlay;
            return this;
        }
    }

    /**
     * Holds the row's child views by id; every field here is required, so the item_drawer layout
     * must contain each of these ids.
     */
    public static class MenuItemView extends BaseItemView {

        @BindView(R.id.rl_drawer_infoitemlayout)
        public View infoViewLayout;

        @BindView(R.id.item_drawer_iv_icon)
        public ImageView iconView;

        @BindView(R.id.item_drawer_iv_circle_icon)
        public ImageView iconCircleView;

        @BindView(R.id.item_drawer_iv_image)
        public ImageView imageView;

        @BindView(R.id.item_drawer_iv_device)
        public ImageView trackerImageView;

        @BindView(R.id.item_drawer_rl_icon_container)
        public View iconViewContainer;

        @BindView(R.id.item_drawer_iv_battery)
        public BatteryLayout mBatteryLayout;

        @BindView(R.id.rl_item_drawer_rl_secondrow_container)
        public RelativeLayout mTrackerLayout;

        @BindView(R.id.item_drawer_tv_text_trackerid)
        public TextView mTvTrackerId;

        @BindView(R.id.rl_battery_navigation_layout)
        public RelativeLayout mRlBatteryNavigationLayout;

        @BindView(R.id.view_bottomdivider)
        public View mDivider;

        /**
         * Binding fills both the base fields and the fields below from the given row view; a
         * missing required id throws at this point.
         */
        public MenuItemView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
