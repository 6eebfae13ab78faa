/*
 * Wires and releases the single circle button of an add-item row: the base binding runs first,
 * then the button is looked up by id in the given view and stored on the target. unbind nulls the
 * field before the base unbind and throws if called a second time.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItemView_ViewBinding;
import com.beltavio.android.drawer.vendor.CircleButton;

public class DrawerAddItem$MenuItemAddView_ViewBinding extends BaseItemView_ViewBinding
{
    private DrawerAddItem.MenuItemAddView target;

    @UiThread
    public DrawerAddItem$MenuItemAddView_ViewBinding(DrawerAddItem.MenuItemAddView target, View source)
    {
        super(target, source);

        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_drawer_plus_cb, "field 'imageView'", CircleButton.class);
    }

    @Override
    public void unbind()
    {
        DrawerAddItem.MenuItemAddView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        super.unbind();
    }
}
