/*
 * Wires each view field of a drawer menu item row to its child view by resource id, and later
 * clears those fields. The constructor first lets the base binding fill textView and
 * relativeLayout. It then fills the row's own fields from the same source view. unbind reverses
 * this: it clears the row fields, then hands off to the base unbind.
 */
package com.beltavio.android.drawer.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;
import com.beltavio.android.drawer.ui.components.base.BaseItemView_ViewBinding;
import com.beltavio.android.drawer.ui.layouts.BatteryLayout;

public class DrawerMenuItem$MenuItemView_ViewBinding extends BaseItemView_ViewBinding {
    /**
     * Non-null from construction until the first unbind; nulling it is what makes a second unbind
     * fail.
     */
    private DrawerMenuItem.MenuItemView target;

    @UiThread
    public DrawerMenuItem$MenuItemView_ViewBinding(DrawerMenuItem.MenuItemView target, View source) {
        // Must run first, because the base binding sets textView and relativeLayout on the same
        // target, which the row relies on for text and highlighting.
        super(target, source);
        this.target = target;

        // Each required lookup throws IllegalStateException, quoting the field description, when
        // the source view has no child with that id. A layout missing any of these children
        // therefore fails here rather than on first use; the AsType variants also fail when the
        // found view is not of the given class.
        target.infoViewLayout = Utils.findRequiredView(source, R.id.rl_drawer_infoitemlayout, "field 'infoViewLayout'");
        target.iconView = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_icon, "field 'iconView'", ImageView.class);
        target.iconCircleView = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_circle_icon, "field 'iconCircleView'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_image, "field 'imageView'", ImageView.class);
        target.trackerImageView = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_device, "field 'trackerImageView'", ImageView.class);
        target.iconViewContainer = Utils.findRequiredView(source, R.id.item_drawer_rl_icon_container, "field 'iconViewContainer'");
        target.mBatteryLayout = Utils.findRequiredViewAsType(source, R.id.item_drawer_iv_battery, "field 'mBatteryLayout'", BatteryLayout.class);
        target.mTrackerLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_drawer_rl_secondrow_container, "field 'mTrackerLayout'", RelativeLayout.class);
        target.mTvTrackerId = Utils.findRequiredViewAsType(source, R.id.item_drawer_tv_text_trackerid, "field 'mTvTrackerId'", TextView.class);
        target.mRlBatteryNavigationLayout = Utils.findRequiredViewAsType(source, R.id.rl_battery_navigation_layout, "field 'mRlBatteryNavigationLayout'", RelativeLayout.class);
        target.mDivider = Utils.findRequiredView(source, R.id.view_bottomdivider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        DrawerMenuItem.MenuItemView target = this.target;
        // Reading the field into a local and then nulling it means only the first unbind reaches
        // the clearing code.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoViewLayout = null;
        target.iconView = null;
        target.iconCircleView = null;
        target.imageView = null;
        target.trackerImageView = null;
        target.iconViewContainer = null;
        target.mBatteryLayout = null;
        target.mTrackerLayout = null;
        target.mTvTrackerId = null;
        target.mRlBatteryNavigationLayout = null;
        target.mDivider = null;

        // Called last, so the base fields are cleared after the row fields, in the reverse of the
        // constructor's order.
        super.unbind();
    }
}
