/*
 * Connects a dialog row's title text, cancel and OK buttons and divider to the DrawerDialogView
 * fields, after the base binding has done its part. unbind reverses this by clearing the four
 * fields and then calling the base unbind. A second call throws because the target is already
 * null.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItemView_ViewBinding;

public class DrawerMenuDialog$DrawerDialogView_ViewBinding extends BaseItemView_ViewBinding
{
    private DrawerMenuDialog.DrawerDialogView target;

    @UiThread
    public DrawerMenuDialog$DrawerDialogView_ViewBinding(DrawerMenuDialog.DrawerDialogView target, View source)
    {
        super(target, source);

        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_drawer_dialog_title, "field 'titleTv'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_item_drawer_dialog_cancel, "field 'cancelBtn'", Button.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.btn_item_drawer_dialog_ok, "field 'okBtn'", Button.class);
        // The divider is bound as a plain View, so its type is not checked.
        target.divider = Utils.findRequiredView(source, R.id.view_item_drawer_dialog_divider, "field 'divider'");
    }

    @Override
    public void unbind()
    {
        DrawerMenuDialog.DrawerDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeat call hit the check above.
        this.target = null;

        target.titleTv = null;
        target.cancelBtn = null;
        target.okBtn = null;
        target.divider = null;

        super.unbind();
    }
}
