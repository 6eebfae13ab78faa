/*
 * Binds and releases the two views of an about-menu row: the constructor lets the base binding run
 * first, then looks up the icon image and the wrapper layout by id in the given root view and
 * stores them on the target, and unbind clears both fields before handing off to the base unbind.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItemView_ViewBinding;
import com.beltavio.android.drawer.utils.InterceptRelativeLayout;

public class DrawerAboutMenuItem$MenuItemView_ViewBinding extends BaseItemView_ViewBinding
{
    private DrawerAboutMenuItem.MenuItemView target;

    @UiThread
    public DrawerAboutMenuItem$MenuItemView_ViewBinding(DrawerAboutMenuItem.MenuItemView target, View source)
    {
        super(target, source);

        this.target = target;

        // ButterKnife's required lookup fails at bind time if the id is missing from the layout or
        // the view has another type.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_icon, "field 'iconView'", ImageView.class);
        target.frFbLikeViewWrapper = Utils.findRequiredViewAsType(source, R.id.fl_drawer_fbLikeWrapper, "field 'frFbLikeViewWrapper'", InterceptRelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        DrawerAboutMenuItem.MenuItemView target = this.target;
        // A second unbind call finds the target already null and throws here, so each binding can
        // be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.frFbLikeViewWrapper = null;

        super.unbind();
    }
}
