/*
 * Describes the add row of the drawer, a circle button with optional text, using the
 * item_drawer_plus layout and the ADD type. Its color and size are kept as resource ids,
 * defaulting to the accent color and the default circle-size dimension. The builder can replace
 * both, set the text, or turn highlighting back on after the constructor switches it off.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.elements.DrawerText;
import com.beltavio.android.drawer.ui.components.base.BaseBuilder;
import com.beltavio.android.drawer.ui.components.base.BaseItem;
import com.beltavio.android.drawer.ui.components.base.BaseItemView;
import com.beltavio.android.drawer.vendor.CircleButton;

public class DrawerAddItem extends BaseItem<DrawerAddItem.MenuItemAddView>
{
    /**
     * Holds a color resource id, not a resolved color; circleColor stores whatever int it is given
     * unchanged.
     */
    private int mCircleColor = R.color.color_accent;
    /**
     * Likewise a dimension resource id rather than a pixel size.
     */
    private int mCircleSize = R.dimen.drawer_default_circle_size;

    public DrawerAddItem()
    {
        // Add rows are not highlighted unless the builder calls highlight.
        mNoHighlight = true;
    }

    public int getCircleColor()
    {
        return mCircleColor;
    }

    public int getCircleSize()
    {
        return mCircleSize;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.item_drawer_plus;
    }

    @Override
    public Type getType()
    {
        return Type.ADD;
    }

    public static class Builder extends BaseBuilder<DrawerAddItem, Builder>
    {
        public Builder(int id)
        {
            // Only an id is required here; text is optional and set through text.
            super(id);
        }

        public Builder circleColor(int circleColor)
        {
            mMenuItem.mCircleColor = circleColor;
            return this;
        }

        public Builder circleSize(int circleSize)
        {
            mMenuItem.mCircleSize = circleSize;
            return this;
        }

        public Builder highlight()
        {
            mMenuItem.mNoHighlight = false;
            return this;
        }

        @Override
        protected DrawerAddItem createMenuItem()
        {
            return new DrawerAddItem();
        }

        @Override
        protected Builder getBuilder()
        {
            return this;
        }

        public <T> Builder text(T text)
        {
            // Wraps a value of any type in a new DrawerText, replacing any text set earlier.
            mMenuItem.mText = new DrawerText<>(text);
            return this;
        }
    }

    public static class MenuItemAddView extends BaseItemView
    {
        @BindView(R.id.item_drawer_plus_cb)
        public CircleButton imageView;

        public MenuItemAddView(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
