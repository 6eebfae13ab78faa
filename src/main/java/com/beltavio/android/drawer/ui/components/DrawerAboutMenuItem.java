/*
 * Describes a drawer menu row that shows an icon, rendered with the item_drawer_about layout and
 * the DEFAULT type. The builder is created with an id and a text passed to the base builder, and
 * createMenuItem supplies the item it fills. Each icon overload then writes the icon and its
 * display type into that item. The nested view holder binds the icon view and a wrapper layout
 * when it is constructed.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.elements.DrawerImage;
import com.beltavio.android.drawer.ui.components.base.BaseBuilder;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;
import com.beltavio.android.drawer.utils.InterceptRelativeLayout;

public class DrawerAboutMenuItem extends BaseItem<DrawerAboutMenuItem.MenuItemView>
{
    /**
     * Starts as an empty image, so getIcon returns an object even when no icon overload is called.
     */
    private DrawerImage mIcon = new DrawerImage<>();
    /**
     * Stays null until an icon overload runs; each overload sets it, using DEFAULT when no type is
     * given.
     */
    public IconType mIconType;

    public DrawerImage getIcon()
    {
        return mIcon;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_drawer_about;
    }

    @Override
    public Type getType()
    {
        return Type.DEFAULT;
    }

    public static class Builder extends BaseBuilder<DrawerAboutMenuItem, Builder>
    {
        public <T> Builder(int id, T text)
        {
            super(id, text);
        }

        /**
         * sets a drawable icon (can be a drawable resId or a drawable)
         */
        public <T> Builder icon(T icon)
        {
            // Delegates with DEFAULT, so the plain overload and the typed one share one path.
            return icon(icon, DrawerAboutMenuItem.IconType.DEFAULT);
        }

        @Override
        protected DrawerAboutMenuItem createMenuItem()
        {
            return new DrawerAboutMenuItem();
        }

        /**
         * sets a drawable icon (can be a drawable resId or drawable) with type
         */
        public <T> Builder icon(T icon, IconType type)
        {
            // Replaces any earlier icon; calling icon twice keeps only the last value and type.
            mMenuItem.mIcon = new DrawerImage<>(icon);
            mMenuItem.mIconType = type;
            return this;
        }

        @Override
        protected Builder getBuilder()
        {
            return this;
        }

        /**
         * sets a prepared drawer image as icon with the default type
         */
        public <T> Builder icon(DrawerImage<T> drawerImage)
        {
            // Stores the given image object itself instead of wrapping it again, and resets the
            // type to DEFAULT.
            mMenuItem.mIcon = drawerImage;
            mMenuItem.mIconType = DrawerAboutMenuItem.IconType.DEFAULT;
            return this;
        }
    }

    public enum IconType
    {
        DEFAULT, CIRCLE
    }

    public static class MenuItemView extends BaseItemView
    {
        @BindView(R.id.item_drawer_iv_icon)
        public ImageView iconView;

        @BindView(R.id.fl_drawer_fbLikeWrapper)
        public InterceptRelativeLayout frFbLikeViewWrapper;

        public MenuItemView(View v)
        {
            super(v);
            // Fills the annotated fields after the base view constructor has run.
            ButterKnife.bind(this, v);
        }

    }
}
