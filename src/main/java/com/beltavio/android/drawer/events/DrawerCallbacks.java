package com.beltavio.android.drawer.events;

import androidx.annotation.NonNull;

/**
 * The collection of all drawer callbacks.
 *
 */
public final class DrawerCallbacks {

    /**
     * Every listener starts as a no-op lambda, so an unset listener is never null. DrawerFragment
     * calls the click listeners without a null check, so an event with no listener set is simply
     * dropped.
     */
    public DrawerEvent.MenuItem.Click menuItemCLickListener = (id) -> {
    };
    public DrawerEvent.MenuItem.LongClick menuItemLongCLickListener = (id) -> {
    };
    public DrawerEvent.Header.Click headerClickListener = () -> {
    };
    public DrawerEvent.MenuItem.Image menuItemImageCLickListener = (id) -> {
    };
    public DrawerEvent.MenuItem.SecondRow menuItemSecondRowCLickListener = (id) -> {
    };
    public DrawerEvent.Drawer.Open drawerOpenedListener = () -> {
    };
    public DrawerEvent.Drawer.Close drawerClosedListener = () -> {
    };

    /**
     * Instances are only made through the Builder.
     */
    private DrawerCallbacks() {}

    /**
     * Used internally by builder
     *
     * @return new callbacks instance
     */
    private static DrawerCallbacks create() {
        return new DrawerCallbacks();
    }

    /**
     * Builder for all drawerCallback listeners
     */
    public static class Builder {

        /**
         * The builder writes straight into the public fields of this one instance.
         */
        private final DrawerCallbacks mDrawerCallbacks;

        /**
         * Create a new builder class. It will set all the menu item listeners with default values and you can replace whichever you want.
         */
        public Builder() {
            // Each builder holds exactly one instance. build() returns that same object, not a
            // copy, so setter calls made after build() still change it.
            mDrawerCallbacks = DrawerCallbacks.create();
        }

        /**
         * @return created DrawerCallbacks object
         */
        public DrawerCallbacks build() {
            return mDrawerCallbacks;
        }

        /**
         * Set the listener for when the drawer got closed.
         *
         * @param listener new {@link DrawerEvent.Drawer.Close} listener
         * @return builder instance
         */
        public Builder drawerClosed(@NonNull final DrawerEvent.Drawer.Close listener) {
            mDrawerCallbacks.drawerClosedListener = listener;
            return this;
        }

        /**
         * Set the listener for when the drawer got opened.
         *
         * @param listener new {@link DrawerEvent.Drawer.Open} listener
         * @return builder instance
         */
        public Builder drawerOpened(@NonNull final DrawerEvent.Drawer.Open listener) {
            mDrawerCallbacks.drawerOpenedListener = listener;
            return this;
        }

        /**
         * Set the listener for when the header is clicked.
         *
         * @param listener new {@link DrawerEvent.Header.Click} listener
         * @return builder instance
         */
        public Builder headerClicked(@NonNull final DrawerEvent.Header.Click listener) {
            mDrawerCallbacks.headerClickListener = listener;
            return this;
        }

        /**
         * Set the listener for when any menu item is clicked.
         *
         * @param listener new {@link DrawerEvent.MenuItem.Click} listener
         * @return builder instance
         */
        public Builder menuItemClicked(@NonNull final DrawerEvent.MenuItem.Click listener) {
            // The annotation is not enforced at runtime. A null here replaces the no-op default,
            // and DrawerFragment then calls the listener without a check.
            mDrawerCallbacks.menuItemCLickListener = listener;
            return this;
        }

        /**
         * Set the listener for when the image in the menu item is clicked.
         *
         * @param listener new {@link DrawerEvent.MenuItem.Image} listener
         * @return builder instance
         */
        public Builder menuItemImageClicked(@NonNull final DrawerEvent.MenuItem.Image listener) {
            mDrawerCallbacks.menuItemImageCLickListener = listener;
            return this;
        }

        /**
         * Set the listener for when any menu item is long clicked.
         *
         * @param listener new {@link DrawerEvent.MenuItem.LongClick} listener
         * @return builder instance
         */
        public Builder menuItemLongClicked(@NonNull final DrawerEvent.MenuItem.LongClick listener) {
            mDrawerCallbacks.menuItemLongCLickListener = listener;
            return this;
        }

        /**
         * Set the listener for when you click on the second row in a menu item.
         *
         * @param listener new {@link DrawerEvent.MenuItem.SecondRow} listener
         * @return builder instance
         */
        public Builder menuItemSecondRowClicked(@NonNull final DrawerEvent.MenuItem.SecondRow listener) {
            mDrawerCallbacks.menuItemSecondRowCLickListener = listener;
            return this;

        }
    }

}
